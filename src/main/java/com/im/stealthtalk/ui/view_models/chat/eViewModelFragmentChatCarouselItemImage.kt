/*
 * Backs a screen that shows one chat image and lets the user save it to the device gallery or
 * share it. Init looks up a history item by session and item id and keeps it in historyItem. It
 * then publishes, through LiveData the view observes, whether image data can be shown and the
 * formatted send date. SaveToGallery and SaveToShare both read historyItem, so they do nothing
 * until Init has found an item. Saving decodes the item's stored .bin file into a Bitmap on the IO
 * dispatcher, writes it as a JPEG into the public Pictures collection, and reports success on the
 * main thread.
 */
package com.im.stealthtalk.ui.view_models.chat

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManager
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgImage
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.view_models.eViewModel

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * imageDataAvailableLiveData starts at false, so observers attached before Init see no image.
 * fileDateLiveData has no initial value, so its observers are not called until Init succeeds.
 */
class eViewModelFragmentChatCarouselItemImage:eViewModel()
{
    companion object
    {
        private const val TAG = "eViewModelFragmentChatCarouselItemImage"
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Private
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @brief Data source holding information about current image
     */
    private var historyItem: eChatItemMessage? = null

    /**
     * @brief Observable availability of image data
     */
    private val imageDataAvailableLiveData = MutableLiveData<Boolean>(false)

    /**
     * @brief Date of image observable
     */
    private val fileDateLiveData = MutableLiveData<String>()

    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @brief Save image from input history item into the Gallery
     */
    private fun SaveImageToGallery(_historyItem: eChatItemMessage)
    {
        eLog.DEBUG(TAG, "[SaveImageToGallery]")

        // Decoding and writing run on Dispatchers.IO inside viewModelScope, which keeps them off
        // the UI thread and ties them to the ViewModel's lifetime.
        viewModelScope.launch(Dispatchers.IO) {

            // Generate fileName
            val fileName = "${System.currentTimeMillis()}.jpeg"
            eLog.DEBUG(TAG, "[SaveImageToGallery] fileName/$fileName")

            // Get data
            val bitmap = when(_historyItem)
            {
                is eChatItemMsgImage -> {

                    // An image message is decoded only when it is migrated to v1 and its preview
                    // is extracted. The path is rootPath, a separator, then "uidTRI_itemUid.bin";
                    // for example, session 7 and item 42 give ".../7_42.bin". If no bitmap is
                    // produced, the elvis return below ends the coroutine silently.
                    if(_historyItem.IsMigratedToV1() && _historyItem.isPreviewExtracted)
                        BitmapFactory.decodeFile(String.format("%s%s%d_%d.bin", eSessionMediaManager.rootPath, File.separator, _historyItem.uidTRI, _historyItem.itemUid))
                    else
                        null
                }

                is eChatItemFile -> {

                    // For file items only the media protocol version is checked, not the transfer
                    // state; the path follows the same pattern as for image messages.
                    if(_historyItem.mediaProtocolVersion.IsMigratedToV1())
                        BitmapFactory.decodeFile(String.format("%s%s%d_%d.bin", eSessionMediaManager.rootPath, File.separator, _historyItem.uidTRI, _historyItem.itemUid))
                    else
                        null
                }

                else -> null
            }
                ?: return@launch

            // Construct file stream
            val fileStream = StreamCreateForGalleyFile(fileName)
            // If no output stream could be opened, nothing is written and no alarm is shown.
            fileStream ?: return@launch

            // Write file data
            eLog.DEBUG(TAG, "[SaveImageToGallery] save to file")
            try
            {
                // The bitmap is re-encoded as JPEG at quality 100, whatever format the stored file
                // had.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream)
                fileStream.close()

                // The alarm is posted to the main dispatcher because it is UI work. It runs only
                // if compress and close both returned without throwing.
                viewModelScope.launch(Dispatchers.Main) {
                    eCore.ShowAlarm("${eLocalizationControl.Get("achat_image_saved_to_gallery")} : $fileName")
                }
            }
            catch (ex: Exception)
            {
                // Any exception from writing or closing is logged and swallowed, and the user gets
                // no alarm.
                eLog.ERROR(TAG, "[SaveImageToGallery] save file failed - ${ex.localizedMessage}")
            }
        }
    }

    /**
     * @brief Create stream of Galley file based on running Android version
     */
    private fun StreamCreateForGalleyFile(_fileName: String): OutputStream?
    {
        // On Android Q and newer the image goes through MediaStore. Older versions create the file
        // directly in the public Pictures directory.
        return when(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            true -> {

                val gContext = eApplication.Instance()
                val gResolver = gContext.contentResolver
                var stream: OutputStream? = null
                // If the resolver is null, insert fails, or no stream is opened, stream stays null
                // and the caller abandons the save.
                gResolver?.let { resolver ->

                    val content = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, _fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, eMediaFileType.JPEG.GetMimeType())
                        // RELATIVE_PATH set to Pictures places the new entry in the shared
                        // Pictures folder under the given display name.
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    }

                    // insert creates the media row and returns its content Uri, or null when it
                    // cannot be created.
                    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content)
                    uri?.let { uri ->
                        stream = resolver.openOutputStream(uri)
                    }
                }

                stream
            }

