package io.soldedor.fidouafclient.asm.msgs.request

import com.squareup.moshi.JsonClass

import io.soldedor.fidouafclient.asm.msgs.RequestType
import io.soldedor.fidouafclient.client.msg.Version

/**
 * Base of every ASM request, and on its own a request with no args. Subclasses override both
 * fields.
 */
@JsonClass(generateAdapter = true)
open class ASMRequest(
  open val requestType: RequestType,
  open val asmVersion: Version
)
