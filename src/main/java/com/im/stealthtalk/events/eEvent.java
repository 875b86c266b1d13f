/*
 * Defines the integer IDs for the event kinds and the base event object that carries one of them.
 * Each subclass shown passes a fixed constant to this constructor, so a receiver can read ID() to
 * tell which kind arrived and then call Cast() to reach the subclass and its extra fields. The IDs
 * fall into numeric blocks by area, but the constants are listed in source order, not numeric
 * order. No two constants here share a value, so a new constant needs an unused number, or
 * receivers could not tell the two kinds apart.
 */
package com.im.stealthtalk.events;

/**
 * Applies to the whole class, so constants with no reference yet raise no unused-member warning.
 */
@SuppressWarnings("unused")
public class eEvent {
    /**
     * Value 1 sits just above EVENT_CORE_INITIALIZED (0); it is the ID that eEventTemp passes.
     */
    public static final int EVENT_TEMP = 1;

    public static final int EVENT_CORE_INITIALIZED = 0;

    /**
     * The context block uses the 200s, and 201 is free between these two values; the
     * history-cleared event below uses 50 instead.
     */
    public static final int EVENT_CONTEXT_STATE_UPDATE = 200;
    public static final int EVENT_CONTEXT_CLIENT_VERSION_OUTDATE = 202;

    public static final int EVENT_CONTEXT_HISTORY_CLEARED = 50;

    /**
     * The lobby block uses the 100s, and registration starts at 150 within it.
     */
    public static final int EVENT_LOBBY_STATE_UPDATE = 100;
    public static final int EVENT_LOBBY_PERSONAL_INFO_UPDATE = 105;
    public static final int EVENT_LOBBY_LOGIN_ACCOUNT_BLOCKED = 109;

    public static final int EVENT_LOBBY_REGISTRATION_STATE_UPDATE = 150;
    public static final int EVENT_ACCOUNT_CREATE_REGISTRATION_APPROVE_CODE_METHOD_UPDATE = 151;

    /**
     * Settings events take consecutive values from 300 to 303.
     */
    public static final int EVENT_SETTINGS_LOCALIZATION_UPDATED = 300;
    public static final int EVENT_SETTINGS_CONTACTS_SOURCES_UPDATE = 301;
    public static final int EVENT_ACCOUNT_SETTINGS_UPDATE = 302;
    public static final int EVENT_APPLICATION_SETTINGS_UPDATE = 303;

    public static final int EVENT_SESSION_CHAT_USER_UI_DATA_UPDATE = 700;

    public static final int EVENT_AUTHORIZATION_UPDATE = 800;

    /**
     * These IDs come in set/update pairs: 801/802 are for the PIN and 803/804 are for the
     * password.
     */
    public static final int EVENT_AUTHORIZATION_PIN_SET = 801;
    public static final int EVENT_AUTHORIZATION_PIN_UPDATE = 802;
    public static final int EVENT_AUTHORIZATION_PASSWORD_SET = 803;
    public static final int EVENT_AUTHORIZATION_PASSWORD_UPDATE = 804;

    /**
     * The authorization sub-states run from 850 to 854, separate from the 800 to 804 block above.
     */
    public static final int EVENT_AUTHORIZATION_FORGOT_STATE_UPDATE = 850;
    public static final int EVENT_AUTHORIZATION_SETUP_STATE_UPDATE = 851;
    public static final int EVENT_AUTHORIZATION_CHECK_STATE_UPDATE = 852;
    public static final int EVENT_AUTHORIZATION_REQUIRED = 853;
    public static final int EVENT_AUTHORIZATION_BY_BIO_FAILED = 854;

    public static final int EVENT_BACKGROUND_MODE_ACTIVATED = 1600;

    public static final int EVENT_ONE_TIME_PASSWORD = 1800;

    public static final int EVENT_HISTORY_ITEM_OPEN_PREVIEW = 5100;

