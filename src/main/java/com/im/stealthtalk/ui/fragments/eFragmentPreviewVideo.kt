/*
 * Previews a single video file with LibVLC. onCreateView reads a Uri and an auto-start flag from
 * the arguments, builds the player and wires the controls; onStart loads the media and onStop
 * stops it and detaches the video views. A button toggles play and pause, a seek bar shows
 * progress as a percentage and seeks when dragged, and two labels show elapsed and total time. The
 * player's event listener keeps isPlaying, isPaused, videoDuration and the button icon in step
 * with playback. Failures while creating, loading, starting or pausing hide the controls and show
 * a localized "not available" text.
 */
package com.im.stealthtalk.ui.fragments

import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.children
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.view_models.eViewModel
import java.util.concurrent.TimeUnit
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

class eFragmentPreviewVideo : eFragment<Any, eViewModel>(null, eViewModel::class.java) {

    private var videoUri: Uri? = null
    private var isAutoStart: Boolean = false
    private var isPlaying: Boolean = false
    private var isPaused: Boolean = false
    /**
     * Stays -1 until the first TimeChanged event. From then on it is at least 1, so the progress
     * division in that event never divides by zero.
     */
    private var videoDuration: Long = -1L

    // Player
    private var videoPreview: VLCVideoLayout? = null

    private var libVLC: LibVLC? = null
    private var mediaPlayer: MediaPlayer? = null

    // UI
    private var previewContainer: FrameLayout? = null
    private var playButton: ImageButton? = null
    private var progressBar: SeekBar? = null
    private var currentTime: TextView? = null
    private var allTime: TextView? = null
    private var emptyView: TextView? = null

