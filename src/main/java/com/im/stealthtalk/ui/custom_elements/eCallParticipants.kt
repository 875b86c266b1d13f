/*
 * Shows call participants as a horizontally scrolling row of contact views held in one horizontal
 * LinearLayout. ParticipantsUpdate compares the given participant list with the views in
 * participantsViews, matching each view's id against a participant's uidTRI. It removes views with
 * no matching participant and has ParticipantAdd build views for new ones, filling each from the
 * address book record or the participant's own logo. Views are always added to or removed from
 * participantsViews and layout together. Show and Hide change visibility through a shared
 * AutoTransition that runs on the parent.
 */
package com.im.stealthtalk.ui.custom_elements

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.HorizontalScrollView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.enums.eABRecordType
import com.im.stealthtalk.api.controls.call_control.types.eCallParticipant
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewDefault

class eCallParticipants : HorizontalScrollView
{

    companion object
    {
        private const val TAG = "eCallParticipants"
    }

    // Views currently in the row, in the order they were added; each view's id is its
    // participant's uidTRI, which ParticipantsUpdate uses as the match key.
    private val participantsViews = mutableListOf<eContactViewDefault>()
    // Show and Hide share this transition and overwrite its duration on each call, so a custom
    // Hide duration does not carry over to a later Show.
    private val transition: Transition = AutoTransition()
    private val margin: Int
    internal val layout: LinearLayout

    @JvmOverloads
    constructor(_context: Context, set: AttributeSet? = null, defStyle: Int = 0) : super(_context, set, defStyle)
    {
        // Half the dimension goes on each side of every view, so two neighbours end up one full
        // dimension apart; integer division rounds down, so 5 px gives 2 per side and a 4 px gap.
        margin = _context.resources.getDimensionPixelSize(R.dimen.margin_default_quarter) / 2
        isFillViewport = true
        overScrollMode = OVER_SCROLL_NEVER
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false

        layout = LinearLayout(_context)
        layout.orientation = LinearLayout.HORIZONTAL
        addView(layout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    // Resets the shared transition to 250 ms before delegating.
    private fun BeginTransition(_rootTransition: Boolean)
    {
        transition.duration = 250L
        BeginTransition(_rootTransition, transition)
    }

    // With _rootTransition the transition runs on the parent, so this view's own visibility change
    // and the shifts it causes in its siblings are animated; without a ViewGroup parent the method
    // returns and the change happens without animation.
    private fun BeginTransition(_rootTransition: Boolean, _transition: Transition)
    {
        var root: ViewGroup = this
        if (_rootTransition)
        {
            root = parent as? ViewGroup ?: return
        }
        TransitionManager.beginDelayedTransition(root, _transition)
    }

    // The id is set to the uidTRI so ParticipantsUpdate can find this view again; only horizontal
    // margins are applied.
    private fun CreateParticipantView(_uidTRI: Int): eContactViewDefault
    {
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(margin, 0, margin, 0)

        val contactView = eContactViewDefault(context)
        contactView.id = _uidTRI
        contactView.layoutParams = layoutParams
        return contactView
    }

    private fun ParticipantAdd(_participant: eCallParticipant)
    {
        eLog.DEBUG(TAG, "[ParticipantAdd]")
        eLog.DEBUG(TAG, "[ParticipantAdd] create view for participant uidTRI(" + _participant.uidTRI + ")")

        val contactView = CreateParticipantView(_uidTRI= _participant.uidTRI)
        // A null result means the participant is not in the address book.
        val contactRecord = eCore.Get().AddressBookControl().Records().FindByUidTRI(_uidTRI = _participant.uidTRI)
        val contactImageBytes = _participant.logo

        // An unknown contact is drawn only from the participant's logo bytes with fixed flags and
        // NOT_VERIFIED; bytes that fail to decode give a null image.
        if (contactRecord == null)
        {
            val contactImage: Bitmap? = if (contactImageBytes != null) BitmapFactory.decodeByteArray(contactImageBytes, 0, contactImageBytes.size) else null
            contactView.Update(contactImage,
                true,
                false,
                true,
                true,
                false,
                eVerificationType.NOT_VERIFIED)
        }
        else
        {
            // A known contact that has no logo of its own but whose participant carries one keeps
            // the record's flags and takes the participant's logo; every other known contact is
            // drawn by the record overload.
            if ((contactRecord.Logo() == null) && (contactImageBytes != null))
            {
                val contactImage: Bitmap? = BitmapFactory.decodeByteArray(contactImageBytes, 0, contactImageBytes.size)
                val partnerOrganization = contactRecord.IsPartner()
                val online = contactRecord.IsOnline()
                val authorized = contactRecord.IsAuthorized()
                val support = (contactRecord.type == eABRecordType.DYNAMIC_SUPPORT)
                val verificationType = contactRecord.VerificationType()
                contactView.Update(contactImage,
                    true,
                    partnerOrganization,
                    online,
                    authorized,
                    support,
                    verificationType)
            }
            else
            {
                contactView.Update(contactRecord)
            }
        }

        participantsViews.add(contactView)

        layout.addView(contactView)
    }

    // Returns early when already GONE, so no transition starts; the duration stays on the shared
    // transition until the next call.
    fun Hide(_animationDuration: Long = 250L)
    {
        if (visibility == GONE)
        {
            return
        }

        transition.duration = _animationDuration
        BeginTransition(true, transition)
        visibility = GONE
    }

    // Removes first, then adds in list order; for example, views [1,2] and participants [2,3]
    // remove view 1 and append view 3, giving [2,3]. Both passes scan nested loops, so cost grows
    // with views times participants.
    fun ParticipantsUpdate(_participants: List<eCallParticipant>)
    {
        // remove views of participants that are no longer present
        participantsViews.removeAll { _participantView ->
            if (_participantView.id != -2)
            {
                // Reached only for views whose id is not -2; this pass always keeps views with id
                // -2.
                var toRemove = true
                for (participant in _participants)
                {
                    if (_participantView.id == participant.uidTRI)
                    {
                        toRemove = false
                        break
                    }
                }

                if (toRemove)
                {
                    // The view is taken out of the layout here, and returning true drops it from
                    // participantsViews, so both collections stay in step.
                    layout.removeView(_participantView)
                    true
                }
                else
                {
                    false
                }
            }
            else
            {
                false
            }
        }

        // participants to add
        for (participant_1 in _participants)
        {
            // ParticipantAdd appends to participantsViews before the next participant is checked,
            // so a uidTRI repeated in _participants gets only one view.
            var toAdd = true
            for (participantView in participantsViews)
            {
                if (participantView.id == participant_1.uidTRI)
                {
                    toAdd = false
                    break
                }
            }

            if (toAdd)
            {
                ParticipantAdd(_participant = participant_1)
            }
        }
    }

    // Returns true only when visibility actually changed; it uses the 250 ms transition.
    fun Show(): Boolean
    {
        if (visibility == VISIBLE)
        {
            return false
        }

        BeginTransition(true)
        visibility = VISIBLE

        return true
    }

}
