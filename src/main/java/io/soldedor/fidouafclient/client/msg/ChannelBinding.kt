package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

/**
 * Every field may be absent or null; cid_pubkey keeps its JSON name.
 */
@JsonClass(generateAdapter = true)
class ChannelBinding(
    val serverEndPoint: String?,
    val tlsServerCertificate: String?,
    val tlsUnique: String?,
    val cid_pubkey: String?
)
