package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

/**
 * One palette colour; each channel must fit in a Short.
 */
@JsonClass(generateAdapter = true)
class RgbPalletteEntry(
    val r: Short,
    val g: Short,
    val b: Short
)
