package com.im.stealthtalk.api.controls.accounts.enums

/**
 * describes account backup create state used for callbacks
 */
enum class eAccountBackupCreateState {

	/**
	 * internal create state
	 */
	CREATED,

	/**
	 * internal complete state
	 */
	COMPLETED,

	/**
	 * backup is starting
	 */
	STARTING,

	/**
	 * own avatar store procedure is active, wait until done
	 */
	S_STORE_OWN_AVATAR,

	/**
	 * server request is active
	 */
	S_SERVER_CREATE,

	/**
	 * waiting for the server create call
	 */
	S_SERVER_CREATE_WAIT,

	/**
	 * local api data buffering is active
	 */
	S_API_CREATE_BACKUP,

	/**
	 * local api data buffering is started
	 */
	S_API_CREATE_BACKUP_STARTED,

	/**
	 * trying to call server complete
	 */
	S_SERVER_CREATE_COMPLETE,

	/**
	 * server complete call done
	 */
	S_SERVER_CREATE_COMPLETED,

	/**
	 * waiting for connection
	 */
	S_CONNECTION_WAIT,

	/**
	 * The four failure states below have no doc comments; their meaning comes only from their
	 * names and from the callbacks that receive them.
	 */
	S_FAIL_S_SERVER_CREATE,
	S_FAIL_API_START,
	S_FAIL_API_COMPLETE,
	S_FAIL_SERVER_CREATE_COMPLETE,

	/**
	 * user cancelled the flow
	 */
	S_FAIL_USER_CANCEL;

	companion object {
		/**Converts int value to eAccountBackupCreateState
		 * @return appropriate enum
		 */
		@JvmStatic
		fun FromValue(_value: Int): eAccountBackupCreateState {
			// Raw values 0..15 follow declaration order one to one, so reordering or inserting
			// constants changes which state each number decodes to.
			when (_value) {
				0 -> return CREATED
				1 -> return COMPLETED
				2 -> return STARTING
				3 -> return S_STORE_OWN_AVATAR
				4 -> return S_SERVER_CREATE
				5 -> return S_SERVER_CREATE_WAIT
				6 -> return S_API_CREATE_BACKUP
				7 -> return S_API_CREATE_BACKUP_STARTED
				8 -> return S_SERVER_CREATE_COMPLETE
				9 -> return S_SERVER_CREATE_COMPLETED
				10 -> return S_CONNECTION_WAIT
				11 -> return S_FAIL_S_SERVER_CREATE
				12 -> return S_FAIL_API_START
				13 -> return S_FAIL_API_COMPLETE
				14 -> return S_FAIL_SERVER_CREATE_COMPLETE
				// 15 is the highest accepted value; anything above it, or any negative value,
				// throws.
				15 -> return S_FAIL_USER_CANCEL
				else -> throw IllegalArgumentException("Can't cast _value/" + _value + " to eAccountBackupCreateState")
			}
		}
	}
}
