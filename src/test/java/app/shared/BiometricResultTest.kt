/*
 * Checks how the biometric success handler treats its crypto object: a cipher is stored in the
 * StorageHolder and success is reported, while a crypto object without a cipher yields only an
 * error.
 */
package app.shared

import android.hardware.biometrics.BiometricPrompt
import javax.crypto.Cipher
import javax.crypto.Mac
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import securestorage.ResultCallback
import securestorage.StorageCipherFactory
import securestorage.StorageHolder

@RunWith(RobolectricTestRunner::class)
class BiometricResultTest {
    private val calls = ArrayList<Any?>()
    private val callback = object : ResultCallback {
        override fun onSuccess(value: Any?) { calls.add("success") }
        override fun onError(e: Exception) { calls.add(e) }
    }
    private val holder = StorageHolder(RuntimeEnvironment.getApplication(), StorageCipherFactory())

    /**
     * Each call builds a handler around the recording callback and the shared holder and feeds it
     * a result that wraps crypto.
     */
    private fun authenticate(crypto: BiometricPrompt.CryptoObject) =
        ContextHolder(callback, holder, 0).onSuccess(BiometricPrompt.AuthenticationResult(crypto, 2))

    @Test
    fun successStoresTheAuthenticatedCipher() {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        authenticate(BiometricPrompt.CryptoObject(cipher))
        // The stored cipher must be the very instance the prompt authenticated.
        assertSame(cipher, holder.storageCipher!!.cipher)
        assertEquals(listOf("success"), calls)
    }

    @Test
    fun failureReportsOnlyTheError() {
        // A Mac-based CryptoObject has no cipher, so StorageCipherFactory throws
        // GeneralSecurityException; the callback must get that error and no success call.
        authenticate(BiometricPrompt.CryptoObject(Mac.getInstance("HmacSHA256")))
        assertEquals(1, calls.size)
        assertTrue(calls[0] is java.security.GeneralSecurityException)
    }
}
