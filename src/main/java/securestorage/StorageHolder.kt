package securestorage

import android.content.Context
import java.security.GeneralSecurityException
import javax.crypto.Cipher

/** The secure storage's state: its context, the factory of its cipher and the cipher in use. */
class StorageHolder(@JvmField val cipherContext: Context, @JvmField val cipherFactory: StorageCipherFactory) {
    @JvmField var storageCipher: StorageCipher? = null
}

/** Makes the storage cipher from a cipher that the biometric prompt authenticated. */
class StorageCipherFactory {
    @Throws(GeneralSecurityException::class)
    fun createStorageCipher(context: Context, cipher: Cipher?): StorageCipher =
        StorageCipher(cipher ?: throw GeneralSecurityException("The biometric prompt authenticated no cipher"))
}

/** The storage's cipher, holding the authenticated [cipher]. */
class StorageCipher(@JvmField val cipher: Cipher)
