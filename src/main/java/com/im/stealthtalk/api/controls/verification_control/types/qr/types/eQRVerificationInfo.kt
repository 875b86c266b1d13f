package com.im.stealthtalk.api.controls.verification_control.types.qr.types

import com.im.stealthtalk.api.types.eLog

import java.util.Locale

/**
 * What a verification QR code carries: the owner's uidTRI, serialized phone number and the two
 * public keys. The text form follows eVerificationInfo, with the uidTRI and one more length in
 * front: "<uidTRI>!<len phone>!<len key1>!<len key2>!<phone><key1><key2>", so uidTRI 7, phone "+1"
 * and keys "abc" and "de" give "7!2!3!2!+1abcde".
 */
class eQRVerificationInfo
{
  private val TAG = "eQRVerificationInfo"
  private val SPLITTER = '!'

  // -1 marks "unset", so an info whose uidTRI is -1 is never valid, even after a successful
  // Unserialize.
  private var uidTRI: Int = -1
  private var phoneNumberSerialized: String? = null
  private var publicKeySignaling: String? = null
  private var publicKeyMedia: String? = null

  constructor(_qrInfoSerialized: String)
  {
    eLog.DEBUG(TAG, "[constructor] _qrInfoSerialized/$_qrInfoSerialized")
    Unserialize(_qrInfoSerialized)
  }

  constructor(_uidTRI: Int, _phoneNumberSerialized: String?, _publicKeySignaling: String?, _publicKeyMedia: String?)
  {
    uidTRI = _uidTRI
    phoneNumberSerialized = _phoneNumberSerialized
    publicKeySignaling = _publicKeySignaling
    publicKeyMedia = _publicKeyMedia
  }

  //region > Internal

  /**
   * Any malformed text (missing splitter, a non-numeric field, lengths that do not fit) leaves
   * every field unset, so IsValid is false.
   */
  private fun Unserialize(_qrInfoSerialized: String)
  {
    try
    {
      // uidTRI and the three lengths, each followed by the splitter
      val fields = IntArray(4)
      var start = 0
      // Reads the four numbers in order. For "7!2!3!2!+1abcde" they are 7, 2, 3 and 2, and start
      // ends at 8, the index of "+1abcde".
      for (i in fields.indices)
      {
        val splitterIndex = _qrInfoSerialized.indexOf(SPLITTER, start)
        if (splitterIndex == -1)
        {
          eLog.DEBUG(TAG, "Unserialize failed/splitter not found")
          return
        }
        // An empty field throws NumberFormatException, caught below. A signed field such as "-3"
        // parses and is rejected by the size check.
        fields[i] = Integer.parseInt(_qrInfoSerialized.substring(start, splitterIndex))
        start = splitterIndex + 1
      }

      val sizePhone = fields[1]
      val sizeSignaling = fields[2]
      val sizeMedia = fields[3]
      if (sizePhone < 0 || sizeSignaling < 0 || sizeMedia < 0 ||
          sizePhone.toLong() + sizeSignaling + sizeMedia > _qrInfoSerialized.length - start)
      {
        eLog.DEBUG(TAG, "Unserialize failed/invalid sizes")
        return
      }

      // Fields are assigned only after every check has passed, so any failure leaves all of them
      // unset.
      uidTRI = fields[0]
      phoneNumberSerialized = _qrInfoSerialized.substring(start, start + sizePhone)
      start += sizePhone
      publicKeySignaling = _qrInfoSerialized.substring(start, start + sizeSignaling)
      start += sizeSignaling
      // Any text after the media key is ignored.
      publicKeyMedia = _qrInfoSerialized.substring(start, start + sizeMedia)
    }
    catch (_e: NumberFormatException)
    {
      eLog.DEBUG(TAG, "Unserialize failed/" + _e.localizedMessage)
    }
  }

  //endregion

  //region > Public

  fun IsValid(): Boolean
  {
    // Only null counts as missing, so "7!0!0!0!" gives a valid info whose three strings are empty.
    return uidTRI != -1 && phoneNumberSerialized != null && publicKeySignaling != null && publicKeyMedia != null
  }

  fun PhoneNumberSerialized(): String?
  {
    return phoneNumberSerialized
  }

  fun PublicKeyMedia(): String?
  {
    return publicKeyMedia
  }

  fun PublicKeySignaling(): String?
  {
    return publicKeySignaling
  }

  /**
   * A missing value is written as an empty one.
   */
  fun Serialize(): String
  {
    // Serializing and then unserializing turns a null into an empty string, so the copy can pass
    // IsValid where this one did not.
    val phone = phoneNumberSerialized.orEmpty()
    val signaling = publicKeySignaling.orEmpty()
    val media = publicKeyMedia.orEmpty()
    // Locale.ENGLISH keeps the digits ASCII, so Unserialize can read them under any device locale.
    return String.format(Locale.ENGLISH, "%d!%d!%d!%d!%s%s%s", uidTRI, phone.length, signaling.length, media.length, phone, signaling, media)
  }

  fun UidTRI(): Int
  {
    return uidTRI
  }

  //endregion
}
