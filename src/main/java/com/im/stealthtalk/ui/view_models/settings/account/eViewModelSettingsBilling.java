/*
 * Declares no members of its own, so it behaves exactly as the base eViewModel.
 */
package com.im.stealthtalk.ui.view_models.settings.account;

import com.im.stealthtalk.ui.view_models.eViewModel;

public final class eViewModelSettingsBilling extends eViewModel
{
}
