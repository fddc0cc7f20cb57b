package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

/**
 * Both fields are required.
 */
@JsonClass(generateAdapter = true)
class DeregisterAuthenticator(
    val aaid: String,
    val keyID: String
)
