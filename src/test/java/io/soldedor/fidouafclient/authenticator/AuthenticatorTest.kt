package io.soldedor.fidouafclient.authenticator

import io.soldedor.fidouafclient.authenticator.util.SHA
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import java.security.NoSuchAlgorithmException

class AuthenticatorTest {
    @Test
    fun hashesBytesWithANamedDigest() {
        val hex = SHA.sha("abc".toByteArray(), "SHA-256").joinToString("") { "%02x".format(it) }

        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", hex)
    }

    @Test
    fun anUnknownDigestNameThrows() {
        assertThrows(NoSuchAlgorithmException::class.java) { SHA.sha(byteArrayOf(1), "SHA-999") }
    }
}
