/*
 * Builds the account settings screen in code, adding headers, items and dividers to a container,
 * and sends every item click to one dispatcher keyed by view id. Sensitive actions are not done
 * directly. These are billing, the authorization method, restore info, blocked devices, account
 * removal, and turning keep-auth or offline work on. The fragment asks the view model for
 * authorization and acts only when the authorization-granted observer delivers the matching
 * request. Observers attached in onViewCreated push state back into the items, and Init runs after
 * all of them are attached. The erase-history confirmation dialogs report back through a child
 * fragment result listener registered in onCreate.
 */
package com.im.stealthtalk.ui.fragments.settings.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.backup.aAccountBackup
import com.im.stealthtalk.ui.activities.settings.account.aOneTimePassword
import com.im.stealthtalk.ui.activities.settings.account.aSettingsAccountRemoveVirtualPhoneNumber
import com.im.stealthtalk.ui.activities.settings.account.aSettingsBilling
import com.im.stealthtalk.ui.activities.settings.account.aSettingsBlockedDevices
import com.im.stealthtalk.ui.activities.settings.authorization.aAuthorizationSetup
import com.im.stealthtalk.ui.activities.settings.restore_info.aRestoreInfoSetup
import com.im.stealthtalk.ui.activities.settings.restore_info.aRestoreInfoUpdate
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogAccountLogoutConfirm
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogSettingsAccountRemove
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogSettingsEraseChatsHistoryForEveryone
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogSettingsEraseChatsHistoryOnDevice
import com.im.stealthtalk.ui.custom_elements.eSettingsGroupDivider
import com.im.stealthtalk.ui.custom_elements.eSettingsGroupHeader
import com.im.stealthtalk.ui.custom_elements.eSettingsItem
import com.im.stealthtalk.ui.custom_elements.eSettingsItemBool
import com.im.stealthtalk.ui.custom_elements.eSettingsItemCommented
import com.im.stealthtalk.ui.custom_elements.eSettingsItemDivider
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eUtilsUrl
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelFragmentSettingsAccount
import com.im.stealthtalk.ui.view_models.settings.enums.eWaitingAuthForSettingsAccess
import com.im.stealthtalk.utils.eUtilsConst

/**
 * Uses Any as the first type argument and eViewModelFragmentSettingsAccount as the view model
 * type. All state changes and account actions go through GetViewModel() from the base class, and
 * the fragment itself keeps no fields.
 */
