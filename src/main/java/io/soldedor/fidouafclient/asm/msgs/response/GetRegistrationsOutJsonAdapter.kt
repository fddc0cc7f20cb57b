/*
 * Converts between GetRegistrationsOut and a JSON object with one key, "appRegs", which holds a
 * list of AppRegistration. The list adapter comes from Moshi at construction and serves both
 * fromJson and toJson. Reading skips other keys and throws JsonDataException on a null value or a
 * missing key. Writing throws NullPointerException for a null value.
 */
package io.soldedor.fidouafclient.asm.msgs.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetRegistrationsOutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetRegistrationsOut>() {
  private val options: JsonReader.Options = JsonReader.Options.of("appRegs")

  private val listOfAppRegistrationAdapter: JsonAdapter<List<AppRegistration>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AppRegistration::class.java),
      emptySet(), "appRegs")

  override fun toString(): String = "GeneratedJsonAdapter(GetRegistrationsOut)"

  override fun fromJson(reader: JsonReader): GetRegistrationsOut {
    var appRegs: List<AppRegistration>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "appRegs" key overwrites the earlier list, so only the last one reaches the
        // result.
        0 -> appRegs = listOfAppRegistrationAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'appRegs' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetRegistrationsOut(
        appRegs = appRegs ?: throw JsonDataException("Required property 'appRegs' missing at ${reader.path}")
    )
  }

  /**
   * Always writes the key, even for an empty list, giving {"appRegs":[]}.
   */
  override fun toJson(writer: JsonWriter, value: GetRegistrationsOut?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appRegs")
    listOfAppRegistrationAdapter.toJson(writer, value.appRegs)
    writer.endObject()
  }
}