    public static final int EVENT_USER_MODE_UPDATE = 6000;
    public static final int EVENT_ACCOUNT_IS_SUPPORT_UPDATE = 6001;
    public static final int EVENT_ACCOUNT_STATE_UPDATE = 6002;

    /**
     * The call block (500 to 506) is listed after the 6000s, so search by value, not by position,
     * before adding an ID.
     */
    public static final int EVENT_CALL_STATE_UPDATE = 500;
    public static final int EVENT_CALL_PARTICIPANTS_UPDATE = 501;
    public static final int EVENT_CALL_PARTICIPANT_ADD = 502;
    public static final int EVENT_CALL_PARTICIPANT_DELETE = 503;

    public static final int EVENT_CALL_ACTIVE_DEBUG_INFO = 504;
    public static final int EVENT_CALL_ACTIVE_TALKING_UPDATE = 505;
    public static final int EVENT_CALL_ACTIVE_TALKING_DELETE = 506;

    public static final int EVENT_ACCOUNTS_UPDATE = 7000;

    /**
     * Recent-list events use 600 for the unread count and 601 to 605 for session changes.
     */
    public static final int EVENT_RECENT_COUNT_UNREAD_MESSAGE = 600;

    public static final int EVENT_RECENT_SESSION_ADD_TOP = 601;
    public static final int EVENT_RECENT_SESSION_ADD_BOTTOM = 602;
    public static final int EVENT_RECENT_SESSION_MOVE_TO_TOP = 603;
    public static final int EVENT_RECENT_SESSION_UPDATE = 604;
    public static final int EVENT_RECENT_SESSION_DELETE = 605;

    public static final int EVENT_BILLING_STATE_UPDATE = 1400;

    /**
     * The account block in the 1500s is interleaved: 1552 follows 1517, 1519 to 1521 come after
     * the 1550s, and 1522 is listed further down next to EVENT_OPERATION_IMAGE_SEND_STATE_UPDATE.
     */
    public static final int EVENT_ACCOUNT_RESTORE_INFO_SET = 1507;

    public static final int EVENT_ACCOUNT_REGISTERING_DEVICES_GET_ACK_BLOCKED_DEVICES = 1509;
    public static final int EVENT_ACCOUNT_REGISTERING_DEVICES_GET_ACK_BLOCKED_DEVICE_SKIP = 1510;
    public static final int EVENT_ACCOUNT_REGISTERING_DEVICES_GET_ACK_BLOCKED_DEVICE_BLOCK = 1511;
    public static final int EVENT_ACCOUNT_REGISTERING_DEVICES_GET_ACK_ALERTS = 1512;

    public static final int EVENT_ACCOUNT_REGISTERING_DEVICE_BLOCK_ACK = 1513;
    public static final int EVENT_ACCOUNT_REGISTERING_DEVICE_NEW = 1514;
    public static final int EVENT_ACCOUNT_REGISTERING_DEVICE_SKIP_ACK = 1515;
    public static final int EVENT_ACCOUNT_REGISTERING_DEVICE_UNBLOCK_ACK = 1516;

    public static final int EVENT_ACCOUNT_RESTORE_INFO_UPDATE = 1517;
    public static final int EVENT_ACCOUNT_RESTORE_INFO_UPDATE_STATE_UPDATE = 1552;

    public static final int EVENT_ACCOUNT_RESTORE_INFO_UPDATE_COMMON_QUESTION_SELECTED = 1520;

    public static final int EVENT_ACCOUNT_RESTORE_INFO_SETUP_STATE_UPDATE = 1550;
    public static final int EVENT_ACCOUNT_RESTORE_INFO_CHECK_STATE_UPDATE = 1551;

    public static final int EVENT_ACCOUNT_REMOVED = 1519;

    public static final int EVENT_ACCOUNT_VPN_ACCESS_DENIED = 1521;

    /**
     * Registration uses 1900 and 1901 here; 1902 is added at the end of the list as
     * EVENT_APPROVE_CODE_FROM_SMS.
     */
    public static final int EVENT_REGISTRATION_APPROVE_CODE_RESEND_RESULT = 1900;
    public static final int EVENT_REGISTRATION_RESTORE_INFO_CHECK_STATE_UPDATE = 1901;

