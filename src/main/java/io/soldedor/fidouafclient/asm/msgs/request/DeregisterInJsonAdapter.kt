/*
 * Converts DeregisterIn to and from a JSON object with exactly two string keys, "appID" and
 * "keyID". fromJson gathers the keys in any order and checks both of them once the object is
 * closed. toJson always writes appID first and keyID second.
 */
package io.soldedor.fidouafclient.asm.msgs.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeregisterInJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeregisterIn>() {
  /**
   * selectName maps "appID" to 0 and "keyID" to 1; any other key gives -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appID", "keyID")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appID")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DeregisterIn").append(')') }

  override fun fromJson(reader: JsonReader): DeregisterIn {
    var appID: String? = null
    var keyID: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For a repeated key, the value read last overwrites the earlier one.
        0 -> appID = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'appID' was null at ${reader.path}")
        1 -> keyID = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'keyID' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that is absent throws here, while a key that is present but null has already thrown in
    // the loop.
    return DeregisterIn(
        appID = appID ?: throw JsonDataException("Required property 'appID' missing at ${reader.path}"),
        keyID = keyID ?: throw JsonDataException("Required property 'keyID' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: DeregisterIn?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appID")
    stringAdapter.toJson(writer, value.appID)
    writer.name("keyID")
    stringAdapter.toJson(writer, value.keyID)
    writer.endObject()
  }
}
