/*
 * Registration reply that adds a required RegisterOut payload to the base status code and
 * extensions.
 */
package io.soldedor.fidouafclient.asm.msgs.response

import com.squareup.moshi.JsonClass
import io.soldedor.fidouafclient.client.msg.Extension

@JsonClass(generateAdapter = true)
class ASMResponseReg(
    override val statusCode: Short,
    val responseData: RegisterOut,
    override val exts: List<Extension>?,
) : ASMResponse(statusCode, exts)
