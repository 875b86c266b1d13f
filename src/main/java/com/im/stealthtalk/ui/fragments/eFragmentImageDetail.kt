/*
 * Shows a preview of one image taken from a URI, a base64 string or raw bytes, and switches
 * between a content view, a progress bar and an empty view. Init or onViewCreated sets the source.
 * ResolveImage then either pushes GIF bytes straight into the thumbnail or creates an async task,
 * and PrepareViewForResolvedImage starts that task and shows progress. The task's listener clears
 * its own task field and calls OnUriPreviewAvailable, which ends loading. onResume attaches
 * listeners, onPause releases the image task, and onDestroy cancels all pending work.
 */
package com.im.stealthtalk.ui.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.file_transfer.enums.eFileType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.custom_elements.thumbnail.eThumbnailViewPreview
import com.im.stealthtalk.ui.utils.async_tasks.eImageDecodeTask
import com.im.stealthtalk.ui.utils.async_tasks.eImageLoaderTask
import com.im.stealthtalk.ui.utils.async_tasks.eRecognizeFileTask
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask
import com.im.stealthtalk.ui.utils.async_tasks.generic.eResultListener
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.view_models.eViewModel

import java.io.InputStream

/**
 * Open, so that subclasses can read uri and image64Base through their protected getters while only
 * this class writes them.
 */
open class eFragmentImageDetail : eFragment<Any, eViewModel>(null, eViewModel::class.java) {

    private var contentView: View? = null
    private var thumbnailView: eThumbnailViewPreview? = null
    private var emptyView: TextView? = null
    private var progressbarView: View? = null

    /**
     * After each Init call, ClearImage leaves at most one of uri and image64Base set, and
     * ResolveImage prefers uri.
     */
    protected var uri: Uri? = null
        private set
    protected var image64Base: String? = null
        private set

    /**
     * Non-null while a bitmap decode or load is pending. PrepareViewForResolvedImage treats both
     * task fields being null as nothing to load and shows the empty view.
     */
    private var imageAsyncTask: eAsyncTask<Void, Void, Bitmap?>? = null
    /**
     * Set only for URIs whose MIME type is not a supported image format, so a thumbnail is
     * recognized from the file instead.
     */
    private var fileAsyncTask: eAsyncTask<Void, Void, eRecognizeFileTask.eResult>? = null

    /**
     * Set only by Init(ByteArray) and read only in onViewCreated, where it takes precedence over
     * any URI or base64 source.
     */
    private var imgSource: ByteArray? = null

    /**
     * Nulls the task field after showing the result, so a later PrepareViewForResolvedImage does
     * not see a finished task as still pending.
     */
    private val imageLoadedListener = object : eResultListener<Bitmap?> {

        override fun OnResult(_task: eAsyncTask<*, *, Bitmap?>, _result: Bitmap?) {
            OnUriPreviewAvailable(_result)
            imageAsyncTask = null
        }
    }

    private val fileRecognizedListener = object : eResultListener<eRecognizeFileTask.eResult> {

        override fun OnResult(_task: eAsyncTask<*, *, eRecognizeFileTask.eResult>, _result: eRecognizeFileTask.eResult) {
            var _exception: String? = null
            // An unrecognized type or a missing thumbnail goes to the error path. The thumbnail is
            // base64, and its decoded bytes are handed to BitmapFactory.
            if (_result.type != eFileType.UNRECOGNIZED && _result.thumbnail != null) {
                try {
                    val encodedData = Base64.decode(_result.thumbnail, Base64.DEFAULT)
                    encodedData?.let {
                        val decodedByte = BitmapFactory.decodeByteArray(it, 0, it.size)
                        OnUriPreviewAvailable(decodedByte)
                    }
                } catch (_error: Exception) {
                    _exception = "[OnResult] _exception/${_error.localizedMessage}"
                }
            } else {
                _exception = "[OnResult]"
            }
            // A decode exception and a missing thumbnail both end here: the error is logged and
            // the empty view is shown.
            _exception?.let {
                eLog.ERROR(TAG, it)
                OnUriPreviewAvailable(null)
            }
            fileAsyncTask = null
        }
    }

    // Methods
    private fun ClearImage() {
        eLog.DEBUG(TAG, "[ClearImage] image64Base/${image64Base?.length}")
        // Both tasks are cancelled and their fields nulled before the source is dropped, so no
        // pending work remains until ResolveImage creates new tasks.
        imageAsyncTask?.cancel(false)
        imageAsyncTask = null
        fileAsyncTask?.cancel(false)
        fileAsyncTask = null
        uri = null
        image64Base = null
    }

