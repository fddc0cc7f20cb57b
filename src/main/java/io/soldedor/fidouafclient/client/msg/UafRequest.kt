/*
 * Base request carrying the header, which UafRegistrationRequest overrides.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public open class UafRequest(
  public open val header: OperationHeader,
)
