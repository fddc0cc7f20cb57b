/*
 * Reads and writes AuthenticateOut as a JSON object whose two string fields are both required.
 * fromJson matches names against the options table, decodes either value with the one shared
 * string adapter and skips unknown names. It throws a JsonDataException when a value is null or
 * when a field was never seen by the time the object closes. toJson rejects a null value and
 * writes assertion before assertionScheme.
 */
package io.soldedor.fidouafclient.asm.msgs.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthenticateOutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthenticateOut>() {
  /**
   * The position in this table is what selectName returns: assertion is 0, assertionScheme is 1,
   * and any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assertion", "assertionScheme")

  /**
   * Both fields are strings, so this single adapter decodes and encodes both of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "assertion")

  override fun toString(): String = "GeneratedJsonAdapter(AuthenticateOut)"

  override fun fromJson(reader: JsonReader): AuthenticateOut {
    var assertion: String? = null
    var assertionScheme: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> assertion = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'assertion' was null at ${reader.path}")
        1 -> assertionScheme = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'assertionScheme' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthenticateOut(
        assertion = assertion ?: throw JsonDataException("Required property 'assertion' missing at ${reader.path}"),
        assertionScheme = assertionScheme ?: throw JsonDataException(
            "Required property 'assertionScheme' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: AuthenticateOut?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assertion")
    stringAdapter.toJson(writer, value.assertion)
    writer.name("assertionScheme")
    stringAdapter.toJson(writer, value.assertionScheme)
    writer.endObject()
  }
}
