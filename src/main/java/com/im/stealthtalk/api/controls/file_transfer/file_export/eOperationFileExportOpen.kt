/*
 * Opens a received file after exporting it, acting as the owner of a child eOperationFileExport.
 * Start creates that child with the same id and starts it, and every native event this operation
 * receives is passed on to the child. When the child completes, the file opens either in the app's
 * own preview, if the history item has a fileUri, or in an external app after the file is copied
 * into Downloads. Android Q and later write the copy through MediaStore; older versions move the
 * file into the configured downloads path and register it with DownloadManager. A failure in the
 * child fails this operation too.
 */
package com.im.stealthtalk.api.controls.file_transfer.file_export

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.file_transfer.eOperationFileTransfer
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.chat.eEventHistoryItemOpenFilePreview
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import java.io.File
import java.util.Locale

class eOperationFileExportOpen(
        _owner : eOperationOwner,
        id : Int,
        transferId : Int,
        private val partnerUidTRI : Int,
        private val fileName : String,
        private val fileSize: Long,
        private val historyItemUid : Int)
    : eOperationFileTransfer(_owner, id), eOperationOwner {

    /**
     * The child export; it is non-null only from Start until the child reports completion or
     * failure.
     */
    private var operation : eOperationFileExport? = null

    init {
        this.transferId = transferId
    }

    //---------------------------------------------------------------------------------------------
    private fun OpenExportedFile() {
        eLog.DEBUG("eOperationFileExportOpen","[OpenExportedFile]")
        // The path is built by hand: with transferId 42 and fileName "a.pdf" it is
        // PATH_STORAGE_EXTERNAL + "/cache/extracted/42/a.pdf".
        val file = File( eUtilsEnvironment.PATH_STORAGE_EXTERNAL +
                "${File.separator}cache/extracted${File.separator}" +
                "$transferId${File.separator}$fileName")

        val session = eCore.Get().HistoryControl().SessionFind(partnerUidTRI)
        val item = session?.items?.Find(historyItemUid)

        // When the session or item is missing, or the item is not a file item, nothing is opened,
        // but the operation still completes.
        if (item is eChatItemFile) {
            // A fileUri is set by the export only for previewable types, so a null fileUri means
            // the file needs an external viewer.
            if (item.previewInfo.fileUri != null) {
                eLog.DEBUG("eOperationFileExportOpen", "[OpenExportedFile] internal preview available")
                eEventRouter.Send(eEventHistoryItemOpenFilePreview(partnerUidTRI, historyItemUid))
            } else {
                eLog.DEBUG("eOperationFileExportOpen","[OpenExportedFile] internal preview NOT available")
                OpenFileInExternalViewer(file)
            }
        }

        OnComplete()
    }
    //---------------------------------------------------------------------------------------------
    private fun OpenFileInExternalViewer(file : File) {
        eLog.DEBUG("eOperationFileExportOpen","[OpenFileInExternalViewer]")
        // The text after the last dot is lowercased, so "Report.PDF" gives "pdf"; a name with no
        // dot uses the whole name, because lastIndexOf returns -1. An unknown extension yields a
        // null mime type.
        val _mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileName.substring(fileName.lastIndexOf('.') + 1
                ).lowercase(Locale.getDefault()))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            OpenFileInExternalViewerQ(file, _mimeType)
        else OpenFileInExternalViewerBeforeQ(file, _mimeType)
    }
    //---------------------------------------------------------------------------------------------
    private fun OpenFileInExternalViewerBeforeQ(file : File, mimeType : String?) {
        eLog.DEBUG("eOperationFileExportOpen","[OpenFileInExternalViewerBeforeQ] _mimeType/${mimeType}")
        try {
            // Any file of the same name in the downloads path is deleted first; the result of
            // FileMove is not checked before the download is registered.
            val _copyFile = File(eCore.Get().Config().downloadsSystemPath, fileName)
            if (_copyFile.exists())
                _copyFile.delete()

            eUtilsFile.FileMove(file, _copyFile)

            // Registers the file as a completed download that the media scanner may index, with a
            // notification shown and fileSize as its length.
            eUtilsAppServices.DownloadManager().addCompletedDownload(
                fileName,
                fileName,
                true,
                mimeType,
                _copyFile.absolutePath,
                fileSize,
                true)

            // Opening an app is posted to the UI thread, since this runs inside the operation's
            // event handling.
            eUtilsUiThread.Post {
                eUtilsFile.OpenInExternalApp(eCore.Get().Config().downloadsSystemPath, fileName)
            }
        } catch (_e : Exception) {
            eLog.ERROR("eOperationFileExportOpen","[OpenFileInExternalViewerBeforeQ] can't copy file/${_e.localizedMessage}")
        }
    }
    //---------------------------------------------------------------------------------------------
    private fun OpenFileInExternalViewerQ(file : File, mimeType : String?) {
        eLog.DEBUG("eOperationFileExportOpen","[OpenFileInExternalViewerQ] _mimeType/${mimeType}")
        try {
            val _dataValues = ContentValues()
            _dataValues.put(MediaStore.Files.FileColumns.TITLE, fileName)
            _dataValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName)
            _dataValues.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType)
            _dataValues.put(MediaStore.Files.FileColumns.SIZE, fileSize)
            // RELATIVE_PATH places the copy in Download/<app name>, a folder named after the app.
            _dataValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS + File.separator +
                            eApplication.Instance().getResources().getString(R.string.app_name))

            // When insert returns null, nothing is copied or opened and nothing is logged.
            val _fileUri = eApplication.Instance().getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, _dataValues)
            if (_fileUri != null) {

                val _fileFrom = eApplication.Instance().getContentResolver().openFileDescriptor(Uri.fromFile(file), "r")?.fileDescriptor
                val _fileTo = eApplication.Instance().getContentResolver().openFileDescriptor(_fileUri, "rw")?.fileDescriptor

                // The app is opened only when both descriptors exist and the copy succeeds;
                // otherwise only an error is logged.
                if (_fileFrom != null && _fileTo != null && eUtilsFile.CopyFile(_fileFrom, _fileTo, null)) {
                    // The stored display name is read back because the provider may rename the
                    // file to avoid a clash; if the query returns no row, fileName is used.
                    val _savedName = eApplication.Instance().getContentResolver().query(_fileUri,
                            arrayOf(MediaStore.Files.FileColumns.DISPLAY_NAME), null, null, null)?.use {
                        if (it.moveToFirst()) it.getString(0) else null
                    } ?: fileName

                    eUtilsUiThread.Post {
                        // The path is built to mirror the RELATIVE_PATH given above, with
                        // downloadsSystemPath as its base.
                        eUtilsFile.OpenInExternalApp(eCore.Get().Config().downloadsSystemPath +
                                File.separator + eApplication.Instance().getResources().getString(R.string.app_name), _savedName)
                    }
                } else
                    eLog.ERROR("eOperationFileExportOpen","[OpenFileInExternalViewerQ] can't copy file")
            }
        } catch(_e : Exception) {
            eLog.ERROR("eOperationFileExportOpen","[OpenFileInExternalViewerQ] can't copy file/${_e.localizedMessage}")
        }
    }
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    override fun OnJNIEventHandle(_event : eJNIEvent) {
        // The child was created with this operation's id, so its id checks accept the same native
        // events this operation is given.
        super.OnJNIEventHandle(_event)
        operation?.OnJNIEventHandle(_event)
    }
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    override fun OnOperationComplete(_operation : eOperation) {
        eLog.DEBUG("eOperationFileExportOpen","[OnOperationComplete]")
        // The child reference is cleared before opening the file, so later events are no longer
        // forwarded to a finished child.
        operation = null
        OpenExportedFile()
    }
    //---------------------------------------------------------------------------------------------
    override fun OnOperationFail(_operation : eOperation) {
        eLog.DEBUG("eOperationFileExportOpen","[OnOperationFail]")
        operation = null
        // A child failure is passed straight on as this operation's failure, and no file is
        // opened.
        OnFail()
    }
    //---------------------------------------------------------------------------------------------
    override fun Start() : Boolean {
        if (super.Start()) {
            // The child receives this object as its owner, so its completion and failure arrive in
            // OnOperationComplete and OnOperationFail.
            operation = eOperationFileExport(this, id, transferId,
                partnerUidTRI, fileName, historyItemUid)

            // If the child fails to start, execution falls through to Stop on it and Start returns
            // false.
            if (operation!!.Start()) return true
        }

        // When the base Start fails, no child exists, so this call does nothing.
        operation?.Stop()
        return false
    }

    companion object
}
