/*
 * Supplies the operation capture for the generic setup view model. It starts a new setup when none
 * is running, reuses the running operation only if it is a setup operation, and then hands it to
 * setOperation.
 */
package com.im.stealthtalk.ui.view_models.auth

import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.auth.generic.eViewModelAuthorizationSetupGeneric

open class eViewModelAuthorizationSetupSetup : eViewModelAuthorizationSetupGeneric()
{
    //class member variables
    private val TAG = "eViewModelAuthorizationSetupSetup"



    //protected / override methods
    override fun OperationCapture()
    {
        if (!eCore.IsInitialized())
            return

        val operation = if (!eCore.Get().AuthControl().HasOperation())
        {
            if (!eCore.Get().AuthControl().SetupStart())
                return

            eCore.Get().AuthControl().Operation() as eOperationAuthorizationSetup
        }
        else
        {
            val current = eCore.Get().AuthControl().Operation()
            // A running operation of another kind is left alone and nothing is set.
            if (current !is eOperationAuthorizationSetup)
                return

            current
        }

        setOperation(operation)
    }
}
