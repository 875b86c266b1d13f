/*
 * Keeps the share operations that are in progress, each found by the id it gets from eIdGenerator.
 * ShareStart builds and starts an eOperationShare with this control as owner, and keeps it only if
 * Start succeeds. An operation leaves the list through OnOperationComplete, OnOperationFail or
 * ShareStop. Done stops every one left.
 */
package com.im.stealthtalk.api.controls.share

import android.net.Uri
import com.im.stealthtalk.api.eIdGenerator
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eShareControl: eOperationOwner {

	/**
	 * Only ShareStart adds to this list, and it adds only eOperationShare, so the lookups below
	 * cast each entry to that type.
	 */
	private var operations = mutableListOf<eOperation>()




// public methods

	fun Done() {
		for (operation in operations) {
			(operation as eOperationShare).Stop()
		}
		operations.clear()
	}



// eOperationOwner

	override fun OnOperationComplete(_operation: eOperation) {
		eLog.DEBUG("eShareControl", "[OnOperationComplete]")
		operations.remove(_operation)
	}

	override fun OnOperationFail(_operation: eOperation) {
		eLog.DEBUG("eShareControl", "[OnOperationFail]")
		operations.remove(_operation)
	}



// eShareControl

	fun Operation(_id: Int): eOperationShare? {
		val result = operations.firstOrNull { (it as eOperationShare).id == _id }
		return result as? eOperationShare
	}

	fun ShareStart(_comment: String?, _uris: Array<Uri>?, _recipients: ArrayList<Int>?, _type: Int): Int {
		eLog.DEBUG("eShareControl", "[ShareStart] stop current")
		eLog.DEBUG("eShareControl", "[ShareStart] start new one")
		val operation = eOperationShare(this, eIdGenerator.Generate(), _comment, _uris, _recipients, _type)
		// A failed start is stopped and never added, so the caller gets INVALID_ID and not an id
		// that Operation or ShareStop could find.
		if (!operation.Start()) {
			operation.Stop()
			return with(eExtensionsInt) { Int.INVALID_ID }
		}
		operations.add(operation)
		return operation.id
	}

	fun ShareStop(_id: Int) {
			val operation = operations.firstOrNull { (it as eOperationShare).id == _id }
		if (operation != null) {
			(operation as eOperationShare).Stop()
			operations.remove(operation)
		}
	}




	companion object {
		const val SHARED_ITEMS_MAX_COUNT = 10
	}
}
