/*
 * Holds required assertionScheme and assertion strings and an optional exts list.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AuthenticatorSignAssertion(
        val assertionScheme: String,
        val assertion: String,
        val exts: List<Extension>?
)
