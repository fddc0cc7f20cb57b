/*
 * Authentication request carrying a header, challenge, optional transaction list and policy; the
 * header is also passed to UafRequest.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UafAuthenticationRequest(
    override val header: OperationHeader,
    val challenge: String,
    val transaction: List<Transaction>?,
    val policy: Policy,
) : UafRequest(header)
