/*
 * Reads and writes only the two shared request headers, requestType and asmVersion, as an
 * ASMRequest; each goes through its own Moshi child adapter, and both must be present and non-null
 * when reading.
 */
package io.soldedor.fidouafclient.asm.msgs.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import io.soldedor.fidouafclient.asm.msgs.RequestType
import io.soldedor.fidouafclient.client.msg.Version

class ASMRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ASMRequest>() {
  /**
   * Only these two names are recognised; other properties, such as authenticatorIndex or args in a
   * registration request, are skipped, so reading such JSON here yields a bare ASMRequest without
   * them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestType", "asmVersion")

  private val requestTypeAdapter: JsonAdapter<RequestType> =
      moshi.adapter(RequestType::class.java, emptySet(), "requestType")

  private val versionAdapter: JsonAdapter<Version> = moshi.adapter(Version::class.java, emptySet(),
      "asmVersion")

  override fun toString(): String = "GeneratedJsonAdapter(ASMRequest)"

  override fun fromJson(reader: JsonReader): ASMRequest {
    var requestType: RequestType? = null
    var asmVersion: Version? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> requestType = requestTypeAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'requestType' was null at ${reader.path}")
        1 -> asmVersion = versionAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'asmVersion' was null at ${reader.path}")
      }
    }
    reader.endObject()
    // An object with only asmVersion, for example, fails here with JsonDataException after the
    // whole object has been consumed.
    return ASMRequest(
        requestType = requestType ?: throw JsonDataException(
            "Required property 'requestType' missing at ${reader.path}"),
        asmVersion = asmVersion ?: throw JsonDataException(
            "Required property 'asmVersion' missing at ${reader.path}")
    )
  }

  /**
   * A null value raises NullPointerException; otherwise the two names are written in this order.
   */
  override fun toJson(writer: JsonWriter, value: ASMRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestType")
    requestTypeAdapter.toJson(writer, value.requestType)
    writer.name("asmVersion")
    versionAdapter.toJson(writer, value.asmVersion)
    writer.endObject()
  }
}
