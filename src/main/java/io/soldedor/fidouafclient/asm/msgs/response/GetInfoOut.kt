/*
 * Moshi-parsed response body carrying a list of AuthenticatorInfo entries.
 */
package io.soldedor.fidouafclient.asm.msgs.response

import com.squareup.moshi.JsonClass

/**
 * Generated adapter reads the JSON key "Authenticators" exactly, capital letter included.
 */
@JsonClass(generateAdapter = true)
class GetInfoOut(
    val Authenticators: List<AuthenticatorInfo>
)