    public static final int EVENT_IN_APP_NOTIFICATION_POSTED = 1700;
    public static final int EVENT_IN_APP_NOTIFICATION_UPDATED = 1701;
    public static final int EVENT_IN_APP_NOTIFICATION_REMOVED = 1702;

    public static final int EVENT_OPERATION_SHARE_STATE_UPDATE = 4000;
    public static final int EVENT_OPERATION_SHARE_RECIPIENTS_UPDATE = 4001;
    public static final int EVENT_OPERATION_SHARE_FILE_SENDING_LIST_UPDATE = 4002;
    public static final int EVENT_OPERATION_SHARE_FILE_SENDING_PROGRESS_UPDATE = 4003;
    public static final int EVENT_OPERATION_SHARE_FILE_SENDING_STATUS_UPDATE = 4004;

    public static final int EVENT_VERIFICATION_QR_INFO_UPDATE = 900;
    public static final int EVENT_VERIFICATION_QR_RECOGNITION_ERROR = 901;
    public static final int EVENT_VERIFICATION_STATE_UPDATE = 902;
    public static final int EVENT_VERIFICATION_IN_PERSON_ESTABLISH_SUBSTATE_UPDATE = 903;

    /**
     * The chat item block starts at 1301, and 1300 is not used by any constant here.
     */
    public static final int EVENT_CHAT_MULTI_CHOICE_ITEM_DELETE = 1301;
    public static final int EVENT_CHAT_ITEM_DELETE = 1302;
    public static final int EVENT_CHAT_ITEM_INSERT = 1303;
    public static final int EVENT_CHAT_ITEM_UPDATE = 1304;
    public static final int EVENT_CHAT_QUEUE_UPDATE = 1305;
    public static final int EVENT_CHAT_ITEM_UPDATE_TYPE = 1306;

    public static final int EVENT_FILE_TRANSFER_LIMITS_UPDATE = 2000;
    public static final int EVENT_FILE_TRANSFER_UPLOAD_STATE_UPDATE = 2001;
    public static final int EVENT_FILE_TRANSFER_UPLOAD_PREPARE_ERROR = 2002;
    public static final int EVENT_FILE_TRANSFER_UPLOAD_PROGRESS_UPDATE = 2003;
    public static final int EVENT_FILE_TRANSFER_EXTRACT_PROGRESS_UPDATE = 2004;
    public static final int EVENT_FILE_TRANSFER_EXTRACT_COMPLETE = 2005;
    public static final int EVENT_FILE_TRANSFER_EXTRACT_FAILED = 2006;

    public static final int EVENT_AB_RECORD_ADD = 400;
    public static final int EVENT_AB_RECORD_UPDATE = 401;
    public static final int EVENT_AB_RECORD_DELETE = 402;
    public static final int EVENT_AB_RECORD_UPDATE_PROPERTY = 403;
    public static final int EVENT_AB_CLEAR = 404;
    public static final int EVENT_AB_CHECK_START = 405;
    public static final int EVENT_AB_CHECK_COMPLETE = 406;
    public static final int EVENT_AB_RECORDS_UPLOADED = 407;
    public static final int EVENT_AB_PERMISSION_CONTACTS_GRANTED = 408;

    public static final int EVENT_MEDIA_VOICE_MUTE_SWITCHED = 1100;
    public static final int EVENT_MEDIA_OUTPUT_BITRATE_UPDATE = 1101;
    public static final int EVENT_MEDIA_SPEAKER_SWITCHED = 1102;
    public static final int EVENT_MEDIA_BLUETOOTH_STATE_UPDATE = 1103;

    /**
     * The history block runs from 8000 to 8009, while the upload-range event in the same area uses
     * 3000.
     */
    public static final int EVENT_HISTORY_SESSION_ITEMS_UPDATE = 8000;
    public static final int EVENT_HISTORY_SESSION_CLOSE = 8001;

