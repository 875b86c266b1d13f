/*
 * Declares an activity over the generic view model whose companion Start entry point, taking a
 * context and a target user mode, does no work, and whose view creation returns no content view.
 */
package com.im.stealthtalk.ui.activities.settings.account.billing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.view_models.eViewModel

class aEnterpriseBilling : eActivity<eViewModel>(eViewModel::class.java) {
  companion object {
    @JvmStatic
    public final fun Start(_context: Context, _targetUserMode: eUserMode) { }
  }
  
  override fun OnCreateView(bundle: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View? { return null; }
}