    /**
     * Formats as mm:ss from the minutes within the hour and the seconds within the minute, so
     * hours are dropped. For example, 3,725,000 ms gives 62 - 60 = 2 minutes and 3725 - 3720 = 5
     * seconds, which is "02:05".
     */
    private fun GetConvertedTime(
        timeMillis: Long
    ) : String {
        return String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(timeMillis) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMillis)),
            TimeUnit.MILLISECONDS.toSeconds(timeMillis) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMillis))
        )
    }

    /**
     * The cast to eActivity sits outside the try, so a host of another type throws out of
     * onCreateView. Inside the try, any earlier player is released before its LibVLC, and then
     * both are replaced.
     */
    private fun MediaPlayerCreate() {
        (requireContext() as eActivity<*>).volumeControlStream = AudioManager.STREAM_MUSIC
        try {
            mediaPlayer?.release()
            libVLC?.release()
            // "-vvv" sets LibVLC to its most verbose logging.
            libVLC = LibVLC(context, arrayListOf("-vvv"))
            mediaPlayer = MediaPlayer(libVLC!!)
            // eventSetUp
            mediaPlayer!!.setEventListener { event ->
                when (event.type) {
                    // Scales the video to the layout's current size once frames are playing.
                    MediaPlayer.Event.Playing -> {
                        eLog.DEBUG(TAG,"[SetUpMediaPlayer] Playing")
                        videoPreview?.let { preview ->
                            ScaleFactorUpdate(preview.width, preview.height)
                        }

                        isPlaying = true
                        isPaused = false
                        playButton?.setImageResource(R.drawable.ic_pause_button)
                    }
                    MediaPlayer.Event.Paused -> {
                        eLog.DEBUG(TAG,"[SetUpMediaPlayer] Paused")
                        isPlaying = false
                        isPaused = true
                        playButton?.setImageResource(R.drawable.ic_play_button)
                    }
                    // Stops the player and reloads the same media, so the next press of play
                    // starts from the beginning. MediaStop clears isPaused, so MediaStart will
                    // attach the views again.
                    MediaPlayer.Event.EndReached -> {
                        eLog.DEBUG(TAG,"[SetUpMediaPlayer] EndReached")
                        isPlaying = false
                        isPaused = false
                        playButton?.setImageResource(R.drawable.ic_play_button)
                        MediaStop()
                        MediaSetUp()
                        currentTime?.setText(GetConvertedTime(0L))
                        allTime?.setText(GetConvertedTime(videoDuration))
                        progressBar?.setProgress(0)
                    }
                    // The total-time label is refreshed only when the reported length changes, and
                    // a length of zero or less is stored as 1. Progress is time * 100 / length;
                    // for example, 30,000 ms of 120,000 ms gives 25.
                    MediaPlayer.Event.TimeChanged -> {
                        eLog.DEBUG(TAG,"[SetUpMediaPlayer] TimeChanged/${mediaPlayer!!.time}, length/${mediaPlayer!!.length}")
                        if (videoDuration != mediaPlayer!!.length) {
                            videoDuration = mediaPlayer!!.length
                            if (videoDuration <= 0L) {
                                videoDuration = 1L // unknown length
                            }
                            allTime?.setText(GetConvertedTime(videoDuration))
                        }
                        // current time
                        currentTime?.setText(GetConvertedTime(mediaPlayer!!.time))
                        // progress 0-100
                        progressBar?.setProgress((mediaPlayer!!.time * 100 / videoDuration).toInt())
                    }
                    // Gives the video output the layout's current size in pixels.
                    MediaPlayer.Event.Vout -> {
                        eLog.DEBUG(TAG, "[SetUpMediaPlayer] Vout w/${videoPreview!!.width}, h/${videoPreview!!.height}")
                        mediaPlayer?.vlcVout?.setWindowSize(videoPreview!!.width, videoPreview!!.height)
                    }
                    else -> {
                        eLog.DEBUG(TAG,"[SetUpMediaPlayer] ${event.type}")
                    }
                }
            }
        } catch (e: Exception) {
            eLog.ERROR(TAG,"[MediaPlayerCreate] " + e.localizedMessage)
            UiSceneNoPreview()
        }
    }

    /**
     * Does nothing when no Uri was supplied. The Uri is turned into a file path, and this method's
     * reference to the Media is released once it has been handed to the player.
     */
    private fun MediaSetUp() {
        videoUri?.let { uri ->
            eLog.DEBUG(TAG,"[MediaSetUp]")
            val media = Media(libVLC, eUtilsFile.FilePathFromUri(uri, requireContext()))
            mediaPlayer?.media = media
            media.release()
        }
    }

    /**
     * Views are attached only when not resuming from a pause. Pausing leaves them attached, while
     * MediaStop detaches them and clears isPaused.
     */
    private fun MediaStart() {
        eLog.DEBUG(TAG,"[MediaStart] isPaused/$isPaused")
        mediaPlayer?.let { player ->
            if (!isPaused) {
                player.attachViews(videoPreview!!, null, true, false)
            }
            player.play()
        }
    }

    /**
     * Leaves isPlaying untouched, and errors are only logged.
     */
    private fun MediaStop() {
        eLog.DEBUG(TAG,"[MediaStop] ")
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                mediaPlayer!!.detachViews()
                isPaused = false
            }
        } catch (e: Exception) {
            eLog.ERROR(TAG,"[MediaStop] failed - " + e.localizedMessage)
        }
    }

    /**
     * Scales each child of the layout by the same factor on both axes, taken from its longer
     * measured side. For example, a 1080x1920 layout and a 540x960 child give 1920 / 960 = 2.0.
     * Sizes of zero or less are ignored.
     */
    private fun ScaleFactorUpdate(
        w: Int,
        h: Int
    ) {
        eLog.DEBUG(TAG,"[ScaleFactorUpdate] w/$w, h/$h")
        if (w <= 0 || h <= 0) {
            return
        }

        videoPreview?.let {  layout ->
            for (child in layout.children) {
                val aspectRatioX = if (child.measuredHeight > child.measuredWidth) {
                    h.toFloat() / child.measuredHeight
                } else {
                    w.toFloat() / child.measuredWidth
                }
                child.scaleX = aspectRatioX
                child.scaleY = aspectRatioX
            }
        }
    }

    /**
     * Changes only visibility; the player and LibVLC are not released here.
     */
    private fun UiSceneNoPreview() {
        videoPreview?.visibility = View.GONE
        previewContainer?.visibility = View.GONE
        playButton?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        currentTime?.visibility = View.GONE
        allTime?.visibility = View.GONE

        // show empty view
        emptyView?.visibility = View.VISIBLE
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        // empty view
        emptyView?.text = eLocalizationControl.Get("preview_not_available")
    }

    override fun onCreateView(
        _inflater: LayoutInflater,
        _container: ViewGroup?,
        _savedInstanceState: Bundle?
    ): View? {

        // pull the data from the bundle
        arguments?.let { arguments ->
            videoUri = arguments.getParcelable("bundle_extra_uri")
            isAutoStart = arguments.getBoolean("auto_start_video", false)
        }
        // With no Uri there is no view and no player. Later lifecycle calls then find null fields,
        // and the null-safe calls skip their work.
        if (videoUri == null) {
            return null
        }

        eLog.DEBUG(TAG,"[onCreateView] uri/$videoUri")

        val view = _inflater.inflate(
            R.layout.fragment_preview_video,
            _container,
            false
        )
        videoPreview = view.findViewById(R.id.fragment_preview_video_layout)
        previewContainer = view.findViewById(R.id.fragment_preview_video_container)
        playButton = view.findViewById(R.id.fragment_preview_video_play_button)
        progressBar = view.findViewById(R.id.fragment_preview_video_progress_bar)
        currentTime = view.findViewById(R.id.fragment_preview_video_current_time)
        allTime = view.findViewById(R.id.fragment_preview_video_all_time)
        emptyView = view.findViewById(R.id.fragment_preview_video_preview_not_available)

        // video
        MediaPlayerCreate()

        // progress bar
        progressBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onStartTrackingTouch(p0: SeekBar?) {}
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                eLog.DEBUG(TAG,"[onProgressChanged] progress/$progress, fromUser/$fromUser")
                // Snaps back to 0 while nothing is playing or paused. Updates from TimeChanged
                // arrive with fromUser false and do not seek. A user drag to 40 on a 90,000 ms
                // video seeks to 36,000 ms.
                if (!isPlaying && !isPaused) {
                    seekBar?.setProgress(0)
                } else if (fromUser) {
                    mediaPlayer?.setTime(videoDuration * progress / 100)
                }
            }
            override fun onStopTrackingTouch(p0: SeekBar?) {}
        })

        // play button
        playButton?.setOnClickListener {
            eLog.DEBUG(TAG,"[onCreateView] isPlaying/$isPlaying")

            // The flags are set as soon as the call returns. The Playing and Paused events later
            // set the same values and switch the icon.
            if (!isPlaying) {
                try {
                    MediaStart()
                    isPlaying = true
                    isPaused = false
                } catch (e: Exception) {
                    eLog.ERROR(TAG,"[MediaStart] failed - " + e.localizedMessage)
                    UiSceneNoPreview()
                }
            } else {
                try {
                    mediaPlayer?.pause()
                    isPlaying = false
                    isPaused = true
                } catch (e: Exception) {
                    eLog.ERROR(TAG,"[pause] failed - " + e.localizedMessage)
                    UiSceneNoPreview()
                }
            }
        }

        return view
    }

    /**
     * Releases the player before LibVLC; the fields keep their references.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            mediaPlayer?.release()
            libVLC?.release()
        } catch (e: Exception) {
            eLog.ERROR(TAG,"[onDestroy] failed - " + e.localizedMessage)

        }
    }

    /**
     * Pauses only while playing. The views stay attached, but onStop's MediaStop will then detach
     * them and clear isPaused.
     */
    override fun onPause() {
        super.onPause()
        eLog.DEBUG(TAG,"[onPause]")

        if (isPlaying) {
            try {
                mediaPlayer?.pause()
                isPlaying = false
                isPaused = true
            } catch (e: Exception) {
                eLog.ERROR(TAG,"[pause] failed - " + e.localizedMessage)
                UiSceneNoPreview()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        eLog.DEBUG(TAG,"[onStart] uri/${videoUri?.path}")

        // set up
        try {
            // Loads the media again each time the fragment starts, including after onStop has
            // stopped it.
            MediaSetUp()

            if (isAutoStart) {
                // The flag is cleared, so auto start happens at most once per fragment instance.
                isAutoStart = false
                MediaStart()
                isPlaying = true
                isPaused = false
            }
        } catch (e: Exception) {
            eLog.ERROR(TAG,"[onStart] failed - " + e.localizedMessage)
            UiSceneNoPreview()
        }
    }

    override fun onStop() {
        super.onStop()
        eLog.DEBUG(TAG,"[onStop] uri/${videoUri?.path}")
        MediaStop()
    }

    companion object {

        private val TAG = eFragmentPreviewVideo::class.simpleName
        
        /**
         * The bundle keys must match those read in onCreateView. isAutoStart starts playback on
         * the first onStart.
         */
        fun NewInstance(
            _videoUri: Uri,
            isAutoStart: Boolean
        ) : eFragmentPreviewVideo {

            val bundle = Bundle()
            bundle.putParcelable("bundle_extra_uri", _videoUri)
            bundle.putBoolean("auto_start_video", isAutoStart)

            return eFragmentPreviewVideo().apply {
                arguments = bundle
            }
        }
    }
}
