/*
 * Reads and writes the base ASMResponse as a JSON object holding only statusCode and exts. Any
 * other keys, such as responseData, are skipped while reading, so a subclass reply can be read
 * through this adapter without its payload. Values are collected in a single pass. The object is
 * built after endObject, at which point the required statusCode is checked.
 */
package io.soldedor.fidouafclient.asm.msgs.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.soldedor.fidouafclient.client.msg.Extension

class ASMResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ASMResponse>() {
    /**
     * Index 0 is statusCode and 1 is exts, matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "exts")

    private val shortAdapter: JsonAdapter<Short> = moshi.adapter(Short::class.javaPrimitiveType,
        emptySet(), "statusCode")

    private val nullableListOfExtensionAdapter: JsonAdapter<List<Extension>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Extension::class.java),
            emptySet(), "exts")

    override fun toString(): String = "GeneratedJsonAdapter(ASMResponse)"

    override fun fromJson(reader: JsonReader): ASMResponse {
        var statusCode: Short? = null
        var exts: List<Extension>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null statusCode is rejected here; a null exts is kept.
                0 -> statusCode = shortAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'statusCode' was null at " + reader.path)
                1 -> exts = nullableListOfExtensionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This throws if statusCode never appeared, for example with {"exts":null}.
        return ASMResponse(
                statusCode = statusCode ?: throw JsonDataException("Required property 'statusCode' missing at " + reader.path),
                exts = exts
        )
    }

    override fun toJson(writer: JsonWriter, value: ASMResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statusCode")
        shortAdapter.toJson(writer, value.statusCode)
        writer.name("exts")
        nullableListOfExtensionAdapter.toJson(writer, value.exts)
        writer.endObject()
    }
}
