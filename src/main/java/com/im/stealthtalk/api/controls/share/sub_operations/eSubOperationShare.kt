/*
 * Base for the per-recipient share steps: it passes the owner on to eOperation and keeps the
 * recipient, the secure flag and the self-destruct period that each subclass uses when sending.
 */
package com.im.stealthtalk.api.controls.share.sub_operations

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner

abstract class eSubOperationShare
constructor (_owner                 : eOperationOwner,
             protected val recipientUidTRI  : Int,
             protected val isSecure         : Boolean,
             protected val selfDestructPeriod : eSelfDestructPeriod)

    :
             eOperation (_owner)

{

    companion object
    {
    }

}