class eFragmentSettingsAccount :
    eFragment<Any, eViewModelFragmentSettingsAccount>(
        null,
        eViewModelFragmentSettingsAccount::class.java
    ) {

    //
    // companion
    //

    companion object {
    }

    //
    // private
    //

    private fun ActivityOpen(activityClass: Class<*>) {
        // The intent is built from the hosting activity, so this helper is meant to be called
        // while the fragment is attached, as it is from click and observer callbacks.
        val intent = Intent(activity, activityClass)
        // With SINGLE_TOP, if the target activity is already at the top of the task, that instance
        // receives the intent instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    private fun OnAccountLogout() {
        // Shown on childFragmentManager with no tag. The result listener in onCreate has no branch
        // for this dialog, so this fragment takes no follow-up action on its answer.
        eAlertDialogAccountLogoutConfirm().show(childFragmentManager, null)
    }

    /**
     * Runs from the ObserveAuthorizationGrantedFor observer once the view model reports that
     * authorization for a request passed. It finishes the action that OnSettingsItemClick,
     * OnKeepAuth or OnOfflineWorkToggleRequest started by calling AuthorizationRequestFor.
     */
    private fun OnAuthorizationGrantedFor(request: eWaitingAuthForSettingsAccess) {
        eLog.WARNING(
            "eFragmentSettingsAccount",
            "[OnAuthorizationGranted] _request/$request"
        )

        // Each request value maps to one action. A value with no branch here falls into else and
        // is dropped without effect.
        when (request) {
            eWaitingAuthForSettingsAccess.BILLING -> {
                ActivityOpen(aSettingsBilling::class.java)
            }

            eWaitingAuthForSettingsAccess.AUTHORIZATION -> {
                ActivityOpen(aAuthorizationSetup::class.java)
            }

            eWaitingAuthForSettingsAccess.BLOCKED_DEVICES -> {
                ActivityOpen(aSettingsBlockedDevices::class.java)
            }

            // The toggle happens only now, after authorization. The new state comes back through
            // ObserveKeepAuth or ObserveSettingsOfflineWork, which update the switch.
            eWaitingAuthForSettingsAccess.KEEP_AUTH -> GetViewModel().KeepAuthToggle()
            eWaitingAuthForSettingsAccess.OFFLINE_WORK -> GetViewModel().OfflineWorkToggle()
            eWaitingAuthForSettingsAccess.RESTORE_INFO -> {
                // Availability is read from eCore at grant time, not from the observed flag. For
                // example, IsAvailable() returning true opens aRestoreInfoUpdate, and false opens
                // aRestoreInfoSetup.
                val cls = if (eCore.Get().AccountControl().RestoreInfo().IsAvailable()) {
                    aRestoreInfoUpdate::class.java
                } else {
                    aRestoreInfoSetup::class.java
                }

                ActivityOpen(cls)
            }

            eWaitingAuthForSettingsAccess.REMOVE_ACCOUNT -> {
                // Accounts using a virtual phone number go to their own removal screen.
                // requireContext() throws if the fragment is no longer attached. Other accounts
                // get the removal confirmation dialog under the tag "dlg_remove_account".
                if (GetViewModel().IsAccountUseVirtualPhoneNumber()) {
                    aSettingsAccountRemoveVirtualPhoneNumber.Start(requireContext())
                } else {
                    eAlertDialogSettingsAccountRemove().show(childFragmentManager, "dlg_remove_account")
                }
            }

            else -> {}
        }
    }

    /**
     * Arguments are set before show so the dialog has them when it is created. A positive answer
     * comes back to the listener in onCreate under this dialog's DLG_ID and triggers
     * EraseChatsHistoryForEveryone.
     */
    private fun OnEraseChatsHistoryForEveryone() {
        val dialog = eAlertDialogSettingsEraseChatsHistoryForEveryone()
        dialog.arguments = bundleOf(
            "isSingleUser" to false
        )

        dialog.show(childFragmentManager, null)
    }

    /**
     * Same pattern as the for-everyone dialog. A positive answer matching its DLG_ID makes the
     * listener in onCreate call EraseChatsHistoryOnDevice.
     */
    private fun OnEraseChatsHistoryOnDevice() {
        val dialog = eAlertDialogSettingsEraseChatsHistoryOnDevice()
        dialog.arguments = bundleOf(
            "isSingleUser" to false
        )

        dialog.show(childFragmentManager, null)
    }

    private fun OnKeepAuth() {
        // view is null before onCreateView or after the view is destroyed, and the click is then
        // ignored. A missing item is ignored the same way.
        val root = view ?: return
        val item = root.findViewById<eSettingsItemBool?>(R.id.settings_account_keep_auth) ?: return
        // The check is asymmetric. If the switch is currently on, turning it off toggles at once.
        // If it is off, turning it on first needs authorization, and OnAuthorizationGrantedFor
        // does the toggle. The switch is not flipped here; it only changes when the view model's
        // value comes back through OnKeepAuthUpdate.
        if (item.IsChecked()) {
            GetViewModel().KeepAuthToggle()
        } else {
            GetViewModel().AuthorizationRequestFor(this, eWaitingAuthForSettingsAccess.KEEP_AUTH)
        }
    }

    private fun OnKeepAuthUpdate(isKeepAuth: Boolean) {
        val root = view ?: return
        // Applies the view model's value to the switch. The safe call skips the update if the item
        // is not in the current view.
        root.findViewById<eSettingsItemBool?>(R.id.settings_account_keep_auth)?.CheckUpdate(isKeepAuth)
    }

    private fun OnOfflineWorkToggleRequest() {
        val root = view ?: return
        val item = root.findViewById<eSettingsItemBool?>(R.id.settings_account_offline_work) ?: return
        // Same rule as keep-auth. Switching offline work off happens immediately, while switching
        // it on goes through AuthorizationRequestFor with OFFLINE_WORK.
        if (item.IsChecked()) {
            GetViewModel().OfflineWorkToggle()
        } else {
            GetViewModel().AuthorizationRequestFor(this, eWaitingAuthForSettingsAccess.OFFLINE_WORK)
        }
    }

    private fun OnOfflineWorkUpdate(isOfflineWork: Boolean) {
        val root = view ?: return
        // Mirrors the view model's offline-work value into the switch, and does nothing when the
        // view or item is absent.
        root.findViewById<eSettingsItemBool?>(R.id.settings_account_offline_work)?.CheckUpdate(isOfflineWork)
    }

    /**
     * Swaps the title token of the restore-information item to match whether restore info already
     * exists.
     */
    private fun OnRestoreInfoAvailable(isAvailable: Boolean) {
        eLog.DEBUG(
            "eFragmentSettingsAccount",
            "[OnRestoreInfoAvailable] _isAvailable/$isAvailable"
        )

        val root = view ?: return
        root.findViewById<eSettingsItem?>(R.id.settings_account_restore_information)
            ?.let{
                eLog.DEBUG(
                    "eFragmentSettingsAccount",
                    "[OnRestoreInfoAvailable] _isAvailable/$isAvailable lcz update"
                )
                // For example, true selects "settings_account_restore_info_change" and false
                // selects "settings_account_restore_info_set". onCreateView starts the item with
                // the change token, so it shows that until the first value arrives.
                it.TitleTokenUpdate(if (isAvailable) "settings_account_restore_info_change" else "settings_account_restore_info_set")
            }
    }

    private fun OnSDSDeleteAvailableUpdate(isDeleteForEveryoneAvailable: Boolean) {
        val root = view ?: return

        // GONE removes the item from layout rather than leaving a blank gap. The divider that
        // follows it has no id, so this method does not touch it.
        root.findViewById<View?>(R.id.settings_account_erase_chats_history_for_everyone)
            ?.visibility = if (isDeleteForEveryoneAvailable) View.VISIBLE else View.GONE
    }

    /**
     * Every clickable item in onCreateView sets this as its click listener, so the view id is the
     * only thing that tells the actions apart. Headers and dividers have no listener and never
     * reach here, and unknown ids hit the empty else.
     */
    private fun OnSettingsItemClick(view: View) {
        when (view.id) {
            R.id.settings_account_one_time_password -> {
                ActivityOpen(aOneTimePassword::class.java)
            }

            // Billing, authorization method, restore info, blocked devices and account removal all
            // go through AuthorizationRequestFor. Their screens or dialogs open only in
            // OnAuthorizationGrantedFor.
            R.id.settings_account_billing -> {
                GetViewModel().AuthorizationRequestFor(this,
                    eWaitingAuthForSettingsAccess.BILLING
                )
            }

            // The virtual phone number settings open an external page without any authorization
            // request.
            R.id.settings_account_virtual_phone_number_settings -> {
                OnVPNSettings()
            }

            // Keep-auth and offline work are routed to helpers, because only turning them on needs
            // authorization.
            R.id.settings_account_keep_auth -> {
                OnKeepAuth()
            }

            R.id.settings_account_stealth_mode_method -> {
                GetViewModel().AuthorizationRequestFor(this,
                    eWaitingAuthForSettingsAccess.AUTHORIZATION
                )
            }

            R.id.settings_account_restore_information -> {
                GetViewModel().AuthorizationRequestFor(this,
                    eWaitingAuthForSettingsAccess.RESTORE_INFO
                )
            }

            R.id.settings_account_offline_work -> {
                OnOfflineWorkToggleRequest()
            }

            // The recovery switch toggles directly in the view model, with no authorization step.
            // Its shown state updates through OnUseAccountRecoveryUpdate.
            R.id.fragment_settings_account_use_recovery -> {
                GetViewModel().UseRecoveryFieldToggle()
            }

            R.id.settings_account_blocked_devices -> {
                GetViewModel().AuthorizationRequestFor(this,
                    eWaitingAuthForSettingsAccess.BLOCKED_DEVICES
                )
            }

            // Both erase actions only open a confirmation dialog. The erase itself runs from the
            // result listener in onCreate after a positive answer.
            R.id.settings_account_erase_chats_history_on_device -> {
                OnEraseChatsHistoryOnDevice()
            }

            R.id.settings_account_erase_chats_history_for_everyone -> {
                OnEraseChatsHistoryForEveryone()
            }

            // The backup screen opens directly, without authorization.
            R.id.fragment_settings_account_backup -> {
                ActivityOpen(aAccountBackup::class.java)
            }

            R.id.fragment_settings_account_logout -> {
                OnAccountLogout()
            }

            // The confirmation for deletion is shown only after authorization. Virtual-number
            // accounts get a separate screen, as chosen in OnAuthorizationGrantedFor.
            R.id.settings_account_delete_account -> {
                GetViewModel().AuthorizationRequestFor(this, eWaitingAuthForSettingsAccess.REMOVE_ACCOUNT)
            }

            else -> {}
        }
    }

    private fun OnUseAccountRecoveryUpdate(update: Boolean) {
        // The chained safe calls make this a no-op when the view or the switch is missing.
        view?.findViewById<eSettingsItemBool?>(R.id.fragment_settings_account_use_recovery)
            ?.CheckUpdate(update)
    }

    private fun OnUserModeUpdate(userMode: eUserMode?) {
        // A null mode leaves the billing comment as it was. A non-null mode writes the text from
        // userMode.Lcz() as the billing item's comment.
        userMode?.let {
            SetValueString(
                R.id.settings_account_billing,
                userMode.Lcz()
            )
        }
    }

    private fun OnVPNAvailable(isAvailable: Boolean) {
        val root = view ?: return

        // The divider and the item are shown or hidden together, so no lone divider is left when
        // the item is hidden. Both start GONE in onCreateView, so neither appears until the view
        // model reports true.
        root
            .findViewById<View>(R.id.settings_account_virtual_phone_number_settings_divider)
            ?.visibility = if (isAvailable) View.VISIBLE else View.GONE
        root
            .findViewById<View>(R.id.settings_account_virtual_phone_number_settings)
            ?.visibility = if (isAvailable) View.VISIBLE else View.GONE
    }

    private fun OnVPNSettings() {
        // eUtilsConst.IsMasterRelease picks one address for master release builds and another for
        // all other builds. The chosen address is handed to eUtilsUrl.URLOpen.
        eUtilsUrl.URLOpen(if (eUtilsConst.IsMasterRelease) {
            "https://login.idprovider.example/auth/realms/main/account/virtual-pn"
        } else {
            "https://login-stage.idprovider.example"
        })
    }

    /**
     * resId must name an eSettingsItemCommented. The only one built in onCreateView is the billing
     * item. A missing view or a null root makes this a no-op.
     */
    private fun SetValueString(resId: Int, value: String?) {
        val root = view ?: return

        root.findViewById<eSettingsItemCommented?>(resId)
            ?.SetComment(value)
    }

    //
    // eFragment
    //

    // override

    override fun OnLocalizationUpdated() {
        // The base class runs first, then each item built in onCreateView is looked up by id and
        // refreshes its own text. An item added to onCreateView without being added here would not
        // follow a language change.
        super.OnLocalizationUpdated()

        // Localization can be triggered when there is no view, in which case only the base class
        // part runs.
        val root = view ?: return

        root.findViewById<eSettingsGroupHeader?>(R.id.settings_account_header_service)
            ?.OnLocalizationUpdated()
        root.findViewById<eSettingsItem?>(R.id.settings_account_one_time_password)
            ?.OnLocalizationUpdated()
        root.findViewById<eSettingsItemCommented?>(R.id.settings_account_billing)
            ?.OnLocalizationUpdated()
        root.findViewById<eSettingsItem?>(R.id.settings_account_virtual_phone_number_settings)
            ?.OnLocalizationUpdated()

        root.findViewById<eSettingsGroupHeader?>(R.id.settings_account_header_security)
            ?.OnLocalizationUpdated()
        root.findViewById<eSettingsItemBool?>(R.id.settings_account_keep_auth)
            ?.OnLocalizationUpdated()
        root.findViewById<eSettingsItemBool?>(R.id.settings_account_offline_work)
            ?.OnLocalizationUpdated()
        root.findViewById<eSettingsItem?>(R.id.settings_account_stealth_mode_method)
            ?.OnLocalizationUpdated()
        // The restore-information item refreshes with whichever title token OnRestoreInfoAvailable
        // last set.
        root.findViewById<eSettingsItem?>(R.id.settings_account_restore_information)
            ?.OnLocalizationUpdated()
        root.findViewById<eSettingsItemBool?>(R.id.fragment_settings_account_use_recovery)
            ?.OnLocalizationUpdated()
        root.findViewById<eSettingsItem?>(R.id.settings_account_blocked_devices)
            ?.OnLocalizationUpdated()

        root.findViewById<eSettingsGroupHeader?>(R.id.settings_account_group_title_chat)
            ?.OnLocalizationUpdated()
        root.findViewById<eSettingsItem?>(R.id.settings_account_erase_chats_history_for_everyone)
            ?.OnLocalizationUpdated()
        root.findViewById<eSettingsItem?>(R.id.settings_account_erase_chats_history_on_device)
            ?.OnLocalizationUpdated()

        root.findViewById<eSettingsGroupHeader?>(R.id.settings_account_group_title_account)
            ?.OnLocalizationUpdated()
        root.findViewById<eSettingsItem?>(R.id.fragment_settings_account_backup)
            ?.OnLocalizationUpdated()
        root.findViewById<eSettingsItem?>(R.id.fragment_settings_account_logout)
            ?.OnLocalizationUpdated()
        root.findViewById<eSettingsItem?>(R.id.settings_account_delete_account)
            ?.OnLocalizationUpdated()
    }

    // Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // The erase dialogs are shown on childFragmentManager, so the listener must be on that
        // manager and not the parent's. Registering in onCreate with this fragment as the
        // lifecycle owner keeps it in place across view recreation.
        super.onCreate(savedInstanceState)

        // The key must match the one the dialogs use when they set their result. Results posted
        // under any other key never reach this callback.
        childFragmentManager.setFragmentResultListener(
            "bundle_extra_dialog_result_key",
            this
        ) { _: String, bundle: Bundle ->
            val dialogId = bundle.getInt("bundle_extra_dialog_result_id")
            // getInt returns 0 when the id is missing, and getString returns null when the result
            // is missing.
            val result = bundle.getString("bundle_extra_dialog_result")
            // Only the positive result string proceeds. A null result, cancel, or any other value
            // returns before the id is checked.
            if (result != "bundle_extra_dialog_result_positive") {
                return@setFragmentResultListener
            }

            // Only the two erase dialog ids trigger work. Any other id, such as one from the
            // logout or remove-account dialogs if they post under this key, falls through with no
            // action.
            when (dialogId) {
                eAlertDialogSettingsEraseChatsHistoryForEveryone.DLG_ID -> {
                    GetViewModel().EraseChatsHistoryForEveryone()
                }

                eAlertDialogSettingsEraseChatsHistoryOnDevice.DLG_ID -> {
                    GetViewModel().EraseChatsHistoryOnDevice()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        eLog.DEBUG("eFragmentSettingsAccount", "[onCreateView]")
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_settings, container, false)

        // findViewById here is typed non-null, so a layout without fragment_settings_container
        // fails at this point. The order of addView calls below is the order of the rows on
        // screen.
        root
            .findViewById<LinearLayout>(R.id.fragment_settings_container)
            .let { content ->
                content.addView(
                    eSettingsGroupHeader(
                        activity,
                        R.id.settings_account_header_service,
                        "settings_account_group_header_service"
                    )
                )

                content.addView(
                    eSettingsItem(
                        activity,
                        R.id.settings_account_one_time_password,
                        R.drawable.ic_one_time_password,
                        "settings_account_one_time_password"
                    )
                        .apply {
                            setOnClickListener {
                                OnSettingsItemClick(it)
                            }
                        })

                // Dividers without an id cannot be found later, so they stay visible whatever
                // happens to the rows around them.
                content.addView(eSettingsItemDivider(activity))

                content.addView(
                    eSettingsItemCommented(
                        activity,
                        R.id.settings_account_billing,
                        R.drawable.ic_settings_account_subscription,
                        "settings_account_billing",
                        null
                    )
                        .apply {
                            setOnClickListener { OnSettingsItemClick(it) }
                        })

                // This divider gets an id so OnVPNAvailable can show it together with the virtual
                // phone number item.
                content.addView(eSettingsItemDivider(activity).apply {
                    id = R.id.settings_account_virtual_phone_number_settings_divider
                    visibility = View.GONE
                })

                content.addView(
                    eSettingsItem(
                        activity,
                        R.id.settings_account_virtual_phone_number_settings,
                        R.drawable.ic_settings_account_vpn,
                        "settings_account_manage_virtual_phone_number"
                    )
                        .apply {
                            setOnClickListener { OnSettingsItemClick(it) }
                            // Hidden until the view model reports that the virtual phone number
                            // option is available.
                            visibility = View.GONE
                        })

                content.addView(eSettingsGroupDivider(activity))

                content.addView(
                    eSettingsGroupHeader(
                        activity,
                        R.id.settings_account_header_security,
                        "settings_account_group_header_security"
                    )
                )

                // The switch items are built with inflater.context, while the other rows use
                // activity. Their checked state is set later by the observers in onViewCreated.
                content.addView(eSettingsItemBool(
                    inflater.context,
                    R.id.settings_account_keep_auth,
                    R.drawable.ic_settings_account_keep_auth,
                    "settings_account_keep_auth"
                )
                    .apply {
                        setOnClickListener { OnSettingsItemClick(it) }
                    })

                content.addView(eSettingsItemDivider(activity))

                content.addView(eSettingsItem(
                    activity,
                    R.id.settings_account_stealth_mode_method,
                    R.drawable.ic_settings_account_passcode_change,
                    "settings_account_stealth_mode_method"
                )
                    .apply {
                        setOnClickListener { OnSettingsItemClick(it) }
                    })

                content.addView(eSettingsItemDivider(activity))

                content.addView(eSettingsItemBool(
                    inflater.context,
                    R.id.fragment_settings_account_use_recovery,
                    R.drawable.ic_settings_account_use_recovery,
                    "restore_info_use_recovery"
                )
                    .apply {
                        setOnClickListener { OnSettingsItemClick(it) }
                    })

                content.addView(eSettingsItemDivider(activity))

                // Starts with the change token, and OnRestoreInfoAvailable later swaps the title
                // once availability is known.
                content.addView(eSettingsItem(
                    activity,
                    R.id.settings_account_restore_information,
                    R.drawable.settings_restore_info,
                    "settings_account_restore_info_change"
                )
                    .apply {
                        setOnClickListener { OnSettingsItemClick(it) }
                    })

                content.addView(eSettingsItemDivider(activity))

                content.addView(eSettingsItemBool(
                    inflater.context,
                    R.id.settings_account_offline_work,
                    R.drawable.ic_settings_account_offline_work,
                    "settings_account_offline_work"
                )
                    .apply {
                        setOnClickListener {
                            OnSettingsItemClick(it)
                        }
                    })

                content.addView(eSettingsItemDivider(activity))

                content.addView(eSettingsItem(
                    activity,
                    R.id.settings_account_blocked_devices,
                    R.drawable.settings_blocked_devices,
                    "settings_account_blocked_devices"
                )
                    .apply {
                        setOnClickListener { OnSettingsItemClick(it) }
                    })

                content.addView(eSettingsGroupDivider(activity))

                content.addView(
                    eSettingsGroupHeader(
                        activity,
                        R.id.settings_account_group_title_chat,
                        "settings_account_group_header_chat"
                    )
                )

                // Visible from the start, then hidden by OnSDSDeleteAvailableUpdate if the view
                // model reports that delete-for-everyone is unavailable.
                content.addView(
                    eSettingsItem(
                        activity,
                        R.id.settings_account_erase_chats_history_for_everyone,
                        R.drawable.settings_erase_chats_history_for_everyone,
                        "settings_account_erase_chats_history_for_everyone"
                    )
                        .apply {
                            setOnClickListener { OnSettingsItemClick(it) }
                        })

                content.addView(eSettingsItemDivider(activity))

                content.addView(eSettingsItem(
                    activity,
                    R.id.settings_account_erase_chats_history_on_device,
                    R.drawable.settings_erase_chats_history_on_device,
                    "settings_account_erase_chats_history_on_device"
                )
                    .apply {
                        setOnClickListener { OnSettingsItemClick(it) }
                    })

                content.addView(eSettingsGroupDivider(activity))

                content.addView(
                    eSettingsGroupHeader(
                        activity,
                        R.id.settings_account_group_title_account,
                        "settings_account_group_header_account"
                    )
                )

                // Each row in the account group sends its click to OnSettingsItemClick. Logout and
                // deletion then branch into a dialog or an authorization request.
                content.addView(eSettingsItem(
                    activity,
                    R.id.fragment_settings_account_backup,
                    R.drawable.ic_settings_account_backup,
                    "settings_account_backup_account"
                )
                    .apply {
                        setOnClickListener { OnSettingsItemClick(it) }
                    })

                content.addView(eSettingsItemDivider(activity))

                content.addView(eSettingsItem(
                    activity,
                    R.id.fragment_settings_account_logout,
                    R.drawable.ic_settings_account_logout,
                    "settings_account_logout_account"
                )
                    .apply {
                        setOnClickListener { OnSettingsItemClick(it) }
                    })

                content.addView(eSettingsItemDivider(activity))

                content.addView(eSettingsItem(
                    activity,
                    R.id.settings_account_delete_account,
                    R.drawable.ic_settings_account_remove_account,
                    "settings_account_delete_account"
                )
                    .apply {
                        setOnClickListener { OnSettingsItemClick(it) }
                    })
            }

        // The returned view is what the view and findViewById calls in the other methods search.
        return root
    }

    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?) {
        // Observers are registered only after the view exists, because every handler looks up
        // items in view.
        super.onViewCreated(_rootView, savedInstanceState)

        // Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // is registered again when the view is recreated, with no leftover callbacks on a stale
        // view.
        GetViewModel().let { viewModel ->
            viewModel.ObserveAuthorizationGrantedFor(viewLifecycleOwner) { req ->
                OnAuthorizationGrantedFor(req)
            }
            viewModel.ObserveSDSDeleteAvailable(viewLifecycleOwner) { isDeleteForEveryoneAvailable ->
                OnSDSDeleteAvailableUpdate(isDeleteForEveryoneAvailable)
            }
            viewModel.ObserveUserMode(viewLifecycleOwner) { mode ->
                OnUserModeUpdate(mode)
            }
            viewModel.ObserveRestoreInfoAvailable(viewLifecycleOwner) { isAvailable ->
                OnRestoreInfoAvailable(isAvailable)
            }
            viewModel.ObserveUseRecoveryLiveData(viewLifecycleOwner) { isUseRecovery ->
                OnUseAccountRecoveryUpdate(isUseRecovery)
            }
            viewModel.ObserveKeepAuth(viewLifecycleOwner) { isKeepAuth ->
                OnKeepAuthUpdate(isKeepAuth)
            }
            viewModel.ObserveSettingsOfflineWork(viewLifecycleOwner) { isOfflineWork ->
                OnOfflineWorkUpdate(isOfflineWork)
            }
            // Shows or hides both the virtual phone number item and its divider.
            viewModel.ObserveVPNAvailable(viewLifecycleOwner) { isAvailable -> OnVPNAvailable(isAvailable) }

            // Init runs after all observers are attached, so any state it publishes reaches the
            // handlers above rather than being published before anyone listens.
            viewModel.Init()
        }
    }
}
