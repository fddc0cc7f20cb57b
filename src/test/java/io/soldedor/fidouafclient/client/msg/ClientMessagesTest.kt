package io.soldedor.fidouafclient.client.msg

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.soldedor.fidouafclient.client.msg.trustedFacets.TrustedFacetsList
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ClientMessagesTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun readsAndWritesBackARegistrationRequestArray() {
        val json = """[{"header":{"upv":{"major":1,"minor":0},"op":"Reg","appID":"https://rp.example/facets",""" +
            """"serverData":"sd1","exts":[{"id":"ext1","data":"d","fail_if_unknown":false}]},""" +
            """"challenge":"ch1","username":"alice","policy":{"accepted":[[{"aaid":["ABCD#0001"],""" +
            """"userVerification":2,"authenticationAlgorithms":[1,2]}]],"disallowed":[{"aaid":["DEAD#BEEF"]}]}}]"""
        val adapter = moshi.adapter<List<UafRegistrationRequest>>(
            Types.newParameterizedType(List::class.java, UafRegistrationRequest::class.java))

        val request = adapter.fromJson(json)!!.single()

        assertEquals(Operation.Reg, request.header.op)
        assertEquals(0, request.header.upv.minor)
        assertEquals("ext1", request.header.exts!!.single().id)
        assertEquals("alice", request.username)
        assertEquals(listOf(1, 2), request.policy.accepted[0][0].authenticationAlgorithms)
        assertEquals(listOf("DEAD#BEEF"), request.policy.disallowed!![0].aaid)
        assertEquals(json, adapter.toJson(listOf(request)))
    }

    @Test
    fun readsOnlyTheHeaderOfAnyRequest() {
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

        assertEquals(
            """{"header":{"upv":{"major":1,"minor":0},"op":"Auth","appID":"https://rp.example/facets",""" +
                """"serverData":"sd1"},"fcParams":"fcp","assertions":[{"assertionScheme":"UAFV1TLV","assertion":"AQID"}]}""",
            moshi.adapter(AuthenticationResponse::class.java).toJson(response))
    }

    @Test
    fun readsATrustedFacetsList() {
        val json = """{"trustedFacets":[{"version":{"major":1,"minor":0},"ids":["https://a.example",""" +
            """"android:apk-key-hash:abc"]},{"ids":null}]}"""

        val list = moshi.adapter(TrustedFacetsList::class.java).fromJson(json)!!

        assertEquals(listOf("https://a.example", "android:apk-key-hash:abc"), list.trustedFacets[0].ids)
        assertEquals(1, list.trustedFacets[0].version!!.major)
        assertNull(list.trustedFacets[1].version)
        assertNull(list.trustedFacets[1].ids)
    }
}
