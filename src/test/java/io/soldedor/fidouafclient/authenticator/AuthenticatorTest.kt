/*
 * Checks that authenticator metadata JSON survives a Moshi read and write unchanged, and that
 * SHA.sha hashes bytes with a digest chosen by name. The JSON literal is both input and expected
 * output, so it must match the adapter's field order exactly.
 */
package io.soldedor.fidouafclient.authenticator

import com.squareup.moshi.Moshi
import io.soldedor.fidouafclient.authenticator.msgs.Authenticator
import io.soldedor.fidouafclient.authenticator.util.SHA
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import java.security.NoSuchAlgorithmException

class AuthenticatorTest {
    @Test
    fun readsAndWritesAuthenticatorMetadata() {
        // The empty supportedExtensionIDs array and every key are kept exactly as written, because
        // the last assertion compares the written JSON to this string character for character.
        val json = """{"title":"Finger","aaid":"ABCD#0001","description":"A fingerprint",""" +
            """"supportedUAFVersions":[{"major":1,"minor":0}],"assertionScheme":"UAFV1TLV",""" +
            """"authenticationAlgorithm":1,"attestationTypes":[15879,15880],"userVerification":2,""" +
            """"keyProtection":6,"matcherProtection":2,"attachmentHint":1,"isSecondFactorOnly":true,""" +
            """"tcDisplay":1,"tcDisplayContentType":"text/plain","icon":"data:,","supportedExtensionIDs":[]}"""
        val adapter = Moshi.Builder().build().adapter(Authenticator::class.java)

        val authenticator = adapter.fromJson(json)!!

        assertEquals("ABCD#0001", authenticator.aaid)
        // The adapter reads these numbers as Shorts, so the expected list is built with toShort; a
        // list of Ints would not be equal.
        assertEquals(listOf(15879.toShort(), 15880.toShort()), authenticator.attestationTypes)
        assertEquals(true, authenticator.isSecondFactorOnly)
        assertEquals(json, adapter.toJson(authenticator))
    }

    @Test
    fun hashesBytesWithANamedDigest() {
        // Each byte becomes two lowercase hex digits; %02x on a negative Byte still gives two
        // digits, not a sign-extended value.
        val hex = SHA.sha("abc".toByteArray(), "SHA-256").joinToString("") { "%02x".format(it) }

        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", hex)
    }

    @Test
    fun anUnknownDigestNameThrows() {
        assertThrows(NoSuchAlgorithmException::class.java) { SHA.sha(byteArrayOf(1), "SHA-999") }
    }
}
