/*
 * Converts ASMResponseReg to and from JSON with Moshi. fromJson matches each name against the
 * options table and hands the value to a matching delegate adapter taken from the Moshi instance.
 * Names it does not know are skipped. Once the object closes, it checks that both required fields
 * arrived. toJson writes statusCode, responseData and exts in that fixed order.
 */
package io.soldedor.fidouafclient.asm.msgs.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.soldedor.fidouafclient.client.msg.Extension

class ASMResponseRegJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ASMResponseReg>() {
    /**
     * The position of each name here is what selectName returns, so the when branches depend on
     * it: statusCode is 0, responseData 1 and exts 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "responseData",
        "exts")

    private val shortAdapter: JsonAdapter<Short> = moshi.adapter(Short::class.javaPrimitiveType,
        emptySet(), "statusCode")

    private val registerOutAdapter: JsonAdapter<RegisterOut> =
        moshi.adapter(RegisterOut::class.java, emptySet(), "responseData")

    private val nullableListOfExtensionAdapter: JsonAdapter<List<Extension>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Extension::class.java),
            emptySet(), "exts")

    override fun toString(): String = "GeneratedJsonAdapter(ASMResponseReg)"

    override fun fromJson(reader: JsonReader): ASMResponseReg {
        // A null here means the name has not been seen yet; if a name appears twice, the later
        // value overwrites the earlier one.
        var statusCode: Short? = null
        var responseData: RegisterOut? = null
        var exts: List<Extension>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once here, so it is reported as a null
                // value rather than as a missing property.
                0 -> statusCode = shortAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'statusCode' was null at " + reader.path)
                1 -> responseData = registerOutAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'responseData' was null at " + reader.path)
                // Only exts may be null or absent, so a JSON null is kept as null instead of being
                // rejected.
                2 -> exts = nullableListOfExtensionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A statusCode or responseData that never appeared throws here, and the reported path is
        // taken after the closing brace.
        return ASMResponseReg(
                statusCode = statusCode ?: throw JsonDataException("Required property 'statusCode' missing at " + reader.path),
                responseData = responseData ?: throw JsonDataException("Required property 'responseData' missing at " +
                        reader.path),
                exts = exts
        )
    }

    override fun toJson(writer: JsonWriter, value: ASMResponseReg?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statusCode")
        shortAdapter.toJson(writer, value.statusCode)
        writer.name("responseData")
        registerOutAdapter.toJson(writer, value.responseData)
        writer.name("exts")
        nullableListOfExtensionAdapter.toJson(writer, value.exts)
        writer.endObject()
    }
}
