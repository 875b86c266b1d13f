/*
 * Builds a swipe-style accept/reject control: it inflates a layout that holds a looping arrow
 * animation and two MotionLayout buttons, and it attaches a transition listener to each of the
 * three. The arrow listener restarts its transition on every completion, so the arrows keep
 * animating. When either button starts moving, its listener hides the arrows, disables the other
 * button's transition, tints the moving button as pressed, and fades the other button in step with
 * the drag. If the button settles back at its start state, everything is restored. If it settles
 * anywhere else, the other button is hidden and the callback stored through the matching setter is
 * invoked.
 */
package com.im.stealthtalk.ui.custom_elements.action_trigger

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import com.im.stealthtalk.R
import kotlin.math.abs

/**
 * Only the two-argument constructor exists, so the view can be created from XML inflation but has
 * no single-argument code constructor.
 */
@SuppressLint("ViewConstructor")
class eActionTriggerView(_context: Context, _attrs: AttributeSet) :
    MotionLayout(_context, _attrs) {

    /**
     * These fields are nullable because findViewById returns null for a missing id, and every use
     * goes through a safe call, so a missing child is silently skipped.
     */
    private var arrowsLayout: MotionLayout? = null
    private var acceptButtonLayout: MotionLayout? = null
    private var acceptButton: ImageView? = null
    private var rejectButtonLayout: MotionLayout? = null
    private var rejectButton: ImageView? = null

    /**
     * Both callbacks are null until a setter runs; a completed swipe with no callback still hides
     * the other button but triggers nothing else.
     */
    private var acceptButtonActionListener: (() -> Unit)? = null
    private var rejectButtonActionListener: (() -> Unit)? = null

    init {
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so the lookups below search its new children.
        val view = View.inflate(_context, R.layout.action_trigger_view, this)
        arrowsLayout = view.findViewById(R.id.action_trigger_arrows_layout)
        acceptButtonLayout = view.findViewById(R.id.action_trigger_accept_button_layout)
        acceptButton = view.findViewById(R.id.action_trigger_accept_button)
        rejectButtonLayout = view.findViewById(R.id.action_trigger_reject_button_layout)
        rejectButton = view.findViewById(R.id.action_trigger_reject_button)

        val arrowsListener = object : TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                if (motionLayout != null)
                    // Setting the start-to-end transition again on every completion, then calling
                    // transitionToEnd, starts a new pass each time, which makes the arrow
                    // animation loop.
                    motionLayout.setTransition(R.id.action_trigger_arrows_scene_start, R.id.action_trigger_arrows_scene_end)

                motionLayout?.transitionToEnd()
            }
            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
        }

        val acceptButtonListener = object : TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                arrowsLayout?.visibility = GONE
                // Disabling the reject transition while accept moves stops both buttons from being
                // dragged at the same time; it is re-enabled only when accept returns to its
                // start.
                rejectButtonLayout?.getTransition(R.id.action_trigger_reject_call_transition)?.setEnable(false)
                acceptButton?.backgroundTintList = ContextCompat.getColorStateList(context, R.color.button_accept_pressed)
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                // For progress between 0 and 1 this equals 1 minus progress, so at 0.25 the reject
                // button has alpha 0.75 and at 1 it is invisible.
                rejectButtonLayout?.alpha = abs((progress - 1))
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Reaching the start state means the drag was released and snapped back, so the
                // arrows, the reject transition and the normal tint are all restored. A null
                // layout or any other state falls through to the else branch.
                if (motionLayout != null && currentId == motionLayout.startState) {
                    arrowsLayout?.setTransition(R.id.action_trigger_arrows_scene_start, R.id.action_trigger_arrows_scene_end)
                    arrowsLayout?.transitionToEnd()
                    arrowsLayout?.visibility = VISIBLE
                    rejectButtonLayout?.getTransition(R.id.action_trigger_reject_call_transition)?.setEnable(true)
                    acceptButton?.backgroundTintList =
                        ContextCompat.getColorStateList(context, R.color.primary_icon)
                }
                else {
                    // Alpha is forced to 0 here because the last progress callback may not have
                    // reached exactly 1.
                    rejectButtonLayout?.alpha = 0f
                    acceptButtonActionListener?.invoke()
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
        }

        val rejectButtonListener = object : TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                arrowsLayout?.visibility = GONE
                acceptButtonLayout?.getTransition(R.id.action_trigger_accept_call_transition)?.setEnable(false)
                rejectButton?.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.button_cancel_pressed)
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                // Mirrors the accept side: the accept button fades as 1 minus the reject progress,
                // for example 0.6 gives alpha 0.4.
                acceptButtonLayout?.alpha = abs((progress - 1))
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                if (motionLayout != null && currentId == motionLayout.startState) {
                    arrowsLayout?.setTransition(R.id.action_trigger_arrows_scene_start, R.id.action_trigger_arrows_scene_end)
                    arrowsLayout?.transitionToEnd()
                    arrowsLayout?.visibility = VISIBLE

                    acceptButtonLayout?.getTransition(R.id.action_trigger_accept_call_transition)?.setEnable(true)
                    rejectButton?.backgroundTintList =
                        ContextCompat.getColorStateList(context, R.color.button_cancel)
                }
                else {
                    // Completing anywhere other than the start state counts as a finished reject
                    // swipe, so the accept button is hidden before the callback runs.
                    acceptButtonLayout?.alpha = 0f
                    rejectButtonActionListener?.invoke()
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
        }

        arrowsLayout?.setTransitionListener(arrowsListener)
        // The first pass runs from end to start; its completion makes the listener above switch to
        // start-to-end for every later pass.
        arrowsLayout?.setTransition(R.id.action_trigger_arrows_scene_end, R.id.action_trigger_arrows_scene_start)
        arrowsLayout?.transitionToEnd()

        // The button listeners are attached only here, so no swipe reacts before construction
        // ends.
        acceptButtonLayout?.setTransitionListener(acceptButtonListener)
        rejectButtonLayout?.setTransitionListener(rejectButtonListener)
    }

    /**
     * Each call replaces the previous callback, and passing null removes it.
     */
    fun SetAcceptButtonActionListener(acceptButtonActionListener: (() -> Unit)?) {
        this.acceptButtonActionListener = acceptButtonActionListener
    }

    fun SetRejectButtonActionListener(rejectButtonActionListener: (() -> Unit)?) {
        this.rejectButtonActionListener = rejectButtonActionListener
    }

}
