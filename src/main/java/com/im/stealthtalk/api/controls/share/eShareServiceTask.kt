/*
 * Runs one share request as a queue of sub-operations that execute one at a time. Start reads the
 * request from the arguments Bundle and picks a preparer by share type. The preparer fills
 * subOperations with one group per recipient, and for files also fills the recycler items. After a
 * 100 ms delay on the UI thread the head of the queue is started. Each completion or failure
 * callback removes that sub-operation and starts the next one. When the queue is empty, OnComplete
 * ends this task, and Stop halts the running head and drops the rest.
 */
package com.im.stealthtalk.api.controls.share

import android.net.Uri
import android.os.Bundle

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.share.eOperationShare.eShareType
import com.im.stealthtalk.api.controls.share.sub_operations.eSubOperationShare
import com.im.stealthtalk.api.controls.share.sub_operations.eSubOperationShareComment
import com.im.stealthtalk.api.controls.share.sub_operations.eSubOperationShareFile
import com.im.stealthtalk.api.controls.share.sub_operations.eSubOperationShareForward
import com.im.stealthtalk.api.controls.share.sub_operations.eSubOperationShareImage
import com.im.stealthtalk.api.eIdGenerator
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.eEventShareOperationFileSendingListUpdate
import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem
import com.im.stealthtalk.ui.recyclerviews.items.share.file_sending.eRecyclerItemShareFileRecipient
import com.im.stealthtalk.ui.recyclerviews.items.share.file_sending.eRecyclerItemShareFileSending
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * The task is also the owner passed to every sub-operation it creates, so their results come back
 * through OnOperationComplete and OnOperationFail below.
 */
