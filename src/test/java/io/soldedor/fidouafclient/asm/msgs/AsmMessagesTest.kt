package io.soldedor.fidouafclient.asm.msgs

import com.squareup.moshi.Moshi
import io.soldedor.fidouafclient.asm.msgs.request.ASMRequest
import io.soldedor.fidouafclient.asm.msgs.request.ASMRequestDereg
import io.soldedor.fidouafclient.asm.msgs.request.ASMRequestReg
import io.soldedor.fidouafclient.asm.msgs.request.DeregisterIn
import io.soldedor.fidouafclient.asm.msgs.request.RegisterIn
import io.soldedor.fidouafclient.asm.msgs.response.ASMResponse
import io.soldedor.fidouafclient.client.msg.Extension
import io.soldedor.fidouafclient.client.msg.Version
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class AsmMessagesTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun writesABareRequestAndReadsTheTypeOfAnyRequestBody() {
        val adapter = moshi.adapter(ASMRequest::class.java)

        assertEquals("""{"requestType":"GetInfo","asmVersion":{"major":1,"minor":0}}""",
            adapter.toJson(ASMRequest(RequestType.GetInfo, Version(1, 0))))
        val body = """{"requestType":"Deregister","asmVersion":{"major":1,"minor":0},"authenticatorIndex":1,""" +
            """"args":[{"appID":"a","keyID":"k"}]}"""
        assertEquals(RequestType.Deregister, adapter.fromJson(body)!!.requestType)
    }

    @Test
    fun writesARegisterRequest() {
        val request = ASMRequestReg(RequestType.Register, Version(1, 0), 2,
            RegisterIn("https://rp.example", "alice", "fc", 15879),
            listOf(Extension("ext1", "d", true)))

        assertEquals(
            """{"requestType":"Register","asmVersion":{"major":1,"minor":0},"authenticatorIndex":2,""" +
                """"args":{"appID":"https://rp.example","username":"alice","finalChallenge":"fc","attestationType":15879},""" +
                """"exts":[{"id":"ext1","data":"d","fail_if_unknown":true}]}""",
            moshi.adapter(ASMRequestReg::class.java).toJson(request))
    }

    @Test
    fun writesADeregisterRequest() {
        val request = ASMRequestDereg(RequestType.Deregister, Version(1, 0), 0,
            listOf(DeregisterIn("https://rp.example", "key1"), DeregisterIn("https://rp.example", "key2")), null)

        assertEquals(
            """{"requestType":"Deregister","asmVersion":{"major":1,"minor":0},"authenticatorIndex":0,""" +
                """"args":[{"appID":"https://rp.example","keyID":"key1"},{"appID":"https://rp.example","keyID":"key2"}]}""",
            moshi.adapter(ASMRequestDereg::class.java).toJson(request))
    }

    @Test
    fun readsTheStatusOfAnyReply() {
        val reply = """{"statusCode":3,"responseData":{"assertion":"AQID","assertionScheme":"UAFV1TLV"},""" +
            """"exts":[{"id":"ext1","data":"d","fail_if_unknown":false}]}"""

        val response = moshi.adapter(ASMResponse::class.java).fromJson(reply)!!

        assertEquals(3.toShort(), response.statusCode)
        assertEquals("ext1", response.exts!!.single().id)
    }
}
