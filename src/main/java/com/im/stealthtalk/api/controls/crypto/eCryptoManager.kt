/*
 * Hands out AES/GCM ciphers backed by AES-256 keys kept in the Android keystore.
 * CipherForEncryption or CipherForDecryption gets or creates the key named by the caller, then
 * initialises a fresh cipher with it. Encrypt and Decrypt then run that cipher over UTF-8 text.
 * For encryption the provider chooses the IV, which Encrypt returns with the ciphertext in
 * eCryptoManagerEncryptedData; decryption needs that same IV back, with a 128-bit tag length. If
 * the keystore reports a key as permanently invalidated, the key is deleted and regenerated and
 * the registered listener is told, since data sealed under the old key can no longer be read.
 * Failures are logged and returned as null.
 */
package com.im.stealthtalk.api.controls.crypto

import android.annotation.TargetApi
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import com.im.stealthtalk.api.types.eLog
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

@TargetApi(Build.VERSION_CODES.M)
class eCryptoManager {

    companion object {
        private const val TAG = "eCryptoManager"
    }

    /**
     * A single optional listener, replaced on each SetOnKeyReInitListener call; while null, key
     * re-initialisation goes unannounced.
     */
    private var keyReInitListener : eCryptoManagerKeyReInitListener? = null

    /**
     * Returns a new, uninitialised AES/GCM/NoPadding cipher on each call, or null if the provider
     * can't supply one.
     */
    private fun Cipher() : Cipher? {
        try {
            var cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_GCM + "/"
                    + KeyProperties.ENCRYPTION_PADDING_NONE)
            return cipher
        } catch (e : Exception) {
            eLog.ERROR(TAG, "[Cipher] ${e.localizedMessage}")
        }
        return null
    }

    /**
     * Reuses the keystore entry under _keyName if there is one, otherwise generates a 256-bit AES
     * key limited to GCM with no padding, for both encrypt and decrypt. Any failure, including an
     * entry that isn't a SecretKey and so fails the cast, gives null.
     */
    private fun GetOrCreateSecretKey(_keyName : String) : SecretKey? {
        eLog.DEBUG(TAG, "[GetOrCreateSecretKey]")
        try {
            // If Secretkey was previously created for that keyName, then grab and return it.
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null) // Keystore must be loaded before it can be accessed
            // A null password is how keystore entries are read here; a null result means no key
            // exists yet under that name.
            val alias = keyStore.getKey(_keyName, null)
            if (alias != null) return alias as SecretKey

            // if you reach here, then a new SecretKey must be generated for that keyName
            val paramsBuilder = KeyGenParameterSpec.Builder(_keyName,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            paramsBuilder.apply {
                setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                setKeySize(256)
            }

            val keyGenParams = paramsBuilder.build()
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            keyGenerator.init(keyGenParams)
            return keyGenerator.generateKey()
        } catch (e : Exception) {
            eLog.ERROR(TAG, "[GetOrCreateSecretKey] ${e.localizedMessage}")
            return null
        }
    }

    /**
     * The IV must be the one stored with the ciphertext; GCM checks the 128-bit authentication tag
     * later, when Decrypt calls doFinal.
     */
    fun CipherForDecryption(_keyName : String, _initializationVector : ByteArray) : Cipher? {
        try {
            var cipher = Cipher()
            var secretKey = GetOrCreateSecretKey(_keyName)
            if (secretKey != null) {
                try {
                    cipher?.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, _initializationVector))
                }
                catch (e : KeyPermanentlyInvalidatedException) {
                    eLog.ERROR(TAG, "[CipherForDecryption] first init failed with error/${e.localizedMessage}")
                    // next after KeyPermanentlyInvalidatedException happen
                    // force removing invalidated keys from keystore and keys reinitialization
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    keyStore.load(null)
                    // Removing the entry makes GetOrCreateSecretKey generate a new key under the
                    // same name just below.
                    keyStore.deleteEntry(_keyName)
                    cipher = Cipher()
                    secretKey = GetOrCreateSecretKey(_keyName)
                    if (secretKey == null) return null
                    cipher?.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, _initializationVector))
                    // The listener is told only after the replacement cipher has been initialised
                    // with the new key.
                    keyReInitListener?.OnKeyReInit()
                }
                // Null when Cipher() failed, since init is then skipped through the safe call.
                return cipher
            }
        }
        catch (e : Exception) {
            eLog.ERROR(TAG, "[CipherForDecryption] ${e.localizedMessage}")
            return null
        }
        // Reached only when no key could be found or created.
        return null
    }

    fun CipherForEncryption(_keyName : String) : Cipher? {
        try {
            var cipher = Cipher()
            var secretKey = GetOrCreateSecretKey(_keyName)
            if (secretKey != null) {
                try {
                    // No IV is passed, so the provider generates a fresh one for this cipher;
                    // Encrypt reads it back afterwards.
                    cipher?.init(Cipher.ENCRYPT_MODE, secretKey)
                }
                catch (e : KeyPermanentlyInvalidatedException) {
                    eLog.ERROR(TAG, "[CipherForEncryption] first init failed with error/${e.localizedMessage}")
                    // next after KeyPermanentlyInvalidatedException happen
                    // force removing invalidated keys from keystore and keys reinitialization
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    keyStore.load(null)
                    keyStore.deleteEntry(_keyName)
                    cipher = Cipher()
                    secretKey = GetOrCreateSecretKey(_keyName)
                    if (secretKey == null) return null
                    cipher?.init(Cipher.ENCRYPT_MODE, secretKey)
                    keyReInitListener?.OnKeyReInit()
                }

                return cipher
            }
        }
        catch (e : Exception) {
            eLog.ERROR(TAG, "[CipherForEncryption] ${e.localizedMessage}")
            return null
        }
        return null
    }

    /**
     * The cipher must come from CipherForDecryption with the IV saved alongside this ciphertext; a
     * wrong key, wrong IV or altered data makes doFinal throw, and the result is null.
     */
    fun Decrypt(_cipherText : ByteArray, _cipher : Cipher) : String? {
        var decryptedString : String? = null
            try {
                val dataBytes = _cipher.doFinal(_cipherText)
                decryptedString = String(dataBytes, Charsets.UTF_8)
            } catch (e : Exception) {
                eLog.ERROR(TAG, "[Decrypt] ${e.localizedMessage}")
                return null
            }
        return decryptedString
    }

    /**
     * The returned ciphertext carries the GCM tag at its end, and the IV is read from the cipher,
     * so both must be stored to decrypt later.
     */
    fun Encrypt(_plaintext : String, _cipher : Cipher) : eCryptoManagerEncryptedData? {
        var cipherText : ByteArray? = null
        try {
            cipherText = _cipher.doFinal(_plaintext.toByteArray(Charsets.UTF_8))
        }
        catch (e : Exception) {
            eLog.ERROR(TAG, "[Encrypt] ${e.localizedMessage}")
            return null
        }
        return eCryptoManagerEncryptedData(cipherText, _cipher.iv)
    }

    fun SetOnKeyReInitListener(_listener : eCryptoManagerKeyReInitListener) {
        keyReInitListener = _listener
    }

    /**
     * Called after an invalidated key has been deleted and replaced, so that data encrypted under
     * it can be handled.
     */
    interface eCryptoManagerKeyReInitListener {
        fun OnKeyReInit()
    }
}