class eShareServiceTask(_owner: eOperationOwner, val arguments: Bundle): eOperation(_owner),
    eOperationOwner {

    companion object {
        private const val TAG = "eShareServiceTask"
    }

    var isSecure = false
        private set
    var id = Int.INVALID_ID
        private set
    var type = eShareType.T_INVALID
        private set
    /**
     * Recipient uidTRI values taken from the arguments; every preparer builds its sub-operations
     * recipient by recipient in this list's order.
     */
    private val recipients = mutableListOf<Int>()
    var selfDestructPeriod = eSelfDestructPeriod.SDP_NEVER
        private set

    /**
     * Pending sub-operations; the head is the one running. ProcessSubOperations casts the head to
     * eSubOperationShare, so every entry added here must be one.
     */
    private val subOperations = mutableListOf<eOperation>()

    /**
     * Rows for the file-sending list; only OperationsPrepareFiles adds to it.
     */
    private val items = mutableListOf<eRecyclerItem>()

    /**
     * Example: 3 files, 2 recipients and a non-blank comment give, per recipient, 3 file
     * sub-operations with a null comment plus 1 comment sub-operation, so 8 in all. Items get up
     * to 2 recipient rows and 6 file rows.
     */
    private fun OperationsPrepareFiles(bundle: Bundle) {

        eLog.DEBUG(TAG, "[OperationsPrepareFiles]")

        val fileUris = arrayListOf<Uri>()

        bundle.getParcelableArrayList<Uri>("com.app.stealthtalk.share.uri")?.let { fileUris.addAll(it) }
        val comment = bundle.getString("com.app.stealthtalk.share.comment")

        eLog.DEBUG(TAG, "[OperationsPrepareFiles] uri count/${fileUris.size}}")
        eLog.DEBUG(TAG, "[OperationsPrepareFiles] comment/$comment")

        // If the address book has no record for a recipient, its header row is skipped, but its
        // file rows and sub-operations are still added.
        recipients.forEach { recipientUidTRI ->

            eCore.Get().AddressBookControl().Records().FindByUidTRI(recipientUidTRI)?.let {
                items.add(eRecyclerItemShareFileRecipient(it.FullName().toString()))
            }

            fileUris.forEach { uri ->

                val operationId = eIdGenerator.Generate()
                items.add(eRecyclerItemShareFileSending(uri, operationId))

                // With exactly one file the comment travels with the file, even when it is blank.
                subOperations.add(eSubOperationShareFile(
                    this@eShareServiceTask,
                    operationId,
                    recipientUidTRI,
                    isSecure,
                    selfDestructPeriod,
                    // Send comment only if we have only one file!
                    if(fileUris.size == 1) comment else null,
                    uri))
            }

            // With several files the comment goes as a separate OP after the files
            if (fileUris.size > 1 && comment != null && !comment.isBlank()) {
                // With several files, a null or blank comment is not sent at all.
                subOperations.add(eSubOperationShareComment(
                    this@eShareServiceTask,
                    recipientUidTRI,
                    isSecure,
                    selfDestructPeriod,
                    comment))
            }
        }

        // Tell the UI to load the data
        eEventRouter.Send(eEventShareOperationFileSendingListUpdate(id, items))

        fileUris.clear()
    }

    /**
     * Nothing is queued when no forward items are given or the source session is not found. Item
     * ids not found in the session are skipped.
     */
    private fun OperationsPrepareForward(bundle: Bundle) {

        eLog.DEBUG(TAG, "[OperationsPrepareForward]")

        val forwardItems = arrayListOf<Int>()

        // When the key is absent, INVALID_ID is passed to SessionFind, and the outcome depends on
        // that lookup.
        val forwardFromUidTRI = bundle.getInt("com.app.stealthtalk.share.forward_from", Int.INVALID_ID)
        bundle.getIntegerArrayList("com.app.stealthtalk.share.forward_items")?.let { forwardItems.addAll(it) }
        val comment = bundle.getString("com.app.stealthtalk.share.comment")

        eLog.DEBUG(TAG, "[OperationsPrepareForward] forwardFromUidTRI/$forwardFromUidTRI")
        eLog.DEBUG(TAG, "[OperationsPrepareForward] forwardItems/${forwardItems.joinToString {it.toString()}}")
        eLog.DEBUG(TAG, "[OperationsPrepareForward] comment/$comment")

        if(forwardItems.isNotEmpty()) {

            eCore.Get()
                .HistoryControl()
                .SessionFind(forwardFromUidTRI)?.let { session ->

                    recipients.forEach { recipientUidTRI ->
                        forwardItems.forEach { sessionItemUidTRI ->

                            session.items.Find(sessionItemUidTRI)?.let { sessionItem ->
                                subOperations.add(eSubOperationShareForward(
                                    this@eShareServiceTask,
                                    session.uidTRI,
                                    recipientUidTRI,
                                    isSecure,
                                    selfDestructPeriod,
                                    sessionItem))
                            }
                        }

                        // This test uses isNotEmpty, not isNotBlank as the file and image paths
                        // do, so a whitespace-only comment is sent here. The comment is queued
                        // after all forwarded items for that recipient.
                        if (comment != null && comment.isNotEmpty()) {
                            subOperations.add(
                                eSubOperationShareComment(
                                    this@eShareServiceTask,
                                    recipientUidTRI,
                                    isSecure,
                                    selfDestructPeriod,
                                    comment))
                        }
                    }
                }
        }

        forwardItems.clear()
    }

    /**
     * Uses the same comment rule as OperationsPrepareFiles but adds no recycler items and sends no
     * list update.
     */
    private fun OperationsPrepareImages(bundle: Bundle) {

        eLog.DEBUG(TAG, "[OperationsPrepareImages]")

        val imageUris = arrayListOf<Uri>()

        bundle.getParcelableArrayList<Uri>("com.app.stealthtalk.share.uri")?.let { imageUris.addAll(it) }
        val comment = bundle.getString("com.app.stealthtalk.share.comment")

        eLog.DEBUG(TAG, "[OperationsPrepareImages] uri count/${imageUris.size}}")
        eLog.DEBUG(TAG, "[OperationsPrepareImages] comment/$comment")

        recipients.forEach { recipientUidTRI ->

            imageUris.forEach { uri ->
                subOperations.add(eSubOperationShareImage(
                    this@eShareServiceTask,
                    recipientUidTRI, isSecure, selfDestructPeriod,
                    uri,
                    // Send comment only if we have only one file!
                    if(imageUris.size == 1) comment else null))
            }

            // With several images the comment goes as a separate OP after the images
            if (imageUris.size > 1 && comment != null && comment.isNotBlank()) {
                subOperations.add(eSubOperationShareComment(
                    this@eShareServiceTask,
                    recipientUidTRI,
                    isSecure,
                    selfDestructPeriod,
                    comment))
            }
        }

        imageUris.clear()
    }

    private fun ParamsDump() {
        eLog.DEBUG(TAG, "[ParamsDump] type/$type")
        eLog.DEBUG(TAG, "[ParamsDump] recipients/${recipients.joinToString{it.toString()}}")
        eLog.DEBUG(TAG, "[ParamsDump] isSecure/$isSecure")
        eLog.DEBUG(TAG, "[ParamsDump] selfDestructPeriod/$selfDestructPeriod")
    }

    /**
     * Returns the live list, so later changes to items are visible to the caller.
     */
    fun Items(): List<eRecyclerItem> = items

    /**
     * Starts only the head of the queue; the next one starts when its callback arrives. An empty
     * queue finishes the whole task through OnComplete.
     */
    private fun ProcessSubOperations() {

        eLog.DEBUG(TAG, "[ProcessSubOperations] suboperations count = ${subOperations.size}")

        if(subOperations.isNotEmpty()) {
            val operation = subOperations.first() as eSubOperationShare
            // If the head refuses to start, it is stopped right away; the queue advances only
            // through the owner callbacks.
            if(!operation.Start())
                operation.Stop()
        }
        else {
            OnComplete()
        }
    }

    //------------------------------------------------------------------------------
    // eOperationOwner implementation
    //------------------------------------------------------------------------------

    override fun OnOperationComplete(_operation: eOperation) {
        eLog.DEBUG(TAG, "[OnOperationComplete]")
        // The finished sub-operation must be removed before ProcessSubOperations runs, or the same
        // head would be started again.
        subOperations.remove(_operation)
        ProcessSubOperations()
    }

    /**
     * A failure is handled exactly like a completion, so one failed sub-operation does not cancel
     * the remaining ones.
     */
    override fun OnOperationFail(_operation: eOperation) {
        eLog.DEBUG(TAG, "[OnOperationFail]")
        subOperations.remove(_operation)
        ProcessSubOperations()
    }

    //------------------------------------------------------------------------------
    // !eOperationOwner implementation
    //------------------------------------------------------------------------------

    override fun Start(): Boolean {

        return if(super.Start()) {

            // Missing keys leave the defaults. A missing type stays T_INVALID, which prepares
            // nothing, so the task completes when the delayed step runs.
            id = arguments.getInt("com.app.stealthtalk.share.id", Int.INVALID_ID)
            isSecure = arguments.getBoolean("com.app.stealthtalk.share.is_secure", false)
            arguments.getSerializable("com.app.stealthtalk.share.type")?.let { type = it as eShareType }
            arguments.getIntegerArrayList("com.app.stealthtalk.share.recipients")?.let { recipients.addAll(it) }
            arguments.getSerializable("com.app.stealthtalk.share.self_destruct_period")?.let { selfDestructPeriod = it as eSelfDestructPeriod }

            ParamsDump()

            eLog.DEBUG(TAG, "[Start] type/$type")

            when(type) {
                eShareType.T_FORWARD -> OperationsPrepareForward(arguments)
                eShareType.T_IMAGE -> OperationsPrepareImages(arguments)
                eShareType.T_FILE -> OperationsPrepareFiles(arguments)
                else -> {
                    // Nothing to prepare for other types
                }
            }

            eLog.DEBUG(TAG, "[Start] subOperations count/${subOperations.size}")

            // Preparation happens synchronously inside Start, but the first sub-operation runs
            // only later from the UI thread, after Start has already returned true.
            eUtilsUiThread.PostDelayed({
                ProcessSubOperations()
            }, 100)

            true
        }
        else {
            false
        }
    }


    /**
     * Only the running head is stopped; queued sub-operations are dropped without ever being
     * started.
     */
    override fun Stop() {
        if(subOperations.isNotEmpty()) {
            (subOperations.first() as eSubOperationShare).Stop()
            subOperations.clear()
        }

        super.Stop()
    }
}
