/*
 * Holds the two public keys used for in-person verification, signaling and media, and turns them
 * into one string and back. The string constructor parses the length-prefixed text. Any malformed
 * input leaves both keys null, which IsValid reports as invalid. Serialize writes the same layout
 * that Unserialize reads.
 */
package com.im.stealthtalk.api.controls.verification_control.types.in_person.types

import com.im.stealthtalk.api.types.eLog

import java.util.Locale

class eVerificationInfo
{
  private val TAG = "eVerificationInfo"
  private val SPLITTER = '!' // length(publicKeySignaling) + "!" + length(publicKeyMedia) + "!" + publicKeySignaling + publicKeyMedia

  private var publicKeySignaling: String? = null
  private var publicKeyMedia: String? = null

  constructor(_verificationInfoSerialized: String)
  {
    eLog.DEBUG(TAG, "[constructor] _verificationInfoSerialized/$_verificationInfoSerialized")
    Unserialize(_verificationInfoSerialized)
  }

  constructor(_publicKeySignaling: String?, _publicKeyMedia: String?)
  {
    publicKeySignaling = _publicKeySignaling
    publicKeyMedia = _publicKeyMedia
  }

  //region > Internal

  private fun Unserialize(_verificationInfoSerialized: String?)
  {
    if (_verificationInfoSerialized != null)
    {
      // Without a first splitter, nothing is parsed and both keys stay null.
      val lSplitterIndex1 = _verificationInfoSerialized.indexOf(SPLITTER)
      if (lSplitterIndex1 != -1)
      {
        try
        {
          // parseInt accepts a sign, so negative sizes can get through here; the bounds check
          // below rejects them.
          val lSizePublicKeySignaling = Integer.parseInt(_verificationInfoSerialized.substring(0, lSplitterIndex1))
          val lSplitterIndex2 = _verificationInfoSerialized.indexOf(SPLITTER, lSplitterIndex1 + 1)
          if (lSplitterIndex2 != -1)
          {
            val lSizePublicKeyMedia = Integer.parseInt(_verificationInfoSerialized.substring(lSplitterIndex1 + 1, lSplitterIndex2))

            // keys follow the second splitter
            val lKeysStart = lSplitterIndex2 + 1
            val lRemaining = _verificationInfoSerialized.length - lKeysStart
            // The sizes must fit in the text after the second splitter, and any extra text is
            // ignored. For "3!2!abcXY", the keys start at 4 and 5 characters remain. 3 ≤ 5 and 2 ≤
            // 2, so signaling is "abc" and media is "XY".
            if (lSizePublicKeySignaling >= 0 && lSizePublicKeyMedia >= 0 &&
                lSizePublicKeySignaling <= lRemaining && lSizePublicKeyMedia <= lRemaining - lSizePublicKeySignaling)
            {
              publicKeySignaling = _verificationInfoSerialized.substring(lKeysStart, lKeysStart + lSizePublicKeySignaling)
              publicKeyMedia = _verificationInfoSerialized.substring(lKeysStart + lSizePublicKeySignaling, lKeysStart + lSizePublicKeySignaling + lSizePublicKeyMedia)
            }
            else
            {
              eLog.DEBUG("[eQRVerificationInfo]", "Unserialize failed/invalid key sizes")
            }
          }
        }
        catch (_e: NumberFormatException)
        {
          // A non-numeric size ends up here, and both keys stay null.
          eLog.DEBUG("[eQRVerificationInfo]", "Unserialize failed/" + _e.localizedMessage)
        }
      }
    }
  }

  //endregion

  //region > Public

  fun IsValid(): Boolean
  {
    // Both keys are needed; one parsed key alone is not enough.
    return publicKeySignaling != null && publicKeyMedia != null
  }

  fun PublicKeyMedia(): String?
  {
    return publicKeyMedia
  }

  fun PublicKeySignaling(): String?
  {
    return publicKeySignaling
  }

  fun Serialize(): String
  {
    // Null keys are replaced in the fields themselves with placeholder text. After Serialize,
    // IsValid returns true.
    if (publicKeySignaling == null)
    {
      publicKeySignaling = "PUBLic key signaling"
    }

    if (publicKeyMedia == null)
    {
      publicKeyMedia = "PUBLic key media"
    }

    // For the keys "abc" and "XY", the output is "3!2!abcXY". Locale.ENGLISH keeps the digits
    // ASCII so the parser can read them.
    return String.format(Locale.ENGLISH, "%d!%d!%s%s", publicKeySignaling!!.length, publicKeyMedia!!.length, publicKeySignaling, publicKeyMedia)
  }

  //endregion
}
