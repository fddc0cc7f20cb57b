package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

/**
 * A protocol version; both numbers are required.
 */
@JsonClass(generateAdapter = true)
class Version(
    val major: Int,
    val minor: Int
)
