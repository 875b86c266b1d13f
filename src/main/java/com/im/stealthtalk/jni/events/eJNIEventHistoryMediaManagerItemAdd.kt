/*
 * JNI event of type TYPE_HISTORY_MEDIA_MANAGER_ITEM_ADD whose item fields are all mutable and
 * filled in after construction. Until assigned, every Int id starts at Int.INVALID_ID, both Longs
 * at 0, each flag at false and fileName at null.
 */
package com.im.stealthtalk.jni.events

import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventHistoryMediaManagerItemAdd : eJNIEvent(eJNIEvent.TYPE_HISTORY_MEDIA_MANAGER_ITEM_ADD) {

    var itemType = Int.INVALID_ID
    var itemUid = Int.INVALID_ID
    var sdsId = Int.INVALID_ID
    var uidTRI = Int.INVALID_ID
    var isSecure = false
    var dtSent: Long = 0
    var fileName: String? = null
    var fileSize: Long = 0
    var fileTransferId = Int.INVALID_ID
    var isOutgoing = false
    var isMigratedToV1 = false
}
