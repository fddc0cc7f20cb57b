/*
 * Runs the ASM request and response messages through Moshi: requests are written to exact JSON
 * strings, and canned replies are read back. Writes compare the whole string, so key order and
 * omitted null fields are part of what is checked. Reading a base type such as ASMRequest or
 * ASMResponse from a body shaped for a subtype shows that the base adapters still decode such
 * bodies. Each test builds its own adapter from the one shared Moshi instance.
 */
package io.soldedor.fidouafclient.asm.msgs

import com.squareup.moshi.Moshi
import io.soldedor.fidouafclient.asm.msgs.request.ASMRequest
import io.soldedor.fidouafclient.asm.msgs.request.ASMRequestDereg
import io.soldedor.fidouafclient.asm.msgs.request.ASMRequestReg
import io.soldedor.fidouafclient.asm.msgs.request.AuthenticateIn
import io.soldedor.fidouafclient.asm.msgs.request.DeregisterIn
import io.soldedor.fidouafclient.asm.msgs.request.RegisterIn
import io.soldedor.fidouafclient.asm.msgs.response.ASMResponse
import io.soldedor.fidouafclient.asm.msgs.response.ASMResponseAuth
import io.soldedor.fidouafclient.asm.msgs.response.ASMResponseGetInfo
import io.soldedor.fidouafclient.asm.msgs.response.ASMResponseReg
import io.soldedor.fidouafclient.asm.msgs.response.GetInfoOut
import io.soldedor.fidouafclient.asm.msgs.response.GetRegistrationsOut
import io.soldedor.fidouafclient.client.msg.Extension
import io.soldedor.fidouafclient.client.msg.Transaction
import io.soldedor.fidouafclient.client.msg.Version
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class AsmMessagesTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun writesABareRequestAndReadsTheTypeOfAnyRequestBody() {
        val adapter = moshi.adapter(ASMRequest::class.java)

        // Only requestType and asmVersion are written, and the enum appears as its constant name.
        assertEquals("""{"requestType":"GetInfo","asmVersion":{"major":1,"minor":0}}""",
            adapter.toJson(ASMRequest(RequestType.GetInfo, Version(1, 0))))
        val body = """{"requestType":"Deregister","asmVersion":{"major":1,"minor":0},"authenticatorIndex":1,""" +
            """"args":[{"appID":"a","keyID":"k"}]}"""
        // The base adapter reads a full Deregister body, extra keys included, without error and
        // yields its requestType.
        assertEquals(RequestType.Deregister, adapter.fromJson(body)!!.requestType)
    }

    @Test
    fun writesARegisterRequest() {
        // Passes 2 as authenticatorIndex and one extension. The expected JSON fixes the key order,
        // with args before exts and attestationType last inside args.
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
        // exts is null here, and the expected JSON has no exts key, because the default writer
        // leaves out null values.
        val request = ASMRequestDereg(RequestType.Deregister, Version(1, 0), 0,
            listOf(DeregisterIn("https://rp.example", "key1"), DeregisterIn("https://rp.example", "key2")), null)

        assertEquals(
            """{"requestType":"Deregister","asmVersion":{"major":1,"minor":0},"authenticatorIndex":0,""" +
                """"args":[{"appID":"https://rp.example","keyID":"key1"},{"appID":"https://rp.example","keyID":"key2"}]}""",
            moshi.adapter(ASMRequestDereg::class.java).toJson(request))
    }

    @Test
    fun readsTheStatusOfAnyReply() {
        // The responseData has the authenticate shape, yet reading it as the base ASMResponse
        // still yields statusCode and exts.
        val reply = """{"statusCode":3,"responseData":{"assertion":"AQID","assertionScheme":"UAFV1TLV"},""" +
            """"exts":[{"id":"ext1","data":"d","fail_if_unknown":false}]}"""

        val response = moshi.adapter(ASMResponse::class.java).fromJson(reply)!!

        assertEquals(3.toShort(), response.statusCode)
        // single() also asserts that exactly one extension was read.
        assertEquals("ext1", response.exts!!.single().id)
    }

    @Test
    fun writesTheArgumentsOfAnAuthenticateRequest() {
        // The Transaction's third argument is null, so the expected output lists only contentType
        // and content.
        val args = AuthenticateIn("https://rp.example", listOf("key1", "key2"), "fc",
            Transaction("text/plain", "UGF5", null))

        assertEquals(
            """{"appID":"https://rp.example","keyIDs":["key1","key2"],"finalChallenge":"fc",""" +
                """"transaction":{"contentType":"text/plain","content":"UGF5"}}""",
            moshi.adapter(AuthenticateIn::class.java).toJson(args))
    }

    @Test
    fun readsAGetInfoReply() {
        // One authenticator with every required key, including a nested PNG descriptor that has a
        // one-entry palette.
        val reply = """{"statusCode":0,"responseData":{"Authenticators":[{"authenticatorIndex":1,""" +
            """"asmVersions":[{"major":1,"minor":0}],"isUserEnrolled":true,"hasSettings":false,"aaid":"ABCD#0001",""" +
            """"assertionScheme":"UAFV1TLV","authenticationAlgorithm":1,"attestationTypes":[15879],""" +
            """"userVerification":2,"keyProtection":6,"matcherProtection":2,"attachmentHint":1,""" +
            """"isSecondFactorOnly":false,"isRoamingAuthenticator":false,"supportedExtensionIDs":["ext1"],""" +
            """"tcDisplay":1,"tcDisplayContentType":"image/png","tcDisplayPNGCharacteristics":[{"width":320,""" +
            """"height":480,"bitDepth":8,"colorType":3,"compression":0,"filter":0,"interlace":0,""" +
            """"plte":[{"r":10,"g":20,"b":30}]}],"title":"Finger","description":"A fingerprint","icon":"data:,"}]}}"""

        // Walks from the reply through responseData and the Authenticators list to its only
        // element. single() fails if the list holds any other count.
        val info = moshi.adapter(ASMResponseGetInfo::class.java).fromJson(reply)!!.responseData.Authenticators.single()

        assertEquals(1.toShort(), info.authenticatorIndex)
        assertEquals("ABCD#0001", info.aaid)
        // attestationTypes holds Shorts and userVerification is a Long, so the expectations use
        // toShort() and 2L to match the boxed types.
        assertEquals(listOf(15879.toShort()), info.attestationTypes)
        assertEquals(2L, info.userVerification)
        assertEquals(true, info.isUserEnrolled)
        assertEquals(320L, info.tcDisplayPNGCharacteristics.single().width)
        assertEquals(20.toShort(), info.tcDisplayPNGCharacteristics.single().plte!!.single().g)
        assertEquals("data:,", info.icon)
        // An empty list is written as [] rather than dropped, and the key keeps its capitalised
        // name.
        assertEquals("""{"Authenticators":[]}""", moshi.adapter(GetInfoOut::class.java).toJson(GetInfoOut(emptyList())))
    }

    @Test
    fun readsARegisterReply() {
        // There is no exts key, yet the reply still reads, so exts is not required.
        val reply = """{"statusCode":0,"responseData":{"assertion":"AQID","assertionScheme":"UAFV1TLV"}}"""

        val response = moshi.adapter(ASMResponseReg::class.java).fromJson(reply)!!

        assertEquals(0.toShort(), response.statusCode)
        assertEquals("AQID", response.responseData.assertion)
        assertEquals("UAFV1TLV", response.responseData.assertionScheme)
    }

    @Test
    fun readsAnAuthenticateReply() {
        // The keys come in reverse of the adapter's options order. Matching is by name, so both
        // fields still land correctly.
        val reply = """{"statusCode":0,"responseData":{"assertionScheme":"UAFV1TLV","assertion":"BAUG"}}"""

        val response = moshi.adapter(ASMResponseAuth::class.java).fromJson(reply)!!

        assertEquals("BAUG", response.responseData.assertion)
        assertEquals("UAFV1TLV", response.responseData.assertionScheme)
    }

    @Test
    fun readsTheDataOfAGetRegistrationsReply() {
        // The bare output object is read directly, without the status wrapper.
        val data = """{"appRegs":[{"appID":"https://rp.example","keyIDs":["key1","key2"]}]}"""

        val registration = moshi.adapter(GetRegistrationsOut::class.java).fromJson(data)!!.appRegs.single()

        assertEquals("https://rp.example", registration.appID)
        assertEquals(listOf("key1", "key2"), registration.keyIDs)
    }
}
