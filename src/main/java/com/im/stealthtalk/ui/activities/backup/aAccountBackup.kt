/*
 * Lists the account's backups and lets the user export or delete one, or open the backup-creation
 * screen. The view model publishes the whole backup list through ObserveItems, and each update
 * replaces what the recycler shows. A long press stores the pressed item in selectedItem and opens
 * an action bottom sheet. The sheet calls back OnItemSelected with the chosen action id, which is
 * then applied to the stored item's file path.
 */
package com.im.stealthtalk.ui.activities.backup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.dialogs.bottom_sheet.eBottomSheetBackupActions
import com.im.stealthtalk.ui.recycler_view_generic.eListItem
import com.im.stealthtalk.ui.recyclerviews.eBackupRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.simple.eRecyclerItemActionMenuSimple
import com.im.stealthtalk.ui.recyclerviews.items.backup.eBackupRecyclerItem
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.view_models.account_create.backup.eViewModelAccountBackup
import java.io.File

class aAccountBackup: eActivity<eViewModelAccountBackup>(eViewModelAccountBackup::class.java), eBackupRecyclerView.eActionListener,
    eBottomSheetBackupActions.eActionListener {

    companion object {
        private val tag = aAccountBackup::class.java.simpleName
    }

    /**
     * These views stay null until OnCreateView inflates the layout, so every use goes through a
     * safe call.
     */
    private var createNewBackupButton: MaterialButton?
    private var list: eBackupRecyclerView?
    private var selectedItem: eBackupRecyclerItem?

    init {
        selectedItem = null
        list = null
        createNewBackupButton = null

    }

    /**
     * The list is cleared and then refilled, so each update is treated as the complete set of
     * backups rather than as a change to the previous one.
     */
    private fun onItemsUpdate(_items: List<eListItem>) {
        list?.apply {
            ItemsClear()
            ItemsSet(_items)
        }
    }

    override fun OnBackupLongClick(_item: eBackupRecyclerItem) {
        eLog.DEBUG(tag, "[OnBackupLongClick] ${_item.fileName}")
        selectedItem = _item
        // The ids 0 and 1 given here must match the branches in OnItemSelected; the labels are
        // fixed strings rather than localization tokens.
        eBottomSheetBackupActions.Instance(arrayListOf(
            eRecyclerItemActionMenuSimple(0, R.drawable.ic_backup_export, "export"),
            eRecyclerItemActionMenuSimple(1, R.drawable.ic_settings_account_remove_account, "delete")
        )).show(supportFragmentManager, null)
    }

    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater
    ): View {

        FeaturesAdd(256)
        FeaturesRemove(128)
        FeaturesRemove(4)

        val contentView: View = _layoutInflater.inflate(R.layout.activity_account_backup, _container, false)

        list = contentView.findViewById(R.id.activity_account_backup_list)
        createNewBackupButton = contentView.findViewById(R.id.activity_account_backup_create_new_button)

        return contentView
    }

    override fun OnItemSelected(_id: Int) {
        selectedItem?.apply {
            // An item with no file path is ignored, and any id other than 0 or 1 does nothing.
            filePath?.let {
                when (_id) {
                    0 -> eUtilsFile.ShareFile(
                        _file = File(it),
                        _protect = false
                    )
                    1 -> {
                        // Removal is handed to the view model; the displayed list changes only
                        // when the view model next publishes items through ObserveItems.
                        GetViewModel().BackupRemove(it)
                    }
                }
            }
        }
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        SetTitle(eLocalizationControl.Get("account_backup_create_toolbar_title"))
        createNewBackupButton?.apply {
            text = eLocalizationControl.Get("account_backup_create_create_new_backup")
        }
    }

    override fun OnResume() {
        super.OnResume()
        createNewBackupButton?.apply {
            // The listener is attached again on every resume and removes itself on the first
            // click, so quick repeated taps open only one aAccountBackupCreate. Coming back to
            // this screen re-arms it.
            setOnClickListener {
                setOnClickListener(null)
                startActivity(
                    Intent(
                        this@aAccountBackup,
                        aAccountBackupCreate::class.java
                    )
                )
            }
        }
    }

    override fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View) {
        super.OnViewCreated(_savedInstanceState, _contentView)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        list?.apply {
            ActionListener(this@aAccountBackup)
        }

        // Items reach the screen only through this observer; Init is called after the observer is
        // attached.
        GetViewModel().apply {
            ObserveItems(this@aAccountBackup) {
                onItemsUpdate(it)
            }
            Init()
        }

    }

}
