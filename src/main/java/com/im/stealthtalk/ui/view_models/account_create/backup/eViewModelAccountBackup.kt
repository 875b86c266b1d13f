/*
 * Lists the current account's backup files for a recycler screen and publishes them through
 * LiveData. Init and each EVENT_BACKUP_LIST_UPDATE event start a scan on the IO dispatcher. The
 * scan builds one item per regular file in the account's backup directory, then hands the list
 * over on the main thread. BackupRemove passes the path to the accounts controller and does not
 * refresh the list itself.
 */
package com.im.stealthtalk.ui.view_models.account_create.backup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.recyclerviews.items.backup.eBackupRecyclerItem
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.view_models.eViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class eViewModelAccountBackup: eViewModel() {

    /**
     * Set only on the main thread at the end of a scan; if the backup directory is missing it is
     * never set, so observers receive nothing rather than an empty list.
     */
    private val itemsLiveData = MutableLiveData<List<eBackupRecyclerItem>>()

    fun Init() {
        BackupFileListUpdate()
    }

    fun ObserveItems(
        _owner: LifecycleOwner,
        _observer: Observer<List<eBackupRecyclerItem>>
    ) {
        itemsLiveData.observe(_owner, _observer)
    }

    fun BackupRemove(
        _backupFilePath: String
    ) {
        eCore.Get().AccountsCtrl().BackupRemove(_backupFilePath)
    }

    private fun BackupFileListUpdate() =
        viewModelScope.launch(Dispatchers.IO) {

            // The path is rebuilt from the current account GUID on every scan, so a different
            // account is picked up on the next refresh.
            val dir = File(
                eUtilsEnvironment.PATH_STORAGE_EXTERNAL +
                        "/files/accounts/${eCore.Get().AccountsCtrl().CurrentAccountGuid()}/backup"
            )
            // Returning without posting keeps whatever list was published before.
            if (!dir.exists() || !dir.isDirectory)
                return@launch

            val backupFilePathList: MutableList<eBackupRecyclerItem> = ArrayList()
            dir.listFiles()?.forEach {
                eLog.DEBUG(TAG, "[BackupFileListUpdate] ${it.name}")
                // Subdirectories and other non-file entries are left out of the list.
                if (it.isFile) {
                    backupFilePathList.add(
                        eBackupRecyclerItem(
                            timestamp = it.lastModified() / 1000L,
                            filePath = it.path,
                            fileSize = it.length(),
                            fileName = it.name
                        )
                    )
                }
            }

            // Setting LiveData.value is only allowed on the main thread, hence the switch from the
            // IO dispatcher.
            withContext(Dispatchers.Main) {
                itemsLiveData.value = backupFilePathList
            }
        }

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_BACKUP_LIST_UPDATE -> { BackupFileListUpdate() }
            else -> super.OnEvent(_event)
        }
    }

    companion object {
        private const val TAG = "eViewModelAccountBackup"
    }
}
