package com.im.stealthtalk.ui.custom_elements

/**
 * Clears and hides the strip only when the run that brings the counter to zero executes.
 */
class eCallParticipantsRemoveAllAction : Runnable
{

    private var left = 0
    lateinit var participants: eCallParticipants

    override fun run()
    {
        // The counter starts at 0, so the first run takes it below zero, which the check treats
        // as zero and resets, unless left is raised elsewhere first.
        --left
        if (left <= 0)
        {
            left = 0
            participants.layout.removeAllViews()
            participants.Hide(150L)
        }
    }

}
