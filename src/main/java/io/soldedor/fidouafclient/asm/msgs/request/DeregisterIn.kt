/*
 * Immutable input for a deregister request: an app ID and one key ID.
 */
package io.soldedor.fidouafclient.asm.msgs.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeregisterIn (
    val appID: String,
    val keyID: String
) {

}
