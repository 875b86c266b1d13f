/*
 * Holds the one required integer navigation argument, stored under the key "user_mode_value". It
 * converts to and from a Bundle or a SavedStateHandle using that same key. The argument has no
 * default value. Reading a source that lacks the key throws IllegalArgumentException, and so does
 * a SavedStateHandle entry that holds null.
 */
package com.im.stealthtalk.ui.fragments.account_create.virtual_phone_number

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class eFragmentRegistrationVirtualPhoneNumberArgs(
  val userModeValue: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The key must stay identical to the one read in fromBundle and fromSavedStateHandle, or
    // reading the argument back will fail.
    result.putInt("user_mode_value", this.userModeValue)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("user_mode_value", this.userModeValue)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): eFragmentRegistrationVirtualPhoneNumberArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = eFragmentRegistrationVirtualPhoneNumberArgs::class.java.classLoader
      val __userModeValue : Int
      if (bundle.containsKey("user_mode_value")) {
        __userModeValue = bundle.getInt("user_mode_value")
      } else {
        throw IllegalArgumentException("Required argument \"user_mode_value\" is missing and does not have an android:defaultValue")
      }
      return eFragmentRegistrationVirtualPhoneNumberArgs(__userModeValue)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        eFragmentRegistrationVirtualPhoneNumberArgs {
      val __userModeValue : Int?
      if (savedStateHandle.contains("user_mode_value")) {
        // The stored value is read as a nullable Int, so a null entry is caught by the check below
        // rather than assigned.
        __userModeValue = savedStateHandle["user_mode_value"]
        if (__userModeValue == null) {
          throw IllegalArgumentException("Argument \"user_mode_value\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"user_mode_value\" is missing and does not have an android:defaultValue")
      }
      return eFragmentRegistrationVirtualPhoneNumberArgs(__userModeValue)
    }
  }
}
