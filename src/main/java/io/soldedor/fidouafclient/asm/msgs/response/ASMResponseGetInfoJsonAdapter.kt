/*
 * Maps ASMResponseGetInfo to and from a JSON object with statusCode, responseData and exts. The
 * per-field adapters are resolved once from the supplied Moshi instance and reused on every call.
 * fromJson gathers values into local nullable variables while scanning the keys. It checks
 * required fields only after endObject, then calls the constructor. toJson writes the same three
 * names in a fixed order.
 */
package io.soldedor.fidouafclient.asm.msgs.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.soldedor.fidouafclient.client.msg.Extension

class ASMResponseGetInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ASMResponseGetInfo>() {
    /**
     * The order of the names defines the selectName results, so 0, 1 and 2 in fromJson depend on
     * it staying statusCode, responseData, exts.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "responseData",
        "exts")

    private val shortAdapter: JsonAdapter<Short> = moshi.adapter(Short::class.javaPrimitiveType,
        emptySet(), "statusCode")

    private val getInfoOutAdapter: JsonAdapter<GetInfoOut> =
        moshi.adapter(GetInfoOut::class.java, emptySet(), "responseData")

    /**
     * Unlike the other two fields, a null here is allowed both when reading and when writing.
     */
    private val nullableListOfExtensionAdapter: JsonAdapter<List<Extension>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Extension::class.java),
            emptySet(), "exts")

    override fun toString(): String = "GeneratedJsonAdapter(ASMResponseGetInfo)"

    override fun fromJson(reader: JsonReader): ASMResponseGetInfo {
        var statusCode: Short? = null
        var responseData: GetInfoOut? = null
        var exts: List<Extension>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for statusCode or responseData throws immediately. If a key
                // appears twice, the last value wins.
                0 -> statusCode = shortAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'statusCode' was null at " + reader.path)
                1 -> responseData = getInfoOutAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'responseData' was null at " + reader.path)
                2 -> exts = nullableListOfExtensionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys are skipped with their values, so extra fields from the
                    // sender do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"statusCode":0} fails here because responseData is required, while a
        // missing exts is fine.
        return ASMResponseGetInfo(
                statusCode = statusCode ?: throw JsonDataException("Required property 'statusCode' missing at " + reader.path),
                responseData = responseData ?: throw JsonDataException("Required property 'responseData' missing at " +
                        reader.path),
                exts = exts
        )
    }

    override fun toJson(writer: JsonWriter, value: ASMResponseGetInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statusCode")
        shortAdapter.toJson(writer, value.statusCode)
        writer.name("responseData")
        getInfoOutAdapter.toJson(writer, value.responseData)
        writer.name("exts")
        nullableListOfExtensionAdapter.toJson(writer, value.exts)
        writer.endObject()
    }
}
