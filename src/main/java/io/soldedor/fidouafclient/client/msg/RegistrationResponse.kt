/*
 * Holds a registration response: an operation header, a required fcParams string and a list of
 * registration assertions.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
class RegistrationResponse(header: OperationHeader,
                           fcParams: String,
                           assertions: List<AuthenticatorRegistrationAssertion>){
    val header: OperationHeader = header
    val fcParams: String = fcParams
    val assertions: List<AuthenticatorRegistrationAssertion> = assertions
}
