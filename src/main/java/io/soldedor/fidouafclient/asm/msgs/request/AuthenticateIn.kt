/*
 * Immutable input for an authenticate request, carrying the app ID, key IDs, final challenge and
 * an optional transaction.
 */
package io.soldedor.fidouafclient.asm.msgs.request

import com.squareup.moshi.JsonClass
import io.soldedor.fidouafclient.client.msg.Transaction

@JsonClass(generateAdapter = true)
data class AuthenticateIn (
    val appID: String,
    val keyIDs: List<String>,
    val finalChallenge: String,
    val transaction: Transaction?,
)
