/*
 * Deregistration request carrying a header, also given to UafRequest, and a list of
 * DeregisterAuthenticator entries.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UafDeregistrationRequest(
    override val header: OperationHeader,
    val authenticators: List<DeregisterAuthenticator>
) : UafRequest(header)
