/*
 * Checks the parsing rules that the generated Moshi adapters enforce across message types:
 * required keys, optional keys, unknown keys, Short range and constructor defaults. Every read
 * goes through one Moshi built with no added factories, so each annotated type is decoded by its
 * generated adapter. Failures are captured as JsonDataException messages and matched by prefix,
 * because the end of each message carries the JSON path.
 */
package io.soldedor.fidouafclient

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import io.soldedor.fidouafclient.asm.msgs.request.ASMRequestReg
import io.soldedor.fidouafclient.asm.msgs.response.ASMResponse
import io.soldedor.fidouafclient.client.msg.AuthenticationResponse
import io.soldedor.fidouafclient.client.msg.ChannelBinding
import io.soldedor.fidouafclient.client.msg.DisplayPNGCharacteristicsDescriptor
import io.soldedor.fidouafclient.client.msg.MatchCriteria
import io.soldedor.fidouafclient.client.msg.OperationHeader
import io.soldedor.fidouafclient.client.msg.Policy
import io.soldedor.fidouafclient.client.msg.UafDeregistrationRequest
import io.soldedor.fidouafclient.client.msg.UafRegistrationRequest
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class JsonRulesTest {
    private val moshi = Moshi.Builder().build()
    /**
     * A minimal valid OperationHeader, spliced into larger messages as a nested value.
     */
    private val header = """{"upv":{"major":1,"minor":0},"op":"Reg"}"""
    private val policy = """{"accepted":[[]]}"""
    /**
     * Holds six of the seven required descriptor keys, without braces, so each test can wrap it
     * and add interlace or plte as needed.
     */
    private val png = """"width":1,"height":1,"bitDepth":8,"colorType":3,"compression":0,"filter":0"""

    /**
     * The !! turns a top-level JSON null into a NullPointerException. Every input here is an
     * object.
     */
    private inline fun <reified T> read(json: String): T = moshi.adapter(T::class.java).fromJson(json)!!

    /**
     * assertThrows fails the test when no JsonDataException occurs, so a caller that ignores the
     * returned message still checks that the read throws.
     */
    private fun failure(block: () -> Unit): String =
        assertThrows(JsonDataException::class.java) { block() }.message!!

    @Test
    fun aRequiredKeyThatIsMissingOrNullFails() {
        assertTrue(failure { read<UafRegistrationRequest>("""{"header":$header,"challenge":"c","policy":$policy}""") }
            .startsWith("Required property 'username' missing"))
        // Here challenge is null while policy and username are missing. The null is reported
        // because it throws during the scan, before the missing-key checks run.
        assertTrue(failure { read<UafRegistrationRequest>("""{"header":$header,"challenge":null}""") }
            .startsWith("Non-null value 'challenge' was null"))
        assertTrue(failure { read<OperationHeader>("""{"upv":{"major":1,"minor":0}}""") }
            .startsWith("Required property 'op' missing"))
        // The failure comes from the nested args object, which shows that a missing key deep
        // inside still aborts the outer read.
        assertTrue(failure { read<ASMRequestReg>(
            """{"requestType":"Register","asmVersion":{"major":1,"minor":0},"authenticatorIndex":0,""" +
                """"args":{"appID":"a","username":"u","finalChallenge":"f"}}""") }
            .startsWith("Required property 'attestationType' missing"))
        assertTrue(failure { read<AuthenticationResponse>(
            """{"header":$header,"fcParams":"f","assertions":[{"assertionScheme":"s","assertion":null}]}""") }
            .startsWith("Non-null value 'assertion' was null"))
        // interlace is the only required key absent, so it is the one named.
        assertTrue(failure { read<DisplayPNGCharacteristicsDescriptor>("{$png}") }
            .startsWith("Required property 'interlace' missing"))
        // A palette entry missing b fails the whole descriptor through the nested adapter.
        assertTrue(failure { read<DisplayPNGCharacteristicsDescriptor>("""{$png,"interlace":0,"plte":[{"r":1,"g":2}]}""") }
            .startsWith("Required property 'b' missing"))
        assertTrue(failure { read<UafDeregistrationRequest>("""{"header":$header,"authenticators":[{"aaid":"A#1","keyID":null}]}""") }
            .startsWith("Non-null value 'keyID' was null"))
    }

    @Test
    fun anOptionalKeyMayBeAbsentOrNull() {
        // The first input has no appID, serverData or exts keys at all, and the second gives them
        // as explicit nulls. Both must read alike.
        val absent = read<OperationHeader>(header)
        val nulls = read<OperationHeader>("""{"upv":{"major":1,"minor":0},"op":"Reg","appID":null,"serverData":null,"exts":null}""")
        for (h in listOf(absent, nulls)) {
            assertNull(h.appID)
            assertNull(h.serverData)
            assertNull(h.exts)
        }
        assertNull(read<Policy>(policy).disallowed)
        assertNull(read<Policy>("""{"accepted":[[]],"disallowed":null}""").disallowed)
        // ASMResponse needs only statusCode here, and its exts accepts an explicit null.
        assertNull(read<ASMResponse>("""{"statusCode":0,"exts":null}""").exts)
        // An absent plte and a null plte both give null.
        assertNull(read<DisplayPNGCharacteristicsDescriptor>("""{$png,"interlace":0}""").plte)
        assertNull(read<DisplayPNGCharacteristicsDescriptor>("""{$png,"interlace":0,"plte":null}""").plte)
        // Covers three cases at once: serverEndPoint is an explicit null, tlsServerCertificate is
        // absent, and tlsUnique has a value.
        val binding = read<ChannelBinding>("""{"serverEndPoint":null,"tlsUnique":"tu"}""")
        assertNull(binding.serverEndPoint)
        assertNull(binding.tlsServerCertificate)
        assertEquals("tu", binding.tlsUnique)
    }

    @Test
    fun unknownKeysAreSkipped() {
        // Unknown keys appear at the top level, inside header and its upv, and inside a criteria
        // object, some with nested arrays and objects as values. Each is skipped whole.
        val request = read<UafRegistrationRequest>(
            """{"x":{"y":[1,{"z":null}]},"header":{"upv":{"major":1,"minor":0,"patch":9},"op":"Reg","new":true},""" +
                """"challenge":"c","username":"u","policy":{"accepted":[[{"later":"v","aaid":["A#1"]}]]},"tail":[]}""")

        assertEquals("u", request.username)
        // Proves the criteria object was still read correctly after its unknown key was skipped
        // ahead of aaid.
        assertEquals(listOf("A#1"), request.policy.accepted[0][0].aaid)
    }

    @Test
    fun aShortOutOfRangeFails() {
        // 40000 exceeds the Short maximum of 32767. The returned message is not needed, only the
        // throw.
        failure { read<ASMResponse>("""{"statusCode":40000}""") }
        // -32768 is the Short minimum and must still parse.
        assertEquals((-32768).toShort(), read<ASMResponse>("""{"statusCode":-32768}""").statusCode)
    }

    @Test
    fun matchCriteriaAndOperationHeaderKeepTheirDefaultsForAbsentKeys() {
        // Only keyIDs and tcDisplay are given. Every other member must equal what a no-argument
        // MatchCriteria holds.
        val criteria = read<MatchCriteria>("""{"keyIDs":["k1"],"tcDisplay":1}""")
        val defaults = MatchCriteria()
        assertEquals(listOf("k1"), criteria.keyIDs)
        assertEquals(1, criteria.tcDisplay)
        assertEquals(defaults.aaid, criteria.aaid)
        assertEquals(defaults.userVerification, criteria.userVerification)
        assertEquals(defaults.exts, criteria.exts)

        // This local shadows the header string field for the rest of the method.
        val header = read<OperationHeader>("""{"upv":{"major":1,"minor":0},"op":"Dereg","serverData":"sd"}""")
        // Built from the parsed upv and op, so that only the defaulted members are compared.
        val headerDefaults = OperationHeader(header.upv, header.op)
        assertEquals("sd", header.serverData)
        assertEquals(headerDefaults.appID, header.appID)
        assertEquals(headerDefaults.exts, header.exts)
    }
}
