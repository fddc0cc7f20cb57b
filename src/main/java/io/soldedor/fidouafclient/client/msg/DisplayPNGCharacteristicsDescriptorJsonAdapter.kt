/*
 * Converts DisplayPNGCharacteristicsDescriptor to and from a JSON object of seven required numbers
 * and an optional palette list. Two numeric adapters are reused across fields: width and height go
 * through the Long one, and the five remaining numbers go through the Short one. fromJson collects
 * values into nullable locals in any key order, then checks the seven required ones after the
 * object closes. plte goes through a list adapter that hands each element to Moshi's adapter for
 * RgbPalletteEntry, so an element's own failure ends the whole read.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DisplayPNGCharacteristicsDescriptorJsonAdapter(moshi: Moshi) :
    JsonAdapter<DisplayPNGCharacteristicsDescriptor>() {
    /**
     * The position of each name is the index selectName returns, and fromJson's branches rely on
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "bitDepth",
        "colorType", "compression", "filter", "interlace", "plte")

    /**
     * Shared by width and height. Moshi's long adapter rejects a fractional number such as 1.5
     * instead of truncating it.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "width")

    /**
     * Moshi's primitive short adapter rejects numbers outside -32768..32767.
     */
    private val shortAdapter: JsonAdapter<Short> = moshi.adapter(Short::class.javaPrimitiveType,
        emptySet(), "bitDepth")

    /**
     * If one palette entry fails its own required checks, such as a missing b, the exception
     * propagates and the descriptor is lost.
     */
    private val nullableListOfRgbPalletteEntryAdapter: JsonAdapter<List<RgbPalletteEntry>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RgbPalletteEntry::class.java),
            emptySet(), "plte")

    override fun toString(): String = "GeneratedJsonAdapter(DisplayPNGCharacteristicsDescriptor)"

    /**
     * The locals are boxed so that null can mean "not yet seen". A zero such as "compression":0 is
     * a real value and passes the later checks.
     */
    override fun fromJson(reader: JsonReader): DisplayPNGCharacteristicsDescriptor {
        var width: Long? = null
        var height: Long? = null
        var bitDepth: Short? = null
        var colorType: Short? = null
        var compression: Short? = null
        var filter: Short? = null
        var interlace: Short? = null
        var plte: List<RgbPalletteEntry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> width = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'width' was null at ${reader.path}")
                1 -> height = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'height' was null at ${reader.path}")
                // An out-of-range value such as 40000 throws inside shortAdapter, before the null
                // check runs.
                2 -> bitDepth = shortAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'bitDepth' was null at ${reader.path}")
                3 -> colorType = shortAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'colorType' was null at ${reader.path}")
                4 -> compression = shortAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'compression' was null at ${reader.path}")
                5 -> filter = shortAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'filter' was null at ${reader.path}")
                6 -> interlace = shortAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'interlace' was null at ${reader.path}")
                // The palette is optional: an explicit null and an absent key both leave it null.
                7 -> plte = nullableListOfRgbPalletteEntryAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must succeed before validation, so a malformed end of the object is reported
        // ahead of any missing property.
        reader.endObject()
        // The checks run in argument order. If height and interlace are both absent, only height
        // is reported. An input that lacks only interlace names interlace.
        return DisplayPNGCharacteristicsDescriptor(
            width = width ?: throw JsonDataException("Required property 'width' missing at ${reader.path}"),
            height = height ?: throw JsonDataException("Required property 'height' missing at ${reader.path}"),
            bitDepth = bitDepth ?: throw JsonDataException("Required property 'bitDepth' missing at ${reader.path}"),
            colorType = colorType ?: throw JsonDataException("Required property 'colorType' missing at ${reader.path}"),
            compression = compression
                ?: throw JsonDataException("Required property 'compression' missing at ${reader.path}"),
            filter = filter ?: throw JsonDataException("Required property 'filter' missing at ${reader.path}"),
            interlace = interlace ?: throw JsonDataException("Required property 'interlace' missing at ${reader.path}"),
            plte = plte
        )
    }

    /**
     * Writes all eight names in declaration order. The Long and Short fields always produce
     * numbers.
     */
    override fun toJson(writer: JsonWriter, value: DisplayPNGCharacteristicsDescriptor?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        longAdapter.toJson(writer, value.width)
        writer.name("height")
        longAdapter.toJson(writer, value.height)
        writer.name("bitDepth")
        shortAdapter.toJson(writer, value.bitDepth)
        writer.name("colorType")
        shortAdapter.toJson(writer, value.colorType)
        writer.name("compression")
        shortAdapter.toJson(writer, value.compression)
        writer.name("filter")
        shortAdapter.toJson(writer, value.filter)
        writer.name("interlace")
        shortAdapter.toJson(writer, value.interlace)
        // When plte is null, the name is dropped unless the writer has serializeNulls set, so the
        // key is omitted rather than written as null.
        writer.name("plte")
        nullableListOfRgbPalletteEntryAdapter.toJson(writer, value.plte)
        writer.endObject()
    }
}
