/*
 * Checks that the client's UAF message types map to and from JSON with a reflective Moshi adapter.
 * Each request type is read from a literal and spot-checked field by field. Responses and
 * FinalChallengeParams are built in code and compared to exact JSON strings. Those strings show
 * that null fields are left out on write, that Operation is written by name, and that keys appear
 * in declaration order. A change to any field name, field order or null handling in these types
 * breaks the string comparisons.
 */
package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.soldedor.fidouafclient.client.msg.trustedFacets.TrustedFacetsList
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ClientMessagesTest {
    /**
     * One Moshi instance serves every test; it registers no custom adapters, so every type here
     * goes through Moshi's default reflective mapping.
     */
    private val moshi = Moshi.Builder().build()

    @Test
    fun readsAndWritesBackARegistrationRequestArray() {
        val json = """[{"header":{"upv":{"major":1,"minor":0},"op":"Reg","appID":"https://rp.example/facets",""" +
            """"serverData":"sd1","exts":[{"id":"ext1","data":"d","fail_if_unknown":false}]},""" +
            """"challenge":"ch1","username":"alice","policy":{"accepted":[[{"aaid":["ABCD#0001"],""" +
            """"userVerification":2,"authenticationAlgorithms":[1,2]}]],"disallowed":[{"aaid":["DEAD#BEEF"]}]}}]"""
        // A plain class literal would lose the List element type, so the parameterized type is
        // built to make Moshi read each element as UafRegistrationRequest.
        val adapter = moshi.adapter<List<UafRegistrationRequest>>(
            Types.newParameterizedType(List::class.java, UafRegistrationRequest::class.java))

        // single() also asserts that the array holds exactly one request.
        val request = adapter.fromJson(json)!!.single()

        assertEquals(Operation.Reg, request.header.op)
        assertEquals(0, request.header.upv.minor)
        assertEquals("ext1", request.header.exts!!.single().id)
        assertEquals("alice", request.username)
        assertEquals(listOf(1, 2), request.policy.accepted[0][0].authenticationAlgorithms)
        assertEquals(listOf("DEAD#BEEF"), request.policy.disallowed!![0].aaid)
        // Writing back must reproduce the input exactly, so no key here may be one the types drop
        // or reorder, and no field absent from the input may be written.
        assertEquals(json, adapter.toJson(listOf(request)))
    }

    @Test
    fun readsOnlyTheHeaderOfAnyRequest() {
        // The challenge and policy keys are present, but only the header is asserted, so the test
        // holds whatever else UafRequest maps.
        val json = """{"challenge":"c","header":{"upv":{"major":1,"minor":1},"op":"Auth"},"policy":{"accepted":[]}}"""

        val request = moshi.adapter(UafRequest::class.java).fromJson(json)!!

        assertEquals(Operation.Auth, request.header.op)
        assertEquals(1, request.header.upv.minor)
    }

    @Test
    fun writesAnAuthenticationResponse() {
        val response = AuthenticationResponse(
            OperationHeader(Version(1, 0), Operation.Auth, "https://rp.example/facets", "sd1"),
            "fcp",
            listOf(AuthenticatorSignAssertion("UAFV1TLV", "AQID", null)))

        // Neither the exts of the header nor the null third field of the assertion appears in the
        // expected JSON, which shows that null fields are omitted rather than written as null.
        assertEquals(
            """{"header":{"upv":{"major":1,"minor":0},"op":"Auth","appID":"https://rp.example/facets",""" +
                """"serverData":"sd1"},"fcParams":"fcp","assertions":[{"assertionScheme":"UAFV1TLV","assertion":"AQID"}]}""",
            moshi.adapter(AuthenticationResponse::class.java).toJson(response))
    }

    @Test
    fun readsATrustedFacetsList() {
        // The second facet has ids set to null and no version key, and both must read back as
        // null.
        val json = """{"trustedFacets":[{"version":{"major":1,"minor":0},"ids":["https://a.example",""" +
            """"android:apk-key-hash:abc"]},{"ids":null}]}"""

        val list = moshi.adapter(TrustedFacetsList::class.java).fromJson(json)!!

        assertEquals(listOf("https://a.example", "android:apk-key-hash:abc"), list.trustedFacets[0].ids)
        assertEquals(1, list.trustedFacets[0].version!!.major)
        assertNull(list.trustedFacets[1].version)
        assertNull(list.trustedFacets[1].ids)
    }

    @Test
    fun readsAnAuthenticationRequestWithTransactions() {
        // The first transaction carries PNG characteristics with a one-entry palette; the second
        // has none.
        val json = """{"header":{"upv":{"major":1,"minor":0},"op":"Auth"},"challenge":"ch2",""" +
            """"transaction":[{"contentType":"image/png","content":"iVBO","tcDisplayPNGCharacteristics":""" +
            """{"width":320,"height":480,"bitDepth":8,"colorType":3,"compression":0,"filter":0,"interlace":0,""" +
            """"plte":[{"r":255,"g":0,"b":128}]}},{"contentType":"text/plain","content":"UGF5"}],""" +
            """"policy":{"accepted":[[{"aaid":["ABCD#0001"]}]]}}"""

        val request = moshi.adapter(UafAuthenticationRequest::class.java).fromJson(json)!!

        assertEquals("ch2", request.challenge)
        val png = request.transaction!![0].tcDisplayPNGCharacteristics!!
        // height is read as a Long, colorType and palette channels as Shorts, so the expected
        // values use those types.
        assertEquals(480L, png.height)
        assertEquals(3.toShort(), png.colorType)
        assertEquals(128.toShort(), png.plte!!.single().b)
        assertNull(request.transaction!![1].tcDisplayPNGCharacteristics)
        assertEquals(listOf("ABCD#0001"), request.policy.accepted[0][0].aaid)
    }

    @Test
    fun readsADeregistrationRequest() {
        val json = """{"header":{"upv":{"major":1,"minor":0},"op":"Dereg","appID":"https://rp.example"},""" +
            """"authenticators":[{"aaid":"ABCD#0001","keyID":"key1"}]}"""

        val request = moshi.adapter(UafDeregistrationRequest::class.java).fromJson(json)!!

        assertEquals(Operation.Dereg, request.header.op)
        assertEquals("ABCD#0001", request.authenticators.single().aaid)
        assertEquals("key1", request.authenticators.single().keyID)
    }

    @Test
    fun writesAndReadsTheFinalChallengeParams() {
        val adapter = moshi.adapter(FinalChallengeParams::class.java)
        // Only tlsUnique and cid_pubkey appear because the first two ChannelBinding arguments are
        // null and so are not written.
        val json = """{"appID":"https://rp.example","challenge":"ch","facetID":"android:apk-key-hash:x",""" +
            """"channelBinding":{"tlsUnique":"tu","cid_pubkey":"unused"}}"""

        assertEquals(json, adapter.toJson(FinalChallengeParams("https://rp.example", "ch",
            "android:apk-key-hash:x", ChannelBinding(null, null, "tu", "unused"))))
        val params = adapter.fromJson(json)!!
        assertEquals("unused", params.channelBinding.cid_pubkey)
        // serverEndPoint is one of the two null arguments, and it stays null after the read.
        assertNull(params.channelBinding.serverEndPoint)
    }

    @Test
    fun writesARegistrationResponse() {
        // The positional arguments fill width 200, height 100, bitDepth 8, colorType 3, then
        // compression, filter and interlace 0, as the expected JSON below confirms.
        val png = DisplayPNGCharacteristicsDescriptor(200, 100, 8, 3, 0, 0, 0, listOf(RgbPalletteEntry(1, 2, 3)))
        val response = RegistrationResponse(
            OperationHeader(Version(1, 0), Operation.Reg, "https://rp.example"),
            "fcp",
            listOf(AuthenticatorRegistrationAssertion("UAFV1TLV", "AQID", png, null)))

        // The header built with three arguments has no serverData key, and the assertion's null
        // fourth argument is also absent.
        assertEquals(
            """{"header":{"upv":{"major":1,"minor":0},"op":"Reg","appID":"https://rp.example"},"fcParams":"fcp",""" +
                """"assertions":[{"assertionScheme":"UAFV1TLV","assertion":"AQID","tcDisplayPNGCharacteristics":""" +
                """{"width":200,"height":100,"bitDepth":8,"colorType":3,"compression":0,"filter":0,"interlace":0,""" +
                """"plte":[{"r":1,"g":2,"b":3}]}}]}""",
            moshi.adapter(RegistrationResponse::class.java).toJson(response))
    }
}
