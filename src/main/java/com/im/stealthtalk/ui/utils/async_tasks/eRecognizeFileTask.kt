/*
 * Classifies a file by the MIME type that its extension maps to, and builds a thumbnail string for
 * it. doInBackground sends JPEG, JPG and PNG to ProcessImage, GIF to ProcessGif and PDF to
 * ProcessPdf. A type still unrecognized after that is checked against a list of video types and
 * passed to ProcessMedia, which parses tracks with one LibVLC instance shared by every task
 * through the companion. PDF pages and video frames go through MakeThumbnail to be scaled against
 * the screen width. A missing extension, or an exception caught in doInBackground, ends in
 * UNRECOGNIZED with no thumbnail.
 */
package com.im.stealthtalk.ui.utils.async_tasks

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.webkit.MimeTypeMap

import com.im.stealthtalk.api.controls.file_transfer.enums.eFileType
import com.im.stealthtalk.api.file_manager.eFileImage
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eUtilsFile

import java.io.File
import java.io.IOException
import java.net.URI

import kotlin.math.roundToInt

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.util.VLCUtil

class eRecognizeFileTask(val uri: Uri) : eAsyncTask<Void, Void, eRecognizeFileTask.eResult>() {

    companion object {
        /**
         * One LibVLC instance, built from the application context, is created with the companion
         * and reused by every ProcessMedia call.
         */
        private val libVLC = LibVLC(eApplication.ApplicationContext())
    }

    /**
     * thumbnail is null for sound and for unrecognized files, and also for video when no frame
     * bitmap could be obtained.
     */
    class eResult(val type: eFileType, val thumbnail : String?)

