/*
 * Holds a registration request's fields, which Moshi reads and writes through
 * UafRegistrationRequestJsonAdapter.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class UafRegistrationRequest(
  override val header: OperationHeader,
  public val challenge: String,
  public val username: String,
  public val policy: Policy,
) : UafRequest(header)
