/*
 * Forwards a captured location, together with its secure flag and self-destruct period, to the
 * core's SDS control.
 */
package com.im.stealthtalk.ui.view_models.chat

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

class eViewModelChatLocationCapture : eViewModel()
{
    companion object

    // ----------------------------------------------------------------------------------------------------------------

    fun SendLocation( _uidTRI: Int,
                      _latitude: Double,
                      _longitude: Double,
                      _isSecure : Boolean,
                      _selfDestructPeriod: eSelfDestructPeriod )
    {
        // When the core is not initialized, the location is dropped with no log and no result.
        if ( eCore.IsInitialized() )
        {
            eCore.Get().SDSControl().SendLocation( _uidTRI, _latitude, _longitude, _isSecure, _selfDestructPeriod )
        }
    }
}
