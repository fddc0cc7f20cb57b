/*
 * Converts a deregistration request between JSON and ASMRequestDereg, passing each property to a
 * child adapter fetched once from Moshi at construction. fromJson stores each recognised value in
 * a nullable local and builds the object only after the closing brace. toJson writes the five
 * properties in a fixed order through the same child adapters.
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

class ASMRequestDeregJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ASMRequestDereg>() {
  /**
   * selectName returns a name's position in this list, so this order must match the 0 to 4
   * branches in fromJson; "authenticatorIndex" maps to 2, for example.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestType", "asmVersion",
      "authenticatorIndex", "args", "exts")

  private val requestTypeAdapter: JsonAdapter<RequestType> =
      moshi.adapter(RequestType::class.java, emptySet(), "requestType")

  private val versionAdapter: JsonAdapter<Version> = moshi.adapter(Version::class.java, emptySet(),
      "asmVersion")

  /**
   * Moshi's short adapter rejects numbers outside -32768 to 32767, so an index of 40000 raises
   * JsonDataException.
   */
  private val shortAdapter: JsonAdapter<Short> = moshi.adapter(Short::class.javaPrimitiveType,
      emptySet(), "authenticatorIndex")

  /**
   * args here is a list of DeregisterIn, where the registration request takes a single RegisterIn.
   */
  private val listOfDeregisterInAdapter: JsonAdapter<List<DeregisterIn>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeregisterIn::class.java),
      emptySet(), "args")

  private val nullableListOfExtensionAdapter: JsonAdapter<List<Extension>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Extension::class.java), emptySet(),
      "exts")

  override fun toString(): String = "GeneratedJsonAdapter(ASMRequestDereg)"

  override fun fromJson(reader: JsonReader): ASMRequestDereg {
    var requestType: RequestType? = null
    var asmVersion: Version? = null
    var authenticatorIndex: Short? = null
    var args: List<DeregisterIn>? = null
    var exts: List<Extension>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Each branch overwrites its local, so a duplicated name keeps the last value read.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value, including any nested object or array, is consumed so the loop resumes
          // at the next name.
          reader.skipValue()
        }
        0 -> requestType = requestTypeAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'requestType' was null at ${reader.path}")
        1 -> asmVersion = versionAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'asmVersion' was null at ${reader.path}")
        2 -> authenticatorIndex = shortAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'authenticatorIndex' was null at ${reader.path}")
        3 -> args = listOfDeregisterInAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'args' was null at ${reader.path}")
        // Only exts may be JSON null or absent; either way it stays null.
        4 -> exts = nullableListOfExtensionAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Required locals are checked only here, so an object with requestType and asmVersion but no
    // args fails with a missing-property error.
    return ASMRequestDereg(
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

  override fun toJson(writer: JsonWriter, value: ASMRequestDereg?) {
    // A null root is refused; callers wanting null output wrap this adapter with nullSafe().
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
    listOfDeregisterInAdapter.toJson(writer, value.args)
    // The name is written even when exts is null; whether the pair appears then depends on the
    // writer's serializeNulls setting.
    writer.name("exts")
    nullableListOfExtensionAdapter.toJson(writer, value.exts)
    writer.endObject()
  }
}
