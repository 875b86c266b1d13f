/*
 * Base class for asynchronous operations that receive eEventRouter events from Start until they
 * finish, then report the result to an owner. Subclasses call OnComplete or OnFail. Both
 * unregister at once and post the owner callback to the UI thread, so the owner is notified later,
 * not during the call. Stop sends an unfinished operation through the fail path.
 */
package com.im.stealthtalk.api.types.operation

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventListener
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.eUtilsUiThread

abstract class eOperation(private val owner: eOperationOwner): eEventListener{
    private var isCompleted = false
    private var isStopped = false

    /**
     * Throws ClassCastException if this operation is not of the requested type.
     */
    inline fun <reified eOperationType : eOperation> Cast(): eOperationType {
        return this as eOperationType
    }

    fun isCompleted(): Boolean{ return isCompleted }

    fun isStopped(): Boolean{ return isStopped }

    fun IsStopped(): Boolean{ return isStopped }

    protected fun Owner(): eOperationOwner { return owner }

    /**
     * isCompleted is set on the calling thread before the posted callback runs, so it already
     * reads true before the owner is told.
     */
    protected fun OnComplete(){
        eEventRouter.Unregister(_listener = this)
        isCompleted = true

        val operation = this
        eUtilsUiThread.Post {
            val tag = operation.javaClass.simpleName
            eLog.DEBUG(tag, "[OnComplete]")
            operation.Owner().OnOperationComplete(operation)
        }
    }

    protected fun OnFail(){
        eEventRouter.Unregister(_listener = this)

        val operation = this
        eUtilsUiThread.Post{
            operation.Owner().OnOperationFail(operation)
        }
    }

    override fun OnEvent(_event: eEvent) { }

    open fun OnJNIEventHandle(_event: eJNIEvent) { }

    open fun Start(): Boolean {
        eEventRouter.Register(_listener = this)
        return true
    }

    /**
     * Does nothing after completion. Otherwise it sets isStopped before OnFail, so OnOperationFail
     * can tell a stop from a failure through IsStopped().
     */
    open fun Stop() {
        if(!isCompleted){
            isStopped = true
            OnFail()
        }
    }
}