    /**
     * Every loading path ends here. The progress bar is always hidden, and a null bitmap hides the
     * content and shows the empty view.
     */
    private fun OnUriPreviewAvailable(_preview: Bitmap?) {
        eLog.DEBUG(TAG, "[OnUriPreviewAvailable] size/${_preview?.byteCount}")
        thumbnailView?.SetThumbnailBitmap(_preview)
        progressbarView?.visibility = GONE
        if (_preview != null) {
            contentView?.visibility = VISIBLE
            emptyView?.visibility = GONE
            thumbnailView?.run { visibility = VISIBLE }
        } else {
            contentView?.visibility = GONE
            emptyView?.run { visibility = VISIBLE }
        }
    }

    private fun PrepareViewForResolvedImage() {
        eLog.DEBUG(TAG, "[PrepareViewForResolvedImage] image64Base/${image64Base?.length}")
        // GIF content is checked first because ResolveImage has already pushed it into the
        // thumbnail without creating any task.
        if (IsContentGif()) {
            thumbnailView?.visibility = VISIBLE
            emptyView?.visibility = GONE
            progressbarView?.run { visibility = GONE }
        } else if ((imageAsyncTask == null) && (fileAsyncTask == null)) {
            emptyView?.visibility = VISIBLE
            progressbarView?.visibility = GONE
            thumbnailView?.run { visibility = GONE }
        } else {
            eLog.DEBUG(TAG, "[PrepareViewForResolvedImage] execute tasks")
            // Tasks are only created in ResolveImage and started here, so
            // PrepareViewForResolvedImage must run after ResolveImage; the progress bar stays
            // until a listener calls OnUriPreviewAvailable. A resumed fragment gets no further
            // onResume, so the listeners are set here.
            if (isResumed) {
                imageAsyncTask?.SetResultListener(imageLoadedListener)
                fileAsyncTask?.SetResultListener(fileRecognizedListener)
            }
            imageAsyncTask?.execute()
            fileAsyncTask?.execute()
            progressbarView?.visibility = VISIBLE
            emptyView?.visibility = GONE
            thumbnailView?.run { visibility = GONE }
        }
    }

    /**
     * A URI wins over base64. A null or empty string creates no task, so
     * PrepareViewForResolvedImage then shows the empty view.
     */
    private fun ResolveImage() {
        if (uri != null) {
            ResolveImageByUri()
        } else if ((image64Base?.length ?: 0) > 0) {
            ResolveImageByContent()
        }
    }

    private fun ResolveImageByContent() {
        image64Base?.let { content ->
            val base64Encoded: ByteArray = Base64.decode(content, Base64.DEFAULT)
            base64Encoded?.let {
                var drawable: String? = null
                if (IsContentGif()) {
                    thumbnailView?.GifViewUpdate(it)
                } else {
                    // ISO_8859_1 maps each byte to exactly one char, for example 0xFF to U+00FF,
                    // so the decode task receives the bytes unchanged as a String.
                    drawable = String(it, Charsets.ISO_8859_1)
                    imageAsyncTask = eImageDecodeTask(drawable)
                }
            }
        }
    }

    /**
     * GIFs are read in full on the calling thread and shown at once. Any other URI gets an image
     * loader or a file recognizer task.
     */
    private fun ResolveImageByUri() {
        when {
            // ResolveImage calls this only when uri is non-null.
            eUtilsFile.IsGif(uri!!) -> {
                var inputStream: InputStream? = null
                try {
                    context?.contentResolver?.let {
                        inputStream = it.openInputStream(uri!!)
                    }
                    inputStream?.let {
                        thumbnailView?.GifViewUpdate(it.readBytes())
                    }
                } catch (_exception: Exception) {
                    eLog.ERROR(TAG, "[ResolveImageByUri] can't open file - ${_exception.localizedMessage}")
                } finally {
                    // The stream is closed whether or not reading succeeded, and a failure to
                    // close is only logged.
                    inputStream?.let {
                        try {
                            it.close()
                        } catch (_exception: Exception) {
                            eLog.ERROR(TAG, "[ResolveImageByUri] can't close file - ${_exception.localizedMessage}")
                        }
                    }
                }
            }
            else -> {
                uri?.let {
                    imageAsyncTask =
                            if (eUtilsFile.FileExtension(it).equals("bin", true)) {
                                eImageLoaderTask(it)
                            } else {
                                val mimeType = eApplication.Instance().contentResolver.getType(it)
                                val isImageFormat = eMediaFileType.GetFileTypeForMimeType(mimeType)
                                        .IsSupportedImageFileType()
                                if (isImageFormat) {
                                    eImageLoaderTask(it)
                                } else {
                                    // The return leaves imageAsyncTask unassigned, so only the
                                    // file task runs for this URI.
                                    fileAsyncTask = eRecognizeFileTask(it)
                                    return
                                }
                            }
                }
            }
        }
    }

