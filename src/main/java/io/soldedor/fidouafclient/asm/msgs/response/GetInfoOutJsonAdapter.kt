/*
 * Converts between GetInfoOut and a JSON object with one key, "Authenticators", whose value is a
 * list of AuthenticatorInfo. The list is handled by an adapter taken from the Moshi instance at
 * construction, and both directions share it. Reading throws JsonDataException when the key is
 * missing or its value is null, and skips any other keys. Writing needs a non-null value.
 */
package io.soldedor.fidouafclient.asm.msgs.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetInfoOutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetInfoOut>() {
  /**
   * Names are matched by index, so "Authenticators" is 0 in the when below. The key is capitalized,
   * as the property is.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Authenticators")

  private val listOfAuthenticatorInfoAdapter: JsonAdapter<List<AuthenticatorInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AuthenticatorInfo::class.java),
      emptySet(), "Authenticators")

  override fun toString(): String = "GeneratedJsonAdapter(GetInfoOut)"

  override fun fromJson(reader: JsonReader): GetInfoOut {
    var authenticators: List<AuthenticatorInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position in options, or -1 for any other name. If "Authenticators"
      // appears twice, the last value is kept.
      when (reader.selectName(options)) {
        0 -> authenticators = listOfAuthenticatorInfoAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'Authenticators' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key check runs only after endObject, so {"x":1} is read through to the end and
    // then fails as missing.
    return GetInfoOut(
        authenticators ?: throw JsonDataException(
            "Required property 'Authenticators' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: GetInfoOut?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Authenticators")
    listOfAuthenticatorInfoAdapter.toJson(writer, value.Authenticators)
    writer.endObject()
  }
}