    override fun doInBackground(vararg params: Void?): eResult? {
        val fileExt = eUtilsFile.FileExtension(uri)
        /**
         * Without an extension there is no MIME type to match, so control skips to the
         * UNRECOGNIZED return at the end.
         */
        if (fileExt != null) {
            try {
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt)
                eLog.DEBUG("eRecognizeFileTask", "[doInBackground] mimeType/" + mimeType)
                // These comparisons ignore case. A null mimeType makes each safe call yield null,
                // which is not equal to true, so the chain falls through to UNRECOGNIZED.
                var result =
                    if (mimeType?.equals(
                            eMediaFileType.JPEG.GetMimeType(),
                            true
                        ) == true || mimeType?.equals(
                            eMediaFileType.JPG.GetMimeType(),
                            true
                        ) == true || mimeType?.equals(
                            eMediaFileType.PNG.GetMimeType(),
                            true
                        ) == true
                    ) {
                        ProcessImage()
                    } else if (mimeType?.equals(
                            eMediaFileType.GIF.GetMimeType(),
                            true
                        ) == true
                    ) {
                        ProcessGif()
                    } else if (mimeType?.equals(
                            eMediaFileType.PDF.GetMimeType(),
                            true
                        ) == true
                    ) {
                        ProcessPdf()
                    } else
                        eResult(eFileType.UNRECOGNIZED, null)

                // Video types are tried only when the first chain gave UNRECOGNIZED, and unlike
                // that chain these comparisons are case-sensitive. A match replaces the result
                // with ProcessMedia's.
                if (result.type == eFileType.UNRECOGNIZED) {
                    if (mimeType?.equals(eMediaFileType.VIDEO_ALL.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.MPEG.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.MPG.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.MP4.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.M4V.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.V_3GP.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.V_3GPP.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.V_3G2.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.V_3GPP2.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.MKV.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.WEBM.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.TS.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.AVI.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.MPG_MP2P.GetMimeType()) == true
                        || mimeType?.equals(eMediaFileType.MPEG_MP2P.GetMimeType()) == true
                    ) {
                        result = ProcessMedia()
                    }
                }

                return result
            } catch (ex : Exception) {
                // The exception is only logged, and execution falls through to the UNRECOGNIZED
                // return below.
                eLog.ERROR("eRecognizeFileTask", "[doInBackground] error/" + ex.localizedMessage)
            }

        }
        return eResult(eFileType.UNRECOGNIZED, null)
    }

    /**
     * The target box is 70% of the configured screen width by 1.5 times that width. For example, a
     * width of 1080 gives 756 by 1134. The bitmap is adjusted to that box by GetAdjustBitmap and
     * then turned into a string by CompressToString.
     */
    private fun MakeThumbnail(bitmap : Bitmap) : String {
        val width = (eCore.Get().Config().screenWidth * 0.7).toFloat().roundToInt()
        val height = (width * 1.5).toFloat().roundToInt()
        return eFileImage.CompressToString(eFileImage.GetAdjustBitmap(bitmap.width, bitmap.height, false, width, height, bitmap), 102400)
    }

    /**
     * If Compress returns null, the file is reported as UNRECOGNIZED rather than as a GIF without
     * data.
     */
    private fun ProcessGif() : eResult {
        val data = eFileImage(uri).Compress(102400)
        return if (data != null)
            eResult(eFileType.GIF, data)
        else
            eResult(eFileType.UNRECOGNIZED, null)
    }

    /**
     * Uses the same compression call as ProcessGif; only the reported type differs.
     */
    private fun ProcessImage() : eResult {
        val data = eFileImage(uri).Compress(102400)
        return if (data != null)
            eResult(eFileType.IMAGE, data)
        else
            eResult(eFileType.UNRECOGNIZED, null)
    }

    /**
     * Returns VIDEO when the first video track has nonzero width and height. Otherwise it returns
     * SOUND when the last audio track scanned before that point had a nonzero bitrate, and
     * UNRECOGNIZED in any other case.
     */
    private fun ProcessMedia() : eResult  {
        eLog.DEBUG("eRecognizeFileTask", "[ProcessMedia]")

        val media = Media(libVLC, uri)

        // Track analysis needs a successful parse that reports at least one track. Otherwise the
        // else branch only asks VLCUtil for a 300 by 300 thumbnail and logs its size, and the
        // result stays UNRECOGNIZED.
        if (media.parse() && media.trackCount != 0) {
            var foundAudio = false
            var foundVideo = false
            // Scanning stops at the first video track
            for (index in 0 until media.trackCount) {
                val track = media.getTrack(index)
                when (track.type) {
                    Media.Track.Type.Video -> {
                        if (track is Media.VideoTrack) {
                            // A zero width or height leaves foundVideo false, yet the loop still
                            // ends here, so an earlier audio hit can still yield SOUND.
                            foundVideo = (track.width != 0 && track.height != 0)
                        }
                        break
                    }

                    Media.Track.Type.Audio -> {
                        if (track is Media.AudioTrack) {
                            // Each audio track overwrites foundAudio, so a later zero-bitrate
                            // track clears an earlier hit.
                            foundAudio = (track.bitrate != 0)
                        }
                    }

                    else -> {
                    }
                }
            }

            if (foundVideo) {
                var bitmap : Bitmap? = null
                // Above Q a file URI uses the File-based thumbnail API and other schemes go through
                // the content resolver; older versions take the path and MINI_KIND.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    bitmap = if (media.uri.scheme == "file")
                        // The file branch converts the Uri into a java.net.URI so that File can
                        // take it, and asks for a 512 by 384 thumbnail.
                        ThumbnailUtils.createVideoThumbnail(File(URI(media.uri.toString())), Size(512, 384), null)
                    else try {
                        eApplication.Instance().contentResolver.loadThumbnail(media.uri, Size(512, 384), null)
                    } catch (e: IOException) {
                        // A failed content-resolver load leaves the bitmap null, which still
                        // produces a VIDEO result without a thumbnail.
                        null
                    }
                } else {
                    val vidPath = media.uri.path
                    bitmap = if (vidPath != null)
                        ThumbnailUtils.createVideoThumbnail(vidPath, MediaStore.Images.Thumbnails.MINI_KIND)
                    else
                        null
                }

                // The video type is reported even when no frame could be extracted; only the
                // thumbnail is then null.
                return eResult(eFileType.VIDEO, if (bitmap != null) MakeThumbnail(bitmap) else null)
            } else if (foundAudio)
                return eResult(eFileType.SOUND, null)
        } else {
            val data = VLCUtil.getThumbnail(libVLC, uri, 300, 300)
            eLog.DEBUG("eRecognizeFileTask", "[ProcessMedia] data size/" + data?.size)
        }
        return eResult(eFileType.UNRECOGNIZED, null)
    }

    /**
     * Renders page 0 at the page's own width and height into an ARGB_8888 bitmap and passes it to
     * MakeThumbnail, and the use blocks close the page and the renderer. A null descriptor or an
     * IOException gives UNRECOGNIZED. Other exceptions, such as opening page 0 of a document with
     * no pages, propagate to the catch in doInBackground.
     */
    private fun ProcessPdf(): eResult {
        try {
            // The inner return exits ProcessPdf directly from inside let, so the elvis fallback
            // applies only when openFileDescriptor returns null.
            return eApplication.Instance().contentResolver.openFileDescriptor(uri, "r")?.let { descriptor ->
                return PdfRenderer(descriptor).use { renderer ->
                    renderer.openPage(0).use { page ->
                        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        eResult(eFileType.PDF, MakeThumbnail((bitmap)))
                    }
                }
            } ?: eResult(eFileType.UNRECOGNIZED, null)
        } catch (e: IOException) {
            eLog.ERROR("eRecognizeFileTask", "[ProcessPdf] " + e.localizedMessage)
        }
        return eResult(eFileType.UNRECOGNIZED, null)
    }
}