            // On older versions a FileOutputStream throws if the folder is missing or cannot be
            // written; the throw is caught here and the method returns null to its caller.
            false -> {
                val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val targetFile = File(folder, _fileName)
                try
                {
                    FileOutputStream(targetFile)
                }
                catch (ex: Exception)
                {
                    eLog.ERROR(TAG, "[StreamCreateForGalleyFile] create stream failed - ${ex.localizedMessage}")
                    null
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Public
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @brief ViewModel initialization
     */
    fun Init(_uidTRI: Int, _itemUid: Int)
    {
        // If the session or item is missing, Init returns with no state change: historyItem stays
        // null and imageDataAvailable stays false, so save and share do nothing.
        val session = eCore.Get().HistoryControl().SessionFind(_uidTRI)
            ?: return
        val item = session.items?.Find(_itemUid)
            ?: return

        eLog.DEBUG(TAG, "[Init][$_uidTRI][$_itemUid] item found")
        historyItem = item

        when(item)
        {
            is eChatItemFile -> {
                // A file item counts as available when it is fully extracted or when only its
                // preview is extracted. An image message needs its preview.
                imageDataAvailableLiveData.value =
                    item.fileTransferState == eFileTransferState.EXTRACTED
                    || item.isPreviewExtracted
            }

            is eChatItemMsgImage -> {
                imageDataAvailableLiveData.value = item.isPreviewExtracted
            }

            else -> {
                imageDataAvailableLiveData.value = false
            }
        }

        fileDateLiveData.value = eTimestamp.TimestampFormattedFull(item.dtSent)
    }

    /**
     * @brief Observe file date information
     */
    fun ObserveFileDate(_owner: LifecycleOwner, _observer: Observer<String>)
    {
        fileDateLiveData.observe(_owner, _observer)
    }

    /**
     * @brief Observe availability of image data
     */
    fun ObserveImageDataAvailable(_owner: LifecycleOwner, _observer: Observer<Boolean>)
    {
        imageDataAvailableLiveData.observe(_owner, _observer)
    }

    /**
     * @brief Save current image file to Gallery
     */
    fun SaveToGallery()
    {
        val item = historyItem
            ?: return

        eLog.DEBUG(TAG, "[SaveToGallery][${item.uidTRI}][${item.itemUid}] item found")
        SaveImageToGallery(item)
    }

    /**
     * @brief Copy current image to a location other than the Gallery, or use the exported file, and share it
     */
    fun SaveToShare()
    {
        val item = historyItem
            ?: return
        eLog.DEBUG(TAG, "[SaveToShare][${item.uidTRI}][${item.itemUid}] item found")

        // Items that are neither image messages nor file items match no branch, and nothing is
        // shared.
        when(item)
        {
            is eChatItemMsgImage -> {

                // Same conditions as the gallery save. The .bin source is copied to
                // PATH_FOLDER_CACHE/copy/uidTRI_itemUid.jpeg (for example 7_42.bin becomes
                // copy/7_42.jpeg), so the shared file has a .jpeg name. It is shared only if
                // CopyFile returns true.
                if(item.IsMigratedToV1() && item.isPreviewExtracted)
                {
                    val sourceFile = File(eSessionMediaManager.rootPath, String.format("%d_%d.bin", item.uidTRI, item.itemUid))
                    val copyFile = File(String.format("%s%s%s%s%s", eUtilsEnvironment.PATH_FOLDER_CACHE, File.separator, "copy", File.separator, String.format("%d_%d.jpeg", item.uidTRI, item.itemUid)))

                    if(eUtilsFile.CopyFile(sourceFile, copyFile, null))
                        eUtilsFile.ShareFile(copyFile)
                }
            }

            is eChatItemFile -> {

                // An exported file is shared in place from externalFolderPath/cache/extracted
                // under its own fileName, without copying.
                if(item.fileTransferState == eFileTransferState.DOWNLOADED_AND_EXPORTED)
                {
                    val filePath = String.format("%s%s%s", eCore.Get().Config().externalFolderPath, File.separator, "cache/extracted")
                    val file = File(filePath, item.fileName)
                    eUtilsFile.ShareFile(file)
                }

                else
                    TODO("Implement")
            }
        }
    }
}
