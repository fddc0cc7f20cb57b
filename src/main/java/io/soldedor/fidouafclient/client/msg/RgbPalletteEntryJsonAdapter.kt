/*
 * Converts between a JSON object with keys r, g and b and an RgbPalletteEntry whose three
 * components are Short values. Reading walks the object key by key and keeps each value in a local
 * variable. The entry is built only after the closing brace, so every key must appear with a
 * non-null value. Writing always emits all three keys in r, g, b order.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RgbPalletteEntryJsonAdapter(moshi: Moshi) : JsonAdapter<RgbPalletteEntry>() {
    /**
     * Positions in this list are the numbers selectName returns, so reordering it without changing
     * the when branches would assign values to the wrong component.
     */
    private val options = JsonReader.Options.of("r", "g", "b")

    private val shortAdapter: JsonAdapter<Short> = moshi.adapter(Short::class.java, emptySet(), "r")

    override fun fromJson(reader: JsonReader): RgbPalletteEntry {
        var r: Short? = null
        var g: Short? = null
        var b: Short? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> r = shortAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'r' was null at ${reader.path}")
                1 -> g = shortAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'g' was null at ${reader.path}")
                2 -> b = shortAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'b' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RgbPalletteEntry(
            r = r ?: throw JsonDataException("Required property 'r' missing at ${reader.path}"),
            g = g ?: throw JsonDataException("Required property 'g' missing at ${reader.path}"),
            b = b ?: throw JsonDataException("Required property 'b' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RgbPalletteEntry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("r")
        shortAdapter.toJson(writer, value.r)
        writer.name("g")
        shortAdapter.toJson(writer, value.g)
        writer.name("b")
        shortAdapter.toJson(writer, value.b)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RgbPalletteEntry)"
}
