/*
 * Holds a header, an fcParams string and a list of sign assertions, all non-null.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AuthenticationResponse(
        val header: OperationHeader,
        val fcParams: String,
        val assertions: List<AuthenticatorSignAssertion>
)
