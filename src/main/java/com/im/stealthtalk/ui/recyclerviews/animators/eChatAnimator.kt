/*
 * Plays a reveal animation for a chat balloon: the text view first grows from an initial size to
 * the measured size of the final text, and its text then turns from random letters into the
 * destination text, a few characters at a time. The constructor measures the final size, scrambles
 * the starting string and works out the pacing. Start launches a 500 ms size animator, whose end
 * listener restores wrap-content sizing and starts a 16 ms timer that rewrites the string on the
 * view's thread. A separate timer calls Cancel after the whole expected duration, and isStarted
 * gates every callback so work posted after Cancel or completion does nothing.
 */
package com.im.stealthtalk.ui.recyclerviews.animators

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask
import kotlin.math.ceil
import kotlin.math.roundToInt

/////////////////////////////////////////////////////////////////////////
class eChatAnimator(private val containerView: View, private val textView: TextView?, private val destText: String,
                    private val initialBalloonSize: Size, private val additionalHeight: Int)
{
    /////////////////////////////////////////////////////////////
    companion object
    {
        private val TAG = "eChatAnimator"
    }
    
    
    /////////////////////////////////////////////////////////////
    private var currentString = ""
    /**
     * Index of the last character already set to its final value; -1 means none, and the text is
     * complete once it reaches the last index.
     */
    private var processedIndex = -1
    
    /**
     * Size the text view takes with destText, measured in the constructor; stays null when there
     * is no text view.
     */
    private var destBalloonSize: Size? = null
    
    private val textChangeDuration: Long
    private val textChangeRefreshCount: Long
    /**
     * Most characters revealed in one tick; above 1 only when there are fewer ticks than
     * characters.
     */
    private var refreshToRealMaxCount = 1
    /**
     * Accumulator of pending idle ticks; its integer part becomes dummyReplaceCountLeft and the
     * fractional part carries over.
     */
    private var currentDummyProbability = 0.0
    private var dummyReplacesPerChar = 0.0
    /**
     * Ticks still to spend only rescrambling the next character, without revealing anything.
     */
    private var dummyReplaceCountLeft = 0
    
    private val animationDurationTotal: Long
    
    private var textChangeTimer: Timer? = null
    private var balloonSizeAnimator: ValueAnimator? = null
    private var animationEndTimer: Timer? = null
    
    private val animatorSizeListener = object: AnimatorListenerAdapter()
    {
        // Android also calls onAnimationEnd after cancel(), so the isStarted check keeps a
        // cancelled size animation from starting the text phase.
        override fun onAnimationEnd(_animator: Animator)
        {
            if (isStarted)
            {
                RestoreSize()
                AnimateTextChange()
            }
        }
    }
    
    private var isStarted = false
    
    private fun AnimateSize()
    {
        val animValue = (balloonSizeAnimator!!.animatedValue as Int)
        // Height follows width: with an initial size of 100x40 and a destination of 200x80, a
        // width of 150 gives progress 0.75 and height 40 + 40*0.75 = 70.
        val progress = animValue.toDouble() / destBalloonSize!!.width
        val layoutParams = textView?.layoutParams
        layoutParams?.width = animValue
        layoutParams?.height = initialBalloonSize.height + ((destBalloonSize!!.height - initialBalloonSize.height) * progress).roundToInt()
        textView?.layoutParams = layoutParams
    }
    
    private fun AnimateTextChange()
    {
        textView?.text = currentString
        textChangeTimer = Timer()
        // The timer thread only posts to the view's thread, so every text change runs there, one
        // each 16 ms; the first tick after the last character is revealed stops the timer.
        textChangeTimer!!.scheduleAtFixedRate(object: TimerTask()
        {
            override fun run()
            {
                textView?.post {
                    if (isStarted)
                    {
                        DoReplaceWork()
                    }
                }
            }
        }, 0, 16)
    }
    
    private fun CalculateDestBaloonSize()
    {
        if (textView != null)
        {
            textView.visibility = View.INVISIBLE
            textView.text = destText
            // measure(0, 0) passes unspecified specs, so the result is the text's unconstrained
            // size; the view stays invisible meanwhile and is emptied afterwards.
            textView.measure(0, 0)
            destBalloonSize = Size(textView.measuredWidth, textView.measuredHeight)
            textView.text = ""
            textView.visibility = View.VISIBLE
        }
    }
    
    /**
     * Returns true when this tick may reveal characters. While idle ticks remain it only
     * rescrambles the next letter and returns false; otherwise it adds dummyReplacesPerChar to the
     * accumulator and, once that exceeds 1, schedules its integer part as idle ticks. With 0.609
     * per character, the first tick reaches 1.218, reveals a character and schedules 1 idle tick,
     * after which 0.218 carries over.
     */
    private fun DoDummyReplaces(builder: StringBuilder): Boolean
    {
        if (dummyReplaceCountLeft > 0)
        {
            if (processedIndex + 1 < GetDestStringLength())
            {
                if (Character.isLetter(destText[processedIndex + 1]))
                    builder.setCharAt(processedIndex + 1, GetRandomChar())
                
                --dummyReplaceCountLeft
                if (dummyReplaceCountLeft == 0)
                    // Keeping only the fractional remainder spreads rounding leftovers over later
                    // characters.
                    currentDummyProbability %= 1.0
            }
            
            return false
        }
        else
        {
            currentDummyProbability += dummyReplacesPerChar
            
            if (currentDummyProbability > 1)
                TruncDummyReplaceLeft()
            
            return true
        }
    }
    
    private fun DoRealChanges(builder: StringBuilder): Int
    {
        var realChangeCount = 0
        // Stops at the per-tick cap or at the end of destText, whichever comes first.
        while (realChangeCount < refreshToRealMaxCount && processedIndex + 1 < GetDestStringLength())
        {
            ++processedIndex
            builder.setCharAt(processedIndex, destText[processedIndex])
            ++realChangeCount
        }
        
        return realChangeCount
    }
    
    private fun DoReplaceWork()
    {
        // Also true on the first tick for an empty destText, since -1 >= -1.
        if (processedIndex >= GetDestStringLength() - 1)
        {
            textChangeTimer!!.cancel()
            OnAnimationEnd()
            return
        }
        
        val builder = StringBuilder(currentString)
        
        var realChangeCount = 0
        if (DoDummyReplaces(builder))
            realChangeCount = DoRealChanges(builder)
        // Runs on idle ticks too, with realChangeCount 0, so up to four upcoming letters keep
        // flickering.
        RandomizeTail(builder, realChangeCount)
        
        currentString = builder.toString()
        textView?.text = currentString
    }
    
    private fun GetDestStringLength(): Int
    {
        return destText.length
    }
    
    private fun GetInitialString(): String
    {
        val builder = StringBuilder(destText.length)
        for (c in destText)
        {
            if (Character.isLetter(c))
                builder.append(GetRandomChar())
            else
                builder.append(c)
        }
        
        return builder.toString()
    }
    
    private fun GetRandomChar(): Char
    {
        // 0..25 -> 'A'..'Z', 26..51 -> 'a'..'z'
        val index = (Math.random() * 52).toInt()
        return ((if (index < 26) 65 else 97) + index % 26).toChar()
    }
    
    private fun InitSpeedProperties()
    {
        // currentString has the same length as destText. With more ticks than characters, one
        // character is revealed per tick and the surplus ticks are spread as idle ticks: 64
        // characters give 103 ticks and 39/64 ≈ 0.609 idle ticks per character. Otherwise several
        // characters go per tick: 400 characters give 187 ticks and ceil(400/187) = 3.
        if (textChangeRefreshCount > currentString.length)
        {
            refreshToRealMaxCount = 1
            dummyReplacesPerChar = (textChangeRefreshCount - currentString.length).toDouble() / GetDestStringLength()
            currentDummyProbability = dummyReplacesPerChar
            TruncDummyReplaceLeft()
        }
        else
        {
            refreshToRealMaxCount = ceil(currentString.length.toDouble() / textChangeRefreshCount).toInt()
        }
    }
    
    private fun OnAnimationEnd()
    {
        // Stops the safety timer so it cannot call Cancel after a normal finish.
        animationEndTimer?.cancel()
        RestoreText()
        isStarted = false
    }
    
    private fun RandomizeTail(builder: StringBuilder, realChangeCount: Int)
    {
        // Rescrambles the next 4 - realChangeCount letters after the revealed part, so fewer when
        // more were revealed this tick; the range is empty at 4 or more.
        for (i in 1..4 - realChangeCount)
        {
            if (processedIndex + i < GetDestStringLength())
            {
                if (Character.isLetter(destText[processedIndex + i]))
                    builder.setCharAt(processedIndex + i, GetRandomChar())
            }
            else
            {
                break
            }
        }
    }
    
    private fun RestoreSize()
    {
        val layoutParams = textView?.layoutParams
        layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        textView?.requestLayout()
        containerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        containerView.requestLayout()
    }
    
    private fun RestoreText()
    {
        val resultText = textView?.text
        // Sets the final text only when it differs, as after a Cancel in mid-animation.
        if (resultText == null || !destText.contentEquals(resultText))
        {
            textView?.text = destText
        }
    }
    
    private fun StartAnimations()
    {
        // The container jumps to its final height at once while the text view's own size animates
        // inside it.
        containerView.layoutParams.height = destBalloonSize!!.height + additionalHeight
        containerView.requestLayout()
        
        balloonSizeAnimator = ValueAnimator.ofInt(initialBalloonSize.width, destBalloonSize!!.width)
        balloonSizeAnimator?.duration = 500
        balloonSizeAnimator?.interpolator = DecelerateInterpolator(1.5f)
        val animator = balloonSizeAnimator!!
        animator.addUpdateListener {
            if (!animator.isStarted) return@addUpdateListener
            AnimateSize()
        }
        animator.addListener(animatorSizeListener)
        
        animator.start()
        
        // Fires after animationDurationTotal and forces Cancel, which snaps size and text to their
        // final state if the text phase has not finished.
        animationEndTimer = Timer()
        animationEndTimer?.schedule(object: TimerTask()
        {
            override fun run()
            {
                textView?.post {
                    Cancel()
                }
            }
        }, animationDurationTotal)
    }
    
    private fun TruncDummyReplaceLeft()
    {
        dummyReplaceCountLeft = currentDummyProbability.toInt()
    }
    
    /////////////////////////////////////////////////////////////
    init
    {
        // Under 129 characters the duration grows linearly from 300 ms, so 64 characters give 300
        // + 2700*0.5 = 1650 ms, and longer texts get 3000 ms. Dividing by the 16 ms tick gives the
        // tick count, 103 for 1650 ms.
        textChangeDuration = if (destText.length > 128) 3000 else (300 + 2700 * (destText.length.toDouble() / 128)).toLong()
        textChangeRefreshCount = textChangeDuration / 16
        
        // 500 ms of balloon growth, then the text phase, then 1000 ms of slack before the safety
        // timer cancels.
        animationDurationTotal = 500 + textChangeDuration + 1000
        
        // Every letter is replaced by a random one and other characters are kept, so the length
        // matches destText.
        currentString = GetInitialString()
        
        CalculateDestBaloonSize()
        
        InitSpeedProperties()
    }
    
    fun Cancel()
    {
        // isStarted is cleared before the animator is cancelled, so its end listener does nothing.
        if (!isStarted) return
        
        isStarted = false
        textChangeTimer?.cancel()
        textChangeTimer = null
        animationEndTimer?.cancel()
        animationEndTimer = null
        balloonSizeAnimator?.cancel()
        balloonSizeAnimator = null
        
        RestoreSize()
        RestoreText()
    }
    
    fun Start()
    {
        // Stops any run in progress and restores its size and text before starting over.
        Cancel()
        isStarted = true
        StartAnimations()
    }
    
}