    // API
    fun Init(_uri: Uri) {
        // ClearImage cancels any running image or file task and drops the previous source, so a URI
        // and a base64 string are never both set.
        ClearImage()
        uri = _uri
        ResolveImage()
        PrepareViewForResolvedImage()
    }

    /**
     * Follows the same clear, resolve and prepare sequence as Init(Uri), but for base64 content.
     */
    fun Init(_image64Base: String) {
        eLog.DEBUG(TAG, "[Init] img size/${_image64Base.length}")
        ClearImage()
        image64Base = _image64Base
        ResolveImage()
        PrepareViewForResolvedImage()
    }

    /**
     * Only stores the bytes. They are shown in onViewCreated, so this has an effect only when
     * called before the view is created.
     */
    fun Init(_imageSource: ByteArray) {
        imgSource = _imageSource
    }

    /**
     * A URI is checked by eUtilsFile.IsGif. Otherwise the base64 string counts as a GIF when it
     * starts with "gif" in any case, for example "GIF…", and with no source the result is false.
     */
    protected fun IsContentGif(): Boolean {
        return uri?.let {
            eUtilsFile.IsGif(it)
        } ?: image64Base?.startsWith("gif", true) ?: false
    }

    // Override Methods
    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        emptyView?.run { text = eLocalizationControl.Get("preview_not_available") }
    }

    /**
     * The views are kept in nullable fields, and every later update uses safe calls, so updates
     * made before this point do nothing.
     */
    override fun onCreateView(_inflater: LayoutInflater, _parent: ViewGroup?, _savedState: Bundle?): View {
        val rootView = _inflater.inflate(R.layout.image_detail, _parent, false)

        contentView = rootView.findViewById(R.id.image_detail_content)
        thumbnailView = rootView.findViewById(R.id.image_detail_thumbnail)
        progressbarView = rootView.findViewById(R.id.image_detail_progressbar)
        emptyView = rootView.findViewById(R.id.image_detail_empty_view)

        return rootView
    }

    override fun onDestroy() {
        eLog.DEBUG(TAG, "[onDestroy][image64Base/${image64Base?.length}]")

        super.onDestroy()

        // ClearImage below cancels the image task again together with the file task and drops the
        // source.
        imageAsyncTask?.cancel(false)
        imageAsyncTask = null
        ClearImage()
    }

    override fun onPause() {
        super.onPause()
        // onResume attaches the listener again after this release.
        imageAsyncTask?.Release()
    }

    override fun onResume() {
        eLog.DEBUG(TAG, "[onResume] ")
        super.onResume()
        // Results are only delivered once a listener is set, here or when a task starts on a
        // resumed fragment, so a task started before onResume reports after resume.
        imageAsyncTask?.SetResultListener(imageLoadedListener)
        fileAsyncTask?.SetResultListener(fileRecognizedListener)
    }

    override fun onSaveInstanceState(_outState: Bundle) {
        super.onSaveInstanceState(_outState)
        // Only the URI is saved. Base64 and raw-byte sources are not restored after recreation.
        _outState.putParcelable(KEY_IMAGE_URI, uri)
    }

    override fun onViewCreated(_rootView: View, _savedState: Bundle?) {
        super.onViewCreated(_rootView, _savedState)

        // Saved state is preferred over arguments, so a URI saved in onSaveInstanceState replaces
        // the one passed to NewInstance.
        var bundle: Bundle? = _savedState ?: arguments

        bundle?.run {
            // A bundle without the key sets uri to null. With no bundle at all, uri keeps the
            // value set by Init.
            uri = getParcelable(KEY_IMAGE_URI)
        }

        // Raw bytes are decoded synchronously. BitmapFactory returns null for bytes it cannot
        // decode, which leads to the empty view.
        if (null != imgSource) {
            OnUriPreviewAvailable(
                BitmapFactory.decodeByteArray(
                    imgSource, 0,
                    imgSource!!.size
                ))
        } else {
            ResolveImage()
            PrepareViewForResolvedImage()
        }
    }

    companion object {

        /**
         * The URI travels in the arguments bundle and is read back in onViewCreated.
         */
        fun NewInstance(_imageUri: Uri): eFragmentImageDetail {
            val args = Bundle().apply {
                putParcelable(KEY_IMAGE_URI, _imageUri)
            }

            return eFragmentImageDetail().apply {
                arguments = args
            }
        }

        private const val TAG = "eFragmentImageDetail"

        /**
         * The same key is used for the arguments and for the saved instance state.
         */
        private const val KEY_IMAGE_URI = "KEY_IMAGE_URI"
    }
}
