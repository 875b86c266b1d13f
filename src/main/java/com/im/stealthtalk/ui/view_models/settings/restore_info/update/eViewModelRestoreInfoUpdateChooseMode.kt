/*
 * Offers the choice between changing the recovery email and changing the recovery question. Init
 * copies the update operation's current masked email and question into LiveData for display. The
 * selected option is passed back to the operation as its update mode, and the operation then
 * advances the flow.
 */
package com.im.stealthtalk.ui.view_models.settings.restore_info.update

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoUpdate
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelRestoreInfoUpdateChooseMode: eViewModel()
{
    private var operation: eOperationRestoreInfoUpdate? = null

    private val emailMaskedLiveData = MutableLiveData<String>()
    private val questionLiveData = MutableLiveData<String>()

    /**
     * Both LiveData values are set once here and are not refreshed if the operation later changes
     * them.
     */
    fun Init(): Boolean
    {
        if(eCore.Get().AccountControl().HasOperation())
        {
            val operation = eCore.Get().AccountControl().Operation()

            if(operation is eOperationRestoreInfoUpdate)
            {
                this.operation = operation

                emailMaskedLiveData.value = operation.emailMaskedCurrent
                questionLiveData.value = this.operation!!.questionCurrent
            }
        }

        return operation != null
    }

    fun ObserveEmailMasked(_owner: LifecycleOwner, _observer: Observer<String>)
    {
        emailMaskedLiveData.observe(_owner, _observer)
    }

    fun ObserveQuestion(_owner: LifecycleOwner, _observer: Observer<String>)
    {
        questionLiveData.observe(_owner, _observer)
    }

    /**
     * Does nothing if Init found no update operation.
     */
    fun OnEmailUpdateSelected()
    {
        operation?.UpdateMode(eOperationRestoreInfoUpdate.eUpdateMode.UPDATE_EMAIL)
    }

    fun OnQuestionUpdateSelected()
    {
        operation?.UpdateMode(eOperationRestoreInfoUpdate.eUpdateMode.UPDATE_QUESTION)
    }
}
