/*
 * Converts a registration request between JSON and ASMRequestReg. Child adapters for each property
 * are taken from Moshi once, in the constructor. fromJson collects recognised values into nullable
 * locals, skips unknown names, and after endObject checks that the four required ones were seen.
 * toJson emits all five names in the same order as the options list.
 */
package io.soldedor.fidouafclient.asm.msgs.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.soldedor.fidouafclient.asm.msgs.RequestType
import io.soldedor.fidouafclient.client.msg.Extension
import io.soldedor.fidouafclient.client.msg.Version

class ASMRequestRegJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ASMRequestReg>() {
  /**
   * Indexes 0 to 4 returned by selectName follow this order, so adding or moving a name means
   * renumbering the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestType", "asmVersion",
      "authenticatorIndex", "args", "exts")

  private val requestTypeAdapter: JsonAdapter<RequestType> =
      moshi.adapter(RequestType::class.java, emptySet(), "requestType")

  private val versionAdapter: JsonAdapter<Version> = moshi.adapter(Version::class.java, emptySet(),
      "asmVersion")

  /**
   * Numbers outside the short range, such as 70000, make this adapter throw JsonDataException.
   */
  private val shortAdapter: JsonAdapter<Short> = moshi.adapter(Short::class.javaPrimitiveType,
      emptySet(), "authenticatorIndex")

  /**
   * args is a single RegisterIn object here, not a list as in the deregistration request.
   */
  private val registerInAdapter: JsonAdapter<RegisterIn> = moshi.adapter(RegisterIn::class.java,
      emptySet(), "args")

  private val nullableListOfExtensionAdapter: JsonAdapter<List<Extension>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Extension::class.java), emptySet(),
      "exts")

  override fun toString(): String = "GeneratedJsonAdapter(ASMRequestReg)"

  override fun fromJson(reader: JsonReader): ASMRequestReg {
    var requestType: RequestType? = null
    var asmVersion: Version? = null
    var authenticatorIndex: Short? = null
    var args: RegisterIn? = null
    var exts: List<Extension>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value; -1 means the name is not in options.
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
        2 -> authenticatorIndex = shortAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'authenticatorIndex' was null at ${reader.path}")
        // An explicit "args": null fails at once with the reader's path, before the
        // missing-property check is reached.
        3 -> args = registerInAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'args' was null at ${reader.path}")
        // exts is the only property allowed to be null, whether written as null or left out.
        4 -> exts = nullableListOfExtensionAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Required properties are verified only after the object is closed; JSON lacking
    // authenticatorIndex fails here, not in the loop.
    return ASMRequestReg(
        requestType = requestType ?: throw JsonDataException(
            "Required property 'requestType' missing at ${reader.path}"),
        asmVersion = asmVersion ?: throw JsonDataException(
            "Required property 'asmVersion' missing at ${reader.path}"),
        authenticatorIndex = authenticatorIndex ?: throw JsonDataException(
            "Required property 'authenticatorIndex' missing at ${reader.path}"),
        args = args ?: throw JsonDataException("Required property 'args' missing at ${reader.path}"),
        exts = exts
    )
  }

  override fun toJson(writer: JsonWriter, value: ASMRequestReg?) {
    // Null input is refused; wrap with nullSafe() to write JSON null instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestType")
    requestTypeAdapter.toJson(writer, value.requestType)
    writer.name("asmVersion")
    versionAdapter.toJson(writer, value.asmVersion)
    writer.name("authenticatorIndex")
    shortAdapter.toJson(writer, value.authenticatorIndex)
    writer.name("args")
    registerInAdapter.toJson(writer, value.args)
    // exts is written even when null; the writer's serializeNulls setting decides whether a null
    // pair is kept.
    writer.name("exts")
    nullableListOfExtensionAdapter.toJson(writer, value.exts)
    writer.endObject()
  }
}
