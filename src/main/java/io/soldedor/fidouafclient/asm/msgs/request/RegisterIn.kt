/*
 * Immutable input for a register request, including a numeric attestation type held as a Short.
 */
package io.soldedor.fidouafclient.asm.msgs.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RegisterIn(
    val appID: String,
    val username: String,
    val finalChallenge: String,
    val attestationType: Short
) {

}
