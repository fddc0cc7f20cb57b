/*
 * Converts AppRegistration to and from a JSON object with the keys appID and keyIDs. fromJson
 * fills two nullable locals while it scans keys in any order, and builds the object only after the
 * closing brace. toJson writes both keys in a fixed order. Both member adapters are obtained once
 * from the Moshi passed to the constructor.
 */
package io.soldedor.fidouafclient.asm.msgs.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AppRegistrationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppRegistration>() {
  /**
   * The order here fixes the indices 0 and 1 matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appID", "keyIDs")

  /**
   * Reused for every read and write of appID instead of being looked up per call.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appID")

  /**
   * Decodes the whole JSON array through Moshi's collection support, so an empty array gives an
   * empty list, not null.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "keyIDs")

  override fun toString(): String = "GeneratedJsonAdapter(AppRegistration)"

  /**
   * A repeated key overwrites the earlier value because each branch assigns the local again:
   * {"appID":"a","appID":"b"} gives "b".
   */
  override fun fromJson(reader: JsonReader): AppRegistration {
    var appID: String? = null
    var keyIDs: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> appID = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'appID' was null at ${reader.path}")
        1 -> keyIDs = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'keyIDs' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run only here, in argument order, so {"keyIDs":[]} fails with the appID message.
    return AppRegistration(
        appID = appID ?: throw JsonDataException("Required property 'appID' missing at ${reader.path}"),
        keyIDs = keyIDs ?: throw JsonDataException("Required property 'keyIDs' missing at ${reader.path}")
    )
  }

  /**
   * Output order is always appID then keyIDs, whatever order the input had.
   */
  override fun toJson(writer: JsonWriter, value: AppRegistration?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appID")
    stringAdapter.toJson(writer, value.appID)
    writer.name("keyIDs")
    listOfStringAdapter.toJson(writer, value.keyIDs)
    writer.endObject()
  }
}
