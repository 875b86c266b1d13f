/*
 * Pairs the AES/GCM ciphertext from eCryptoManager.Encrypt with the IV needed to decrypt it.
 */
package com.im.stealthtalk.api.controls.crypto

class eCryptoManagerEncryptedData(
    val cipherText : ByteArray,
    val initializationVector : ByteArray   // IV
){
    companion object {
        private const val TAG = "eCryptoManagerEncryptedData"
    }
}
