package crypto

import java.security.GeneralSecurityException

/** A message authentication code over an input, giving a tag of the requested length. */
interface MacFunction {
    @Throws(GeneralSecurityException::class)
    fun computeMac(input: ByteArray, outputLength: Int): ByteArray
}
