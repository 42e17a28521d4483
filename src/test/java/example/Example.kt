/*
 * Runs the README example under Robolectric and prints each result rather than asserting it.
 */
package example

import app.shared.ContextHolder
import appsetapi.AppSetIdInfo
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The README's example: an app asking for its App Set ID twice, then for an AES-CMAC tag. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        repeat(2) {
            val task = ContextHolder(context, 8).fetchAppSetInfo()
            // A failed task still prints, because the nullable cast and the exception suffix keep
            // it from throwing.
            val info = task.result as AppSetIdInfo?
            println("App Set ID: ${info?.id} (scope ${info?.scope})" + (task.exception?.let { ", failed: $it" } ?: ""))
        }
        // The key is the 16 bytes 0 to 15.
        val mac = ContextHolder(ByteArray(16) { it.toByte() }, BouncyCastleProvider())
        val tag = mac.computeMac("hello".toByteArray(), 16)
        // The "%02x" format turns each byte, negative ones included, into two hex digits.
        println("AES-CMAC tag (${tag.size} bytes): " + tag.joinToString("") { "%02x".format(it) })
    }
}
