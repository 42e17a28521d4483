/*
 * Checks the AES-CMAC holder built from a key and a Bouncy Castle provider: a known test vector,
 * truncation of the tag, a length dispatcher that chooses between two keys, and refusal in
 * FIPS-only mode.
 */
package app.shared

import fips.FipsSupport
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MacTest {
    private val provider = BouncyCastleProvider()
    /**
     * Turns a hex string into bytes, two digits per byte.
     */
    private fun hex(s: String) = s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    private val key = hex("2b7e151628aed2a6abf7158809cf4f3c")

    @Test
    fun rfc4493VectorAndTruncation() {
        val holder = ContextHolder(key, provider)
        val message = hex("6bc1bee22e409f96e93d7e117393172a")
        // The requested tag length may be at most 16 bytes: 16 gives the full tag, 10 gives its
        // first ten bytes, and 17 throws InvalidAlgorithmParameterException.
        assertArrayEquals(hex("070a16b46b4d4144f79bdd9dd04a287c"), holder.computeMac(message, 16))
        assertArrayEquals(hex("070a16b46b4d4144f79b"), holder.computeMac(message, 10))
        assertThrows(InvalidAlgorithmParameterException::class.java) { holder.computeMac(message, 17) }
    }

    @Test
    fun dispatchesByLength() {
        val short = ContextHolder(key, provider)
        val long = ContextHolder(ByteArray(32) { it.toByte() }, provider)
        // Kind 3 combines the two MACs: inputs of up to 64 bytes use the first and longer inputs
        // the second, so 64 goes to short and 65 to long.
        val holder = ContextHolder(short, long, 3)
        for (size in listOf(64, 65)) {
            val input = ByteArray(size) { it.toByte() }
            val expected = (if (size <= 64) short else long).computeMac(input, 16)
            val other = (if (size <= 64) long else short).computeMac(input, 16)
            assertArrayEquals(expected, holder.computeMac(input, 16))
            // The two keys must give different tags, or the dispatch check would pass whichever
            // MAC was used.
            assertFalse(expected.contentEquals(other))
        }
    }

    @Test
    fun fipsOnlyModeRefusesAesCmac() {
        // fipsOnly is global, so finally resets it to keep other tests unaffected; in this mode
        // building the holder itself must throw.
        FipsSupport.fipsOnly = true
        try {
            assertThrows(GeneralSecurityException::class.java) { ContextHolder(key, provider) }
        } finally {
            FipsSupport.fipsOnly = false
        }
    }
}
