/*
 * Holds the two required strings of an authentication result: assertion and assertionScheme.
 */
package io.soldedor.fidouafclient.asm.msgs.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AuthenticateOut(
  val assertion: String,
  val assertionScheme: String
)