    public static final int EVENT_HISTORY_MEDIA_MANAGER_ITEM_ADD_MEDIA = 8002;
    public static final int EVENT_HISTORY_MEDIA_MANAGER_ITEM_ADD_FILE = 8003;
    public static final int EVENT_HISTORY_MEDIA_MANAGER_ITEM_ADD_GIF = 8004;
    public static final int EVENT_HISTORY_MEDIA_MANAGER_ITEM_REMOVE_MEDIA = 8005;
    public static final int EVENT_HISTORY_MEDIA_MANAGER_ITEM_REMOVE_FILE = 8006;
    public static final int EVENT_HISTORY_MEDIA_MANAGER_ITEM_REMOVE_GIF = 8007;
    public static final int EVENT_HISTORY_MEDIA_MANAGER_STEALTH_MODE_UPDATE = 8008;
    public static final int EVENT_HISTORY_MEDIA_MANAGER_FILE_EXTRACTED = 8009;

    public static final int EVENT_HISTORY_SESSION_UPLOAD_ITEMS_RANGE = 3000;

    /**
     * From here on, each area takes its own thousand-range block: 10000, 11000, 12000, 13000 and
     * 14000.
     */
    public static final int EVENT_ACCOUNT_UNLOADED = 10000;

    public static final int EVENT_OFFLINE_WORK = 11000;

    public static final int EVENT_OPERATION_ACCOUNT_CREATE_STATE_UPDATE = 12000;
    public static final int EVENT_OPERATION_ACCOUNT_CREATE_VPN_UPDATE = 12001;

    public static final int EVENT_OPERATION_ACCOUNT_BACKUP_RESTORE_STATE_UPDATE = 13000;
    public static final int EVENT_OPERATION_ACCOUNT_BACKUP_CREATE_STATE_UPDATE = 14000;
    public static final int EVENT_OPERATION_ACCOUNT_BACKUP_CREATE_PROGRESS_UPDATE = 14001;
    public static final int EVENT_BACKUP_LIST_UPDATE = 14002;

    /**
     * Numerically this belongs to the 1500s account block, right after
     * EVENT_ACCOUNT_VPN_ACCESS_DENIED (1521).
     */
    public static final int EVENT_OPERATION_ACCOUNT_VPN_ACCESS_DENIED_STATE_UPDATE = 1522;
    public static final int EVENT_OPERATION_IMAGE_SEND_STATE_UPDATE = 5000;

    /**
     * Incoming and outgoing call states use 20000 and 20001, apart from the 500s call block.
     */
    public static final int EVENT_CALL_INCOMING_STATE_UPDATE = 20000;
    public static final int EVENT_CALL_OUTGOING_STATE_UPDATE = 20001;
    public static final int EVENT_APPROVE_CODE_FROM_SMS = 1902;

    /**
     * Set once by the constructor; nothing in the class changes it afterwards.
     */
    private final int eventId;

    /**
     * No check is made, so any int is accepted, including one that matches no constant. A plain
     * eEvent built with, say, 402 has ID 402 but is not an eEventABRecordDelete.
     */
    public eEvent(int eventId) {
        this.eventId = eventId;
    }

    /**
     * The type parameter is inferred from the assignment target. Because of erasure, the cast here
     * is only to eEvent, and a mismatch throws ClassCastException at the caller's assignment. For
     * example, eEventABRecordDelete d = e.Cast() fails if e is an eEventABClear, even though the
     * call itself compiles.
     */
    @SuppressWarnings("unchecked")
    public <eEventType extends eEvent> eEventType Cast() {
        return (eEventType) this;
    }

    /**
     * Returns the constant chosen at construction. Compare it against the constants above to pick
     * which subclass to pass to Cast().
     */
    public int ID() {
        return eventId;
    }

    /**
     * Gives only the numeric ID, for example "eventId/1303" for EVENT_CHAT_ITEM_INSERT, and no
     * payload fields.
     */
    @Override
    public String toString() {
        return "eventId/" + eventId;
    }
}
