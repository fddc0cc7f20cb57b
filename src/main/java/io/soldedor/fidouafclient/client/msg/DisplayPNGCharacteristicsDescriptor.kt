package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

/**
 * Only plte may be absent or null; the other fields are required.
 */
@JsonClass(generateAdapter = true)
class DisplayPNGCharacteristicsDescriptor(
    val width: Long,
    val height: Long,
    val bitDepth: Short,
    val colorType: Short,
    val compression: Short,
    val filter: Short,
    val interlace: Short,
    val plte: List<RgbPalletteEntry>?
)
