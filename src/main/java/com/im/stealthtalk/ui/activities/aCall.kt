/*
 * Hosts the active call screen and implements eFragmentCall.eActionListener to react when the call
 * stops. OnCreateView inflates the layout, keeps references to the layout and laser image, and
 * routes volume keys to the voice call stream. OnViewCreated sets window flags to keep the screen
 * on, show over the lock screen and draw behind the system bars, then accepts the call if the
 * intent asks for it. A stop in the foreground runs a laser sweep that clips the layout away
 * before finishing, while a stop in the background removes the task at once. Start launches it
 * with SINGLE_TOP and CLEAR_TOP plus any caller flags.
 */
package com.im.stealthtalk.ui.activities

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.call.eFragmentCall
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.view_models.eViewModelCall

class aCall : eActivity<eViewModelCall?>(eViewModelCall::class.java),
    eFragmentCall.eActionListener {
    //region Layout
    private lateinit var callLayout: ConstraintLayout
    /**
     * Both lateinit views are assigned in OnCreateView; StartAnimation reads them, so it must not
     * run before the view is created.
     */
    private lateinit var laserImage: ImageView
    //endregion

    //region eFragmentCall.eActionListener
    override fun OnCallStopped() {
        // show animation or finish activity
        StartAnimationOrFinish()
    }

    /**
     * No animation on this path: the task is removed at once, which also takes it out of recents.
     */
    override fun OnCallStoppedInBackground() {
        // finish immediately
        finishAndRemoveTask()
    }
    //endregion

    //region eActivity implementation
    override fun OnCreateView(
        _bundle: Bundle?,
        _container: ViewGroup,
        _inflater: LayoutInflater
    ): View? {
        // log DEBUG
        eLog.DEBUG(
            LOG_TAG,
            "[OnCreateView]"
        )

        // setup features
        FeaturesSet(
            4
        )

        // declarations
        val motionLayoutResourceId: Int = R.layout.activity_call_active

        // route volume keys to the call stream
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL)

        // inflate main layout
        val contentView: View = _inflater.inflate(
            /* resource = */ motionLayoutResourceId,
            /* root = */ _container,
            /* attachToRoot = */ false
        )

        // init layout
        callLayout =
            contentView.findViewById(R.id.activity_call_layout)
        laserImage =
            contentView.findViewById(R.id.activity_call_layout_lazer_image)

        return contentView
    }

    override fun OnViewCreated(
        _bundle: Bundle?,
        _contentView: View
    ) {
        super.OnViewCreated(_bundle, _contentView)

        // From API 27 the Activity methods setShowWhenLocked and setTurnScreenOn replace the
        // window flags used in the else branch, and requestDismissKeyguard asks the system to lift
        // the keyguard.
        if (Build.VERSION.SDK_INT >= 27) {
            // log DEBUG
            eLog.DEBUG(
                LOG_TAG,
                "[OnCreateView] set new style flag"
            )

            // keep screen on
            getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            // allow show on locked screen and turn on screen
            setShowWhenLocked(true)
            setTurnScreenOn(true)

            // cancel keyguard if needed
            eUtilsAppServices.KeyguardManager()
                .requestDismissKeyguard(
                    this,
                    null
                )
        } else {
            // Below API 27 the same behaviour comes only from window flags, with
            // FLAG_DISMISS_KEYGUARD standing in for requestDismissKeyguard.
            eLog.DEBUG(
                LOG_TAG,
                "[OnCreateView] set old style flag"
            )

            // for devices below API 27
            getWindow()
                .addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        .or(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
                        .or(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                        .or(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
                )
        }

        // transparent system bars
        getWindow()
            .addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    .or(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    .or(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            )

        // Transparent bar colours combined with the translucent flags and the LAYOUT_FULLSCREEN
        // and LAYOUT_HIDE_NAVIGATION UI flags let the call layout draw behind the status and
        // navigation bars.
        getWindow().setStatusBarColor(Color.TRANSPARENT)
        getWindow().setNavigationBarColor(Color.TRANSPARENT)
        getWindow().getDecorView()
            .setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    .or(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                    .or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            )

        // active only on accept
        val currentIitent = getIntent()
        // Accept runs only when the launching intent carries action_extra_call_accept as true; if
        // the extra is missing, it defaults to false.
        if (currentIitent != null) {
            // region accept call
            if (currentIitent.getBooleanExtra(
                    "action_extra_call_accept",
                    false
                )
            ) {
                // accept call if ordered
                GetViewModel().Accept()
            }
        }
    }
    //endregion

    //region Animation
    private var useAnimation = true
    /**
     * animationShowing makes StartAnimation run once, so a second stop event during the sweep
     * starts no second animator; it is never cleared because the sweep ends by finishing.
     */
    private var animationShowing = false
    //endregion

    //region Actions
    override fun IsAuthorizationRequestPossible(): Boolean {
        return false
    }

    /**
     * Up navigation removes the whole task instead of going to a parent screen.
     */
    override fun NavigateUp() {
        finishAndRemoveTask()
    }
    //endregion

    //region Animation Helpers
    private fun StartAnimationOrFinish() {
        // useAnimation chooses between the laser sweep and an immediate finishAndRemoveTask.
        if (useAnimation) StartAnimation()
        else finishAndRemoveTask()
    }

    private fun StartAnimation() {
        // check
        if (animationShowing) return

        // lock interface
        callLayout.setEnabled(false)

        // updating
        animationShowing = true

        // show laser and get its half height
        laserImage.setAlpha(1f)
        // Half the laser height is subtracted from every Y so the laser's centre sits on the clip
        // edge.
        val laserImageHalfHeight: Int =
            laserImage.getHeight() / 2

        // move the laser from bottom to top, clipping the layout behind it
        val animator = ValueAnimator.ofInt(
            callLayout.getHeight(),
            0
        )
        // For example, with a 2000 px layout the value falls from 2000 to 0 over 1500 ms; at value
        // 1000 with a 40 px laser, the laser Y is 980 and the clip keeps rows 0 to 1000.
        animator.setDuration(/* duration = */ 1500)
        animator.addUpdateListener(
            /* listener = */ object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(_valueAnimatorInstance: ValueAnimator) {
                    // get value
                    val value: Int =
                        _valueAnimatorInstance.getAnimatedValue() as Int

                    // position
                    laserImage.setY(value.toFloat() - laserImageHalfHeight)

                    // clip
                    val rect = Rect(
                        /* left = */ 0,
                        /* top = */ 0,
                        /* right = */ callLayout.getWidth(),
                        /* bottom = */ value
                    )
                    // The clip keeps only the part above the laser, so the screen looks wiped away
                    // from the bottom up as the value shrinks.
                    callLayout.setClipBounds(rect)
                }
            }
        )
        animator.addListener(
            /* listener = */ object : Animator.AnimatorListener {
                override fun onAnimationStart(_animation: Animator) {}

                // The end of the sweep hides the laser and calls finish, not finishAndRemoveTask
                // as the other exit paths do.
                override fun onAnimationEnd(_animation: Animator) {
                    // reset alpha to 0
                    laserImage.setAlpha(0f)

                    // finish activity
                    finish()
                }

                override fun onAnimationCancel(_animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
        animator.start()
    }
    //endregion

    companion object {
        private const val LOG_TAG: String = "aCall"

        //region Static Public Helper
        @JvmStatic
        fun Start(
            _context: Context,
            _callFlags: Int = 0
        ) {
            // log DEBUG
            eLog.DEBUG(
                LOG_TAG,
                "[Start]"
            )

            // prepare intent
            val intent = Intent(
                _context,
                aCall::class.java
            )

            // set common and additional flags
            intent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    .or(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .or(_callFlags)
            )

            // do start
            _context.startActivity(intent)
        }
        //endregion
    }
}
