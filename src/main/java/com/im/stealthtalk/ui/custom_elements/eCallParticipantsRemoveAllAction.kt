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
        // The counter starts at 0, so the first run makes it -1 and the zero check never passes
        // unless left is raised elsewhere first.
        --left
        if (left == 0)
        {
            participants.layout.removeAllViews()
            participants.Hide(150L)
        }
    }

}
