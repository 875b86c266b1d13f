/*
 * Shows one history item's image full screen. The two ids given to NewInstance travel through the
 * fragment arguments into the view model's Init, and the view model answers with either raw bytes
 * or a file path. Each answer goes to a handler that tells GIF content from still images and fills
 * the thumbnail view. The handler then calls PreviewEnabled to swap the progress bar for the
 * content.
 */
package com.im.stealthtalk.ui.fragments

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.custom_elements.thumbnail.eThumbnailViewPreview
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.eViewModelFragmentImageDetailForHistoryItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class eFragmentImageDetailForHistoryItem: eFragment<Any, eViewModelFragmentImageDetailForHistoryItem>(null, eViewModelFragmentImageDetailForHistoryItem::class.java) {

    companion object {

        private const val ModuleDetail = "eFragmentImageDetailForHistoryItem"
        private const val BUNDLE_EXTRA_UID_TRI = "bundle_extra_uid_tri"
        private const val BUNDLE_EXTRA_UID = "bundle_extra_uid"

        // Interface

        @JvmStatic
        fun NewInstance(_uidTRI: Int, _itemUid: Int): eFragmentImageDetailForHistoryItem {
            // The ids go into the arguments bundle rather than into fields, so they are still
            // there when the system recreates the fragment; onViewCreated reads them back.
            return eFragmentImageDetailForHistoryItem().apply { arguments = bundleOf(
                BUNDLE_EXTRA_UID_TRI to _uidTRI,
                BUNDLE_EXTRA_UID to _itemUid
            ) }
        }
    }

    // Members

    private var contentView: View? = null
    private var progressbarView: View? = null
    internal var thumbnailView: eThumbnailViewPreview? = null

    /**
     * These stay INVALID_ID when the fragment has no arguments, and are then passed to Init
     * unchanged.
     */
    private var uidTRI: Int = Int.INVALID_ID
    private var itemUid: Int = Int.INVALID_ID

    // Private

    private fun OnFilePathAvailable(_path: String?) {
        // A null path, or a path whose file does not exist, returns without touching the views, so
        // the progress bar stays up.
        _path?.let { path ->
            val file = File(path)
            if (!file.exists()) return
            val uri = Uri.fromFile(file)
            if (eUtilsFile.IsGif(uri))
            {
                eLog.DEBUG(ModuleDetail, "[OnFilePathAvailable] gif")
                PreviewEnabled(true)
                thumbnailView?.GifViewUpdateByUri(uri)
            }
            else {
                // Non-GIF files are decoded off the main thread, and views are updated only after
                // switching back to Main; a null bitmap from an undecodable file leaves the
                // progress bar showing.
                lifecycleScope.launch (Dispatchers.IO) {
                    val bitmap = BitmapFactory.decodeFile(path)
                    bitmap?.let {
                        withContext(Dispatchers.Main) {
                            PreviewEnabled(true)
                            thumbnailView?.SetThumbnailBitmap(it)
                        }
                    }
                }
            }
        }
    }

    private fun OnRawDataAvailable(_data: ByteArray?) {
        eLog.DEBUG(ModuleDetail, "[OnRawDataAvailable]")
        _data?.let { data ->
            if (String(data, Charsets.ISO_8859_1).startsWith("gif", true)) {
                eLog.DEBUG(ModuleDetail, "[OnRawDataAvailable] gif")
                PreviewEnabled(true)
                thumbnailView?.GifViewUpdate(data)
            }
            else {
                // This decode runs on the calling thread; a null result means the bytes could not
                // be decoded, and the preview stays hidden.
                val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                bitmap?.let { image ->
                    eLog.DEBUG(ModuleDetail, "[OnRawDataAvailable] image")
                    PreviewEnabled(true)
                    thumbnailView?.SetThumbnailBitmap(image)
                }
            }
        }
    }

    internal fun PreviewEnabled(_on: Boolean) {
        eLog.DEBUG(ModuleDetail, "[PreviewEnabled] _on/$_on")
        // Content and progress bar are kept mutually exclusive: true shows the image and hides the
        // spinner, false does the reverse.
        contentView?.visibility = if (_on) View.VISIBLE else View.GONE
        progressbarView?.visibility = if (_on) View.GONE else View.VISIBLE
    }

    // [eFragment] Interface

    override fun onCreateView(
        _inflater: LayoutInflater,
        _container: ViewGroup?,
        _savedInstanceState: Bundle?
    ): View {
        val result: View = _inflater.inflate(R.layout.image_detail, _container, false)
        contentView = result.findViewById(R.id.image_detail_content)
        thumbnailView = result.findViewById(R.id.image_detail_thumbnail)
        progressbarView = result.findViewById(R.id.image_detail_progressbar)

        // The view is looked up as nullable, so a layout without this id is tolerated.
        result.findViewById<View?>(R.id.image_detail_empty_view)?.let {
            it.visibility = View.GONE
        }
        return result
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, _savedInstanceState)

        arguments?.let {
            uidTRI = it.getInt(BUNDLE_EXTRA_UID_TRI, Int.INVALID_ID)
            itemUid = it.getInt(BUNDLE_EXTRA_UID, Int.INVALID_ID)
        }
        // The screen starts in the loading state; only a successful handler call makes the content
        // visible.
        PreviewEnabled(false)
        // Observers are registered before Init and tied to viewLifecycleOwner, so they stop with
        // the view rather than with the fragment.
        GetViewModel().apply {
            ObserveRawData(viewLifecycleOwner) { OnRawDataAvailable(it) }
            ObserveFilePath(viewLifecycleOwner) { OnFilePathAvailable(it) }
            Init(uidTRI, itemUid)
        }
    }
}
