/*
 * Defines the integer codes that name event kinds and the base event class that carries one of
 * them in its public type field. A subclass passes its own code to eJNIEvent(int) from its
 * constructor. Code holding a plain eJNIEvent can then read type, pick the matching subclass and
 * call Cast to reach that subclass's data. Codes are grouped by area into numeric ranges, mostly
 * without gaps, and no two constants here share a value, which is what lets one int tell the kinds
 * apart.
 */
package com.im.stealthtalk.jni.events;

public class eJNIEvent {

    /**
     * No other constant here has the value 1; the nearest codes are -1 below, and the call debug
     * code 10 and the crash codes 50 and 51 above.
     */
    public static final int TYPE_TEMP = 1;
    // type of an event that has not been assigned one
    public static final int TYPE_UNDEF = -1;



    // crash
    public static final int TYPE_CRASH_DETECTED = 50, TYPE_CRASH_REPORT_SEND = 51;


    // context
    public static final int TYPE_CONTEXT_STATE_UPDATE = 1100, TYPE_CONTEXT_SCREEN_OFF = 1101;
    /**
     * Context codes run from 1100 to 1109 with none skipped, so the next free value in this block
     * is 1110.
     */
    public static final int TYPE_CONTEXT_GCM_REGISTER = 1102, TYPE_CONTEXT_NOTIFICATION_ADD = 1103;
    public static final int TYPE_CONTEXT_CONNECTION_CHANGED = 1104;
    public static final int TYPE_CONTEXT_CLIENT_VERSION_OUTDATE = 1105;
    public static final int TYPE_CONTEXT_READ_ONLY_ACTION_PREVENTED = 1106;
    public static final int TYPE_CONTEXT_KDF_HEXED_STRING_FROM_STRING = 1107;
    public static final int TYPE_CONTEXT_IS_ACTION_POSSIBLE = 1108;
    public static final int TYPE_CONTEXT_NOTIFICATION_MISSED_CALL = 1109;
    // media
    public static final int TYPE_MEDIA_FOCUS_REQUEST = 1000, TYPE_MEDIA_FOCUS_ABANDON = 1001, TYPE_MEDIA_FOCUS_GRANTED = 1002;
    /**
     * Media codes fill 1000 to 1011 without gaps and end just below the context block at 1100.
     */
    public static final int TYPE_MEDIA_FOCUS_LOSS = 1003, TYPE_MEDIA_FOCUS_GAIN = 1004, TYPE_MEDIA_VOLUME_BUTTON_PRESSED = 1005;
    public static final int TYPE_MEDIA_VOICE_MUTE_SWITCH = 1006, TYPE_MEDIA_VOICE_MUTE_SWITCHED = 1007;
    public static final int TYPE_MEDIA_OUTCOME_BITRATE_UPDATE = 1008;
    public static final int TYPE_MEDIA_OUTPUT_TALKING_USER_ADD = 1009, TYPE_MEDIA_OUTPUT_TALKING_USER_REMOVE = 1010;
    public static final int TYPE_MEDIA_RECORDER_DATA_READ = 1011;
    // background
    public static final int TYPE_BACKGROUND_UI_HIDDEN = 500, TYPE_BACKGROUND_MODE_ACTIVATED = 501;
    /**
     * Background codes take 500 to 502, and Doze mode's single code sits apart at 600.
     */
    public static final int TYPE_BACKGROUND_PUSH_NOTIFICATION_RECEIVED = 502;
    // Doze mode
    public static final int TYPE_DOZE_MODE_STATE_CHANGED = 600;
    // lobby
    public static final int TYPE_LOBBY_STATE_UPDATE = 1200, TYPE_LOBBY_REGISTER = 1201;
    /**
     * Lobby codes cover 1200 to 1213. The approve-code and resend requests each have their _ACK
     * one higher (1204 and 1205, 1210 and 1211), but TYPE_LOBBY_REGISTER is 1201 and its ACK is
     * 1203, with the phone-invalid code 1202 between them.
     */
    public static final int TYPE_LOBBY_REGISTER_PHONE_INVALID = 1202, TYPE_LOBBY_REGISTER_ACK = 1203;
    public static final int TYPE_LOBBY_REGISTER_APPROVE_CODE = 1204, TYPE_LOBBY_REGISTER_APPROVE_CODE_ACK = 1205;
    public static final int TYPE_LOBBY_LOGIN_ACCOUNT_BLOCKED = 1206, TYPE_LOBBY_PERSONAL_INFO_UPDATE = 1207;
    public static final int TYPE_LOBBY_ACCOUNT_INFO_UPDATE = 1208, TYPE_LOBBY_LAST_USER_ACTIVITY_UPDATE = 1209;
    public static final int TYPE_LOBBY_REGISTER_APPROVE_CODE_RESEND = 1210, TYPE_LOBBY_REGISTER_APPROVE_CODE_RESEND_ACK = 1211;
    public static final int TYPE_LOBBY_USER_MODE = 1212, TYPE_LOBBY_RE_REGISTER = 1213;
    // authorization
    public static final int TYPE_AUTH_REQ = 1500, TYPE_AUTH_REQ_ACK = 1501, TYPE_AUTH_METHOD_SETUP = 1502;
    /**
     * Authorization uses 1500 to 1510 in order; REQ 1500 and RESTORE_START 1506 each have their
     * _ACK at the next value.
     */
    public static final int TYPE_AUTH_METHOD_CURRENT_UPDATE = 1503, TYPE_AUTH_METHOD_UPDATE = 1504, TYPE_AUTH_DROP = 1505;
    public static final int TYPE_AUTH_RESTORE_START = 1506, TYPE_AUTH_RESTORE_START_ACK = 1507, TYPE_AUTH_RESTORE_CANCEL = 1508;
    public static final int TYPE_AUTH_FROM_STORE = 1509, TYPE_AUTH_PASSCODE_TO_STORE = 1510;
    // verification
    public static final int TYPE_VERIFICATION_OUT_START = 1600, TYPE_VERIFICATION_IN_ACCEPT = 1601;
    /**
     * Verification fills 1600 to 1614. Names that differ only in tense are different codes, such
     * as CLOSE 1610 and CLOSED 1606, or COMPLETE 1603 and COMPLETED 1609, so a check for one value
     * never matches the other.
     */
    public static final int TYPE_VERIFICATION_REJECT = 1602, TYPE_VERIFICATION_COMPLETE = 1603;
    public static final int TYPE_VERIFICATION_OUT_STARTED = 1604, TYPE_VERIFICATION_IN_STARTED = 1605;
    public static final int TYPE_VERIFICATION_CLOSED = 1606, TYPE_VERIFICATION_ESTABLISHED = 1607;
    public static final int TYPE_VERIFICATION_COMPLETED_BY_PARTNER = 1608, TYPE_VERIFICATION_COMPLETED = 1609;
    public static final int TYPE_VERIFICATION_CLOSE = 1610, TYPE_VERIFICATION_DROP = 1611;
    public static final int TYPE_VERIFICATION_QR_RECOGNIZED = 1612, TYPE_VERIFICATION_QR_ACCEPTED = 1613;
    public static final int TYPE_VERIFICATION_QR_YOURS_ACCEPTED = 1614;
    // calls
    public static final int TYPE_CALL_OUT_START = 1800, TYPE_CALL_IN_ACCEPT = 1801, TYPE_CALL_STOP = 1802;
    /**
     * These are declared out of numeric order: STOPPED is 1805 while IN_STARTED is 1804. Only the
     * values count, and the call codes together cover 1800 to 1814 with none missing.
     */
    public static final int TYPE_CALL_OUT_STARTED = 1803, TYPE_CALL_STOPPED = 1805, TYPE_CALL_IN_STARTED = 1804;
    public static final int TYPE_CALL_ESTABLISHED = 1806, TYPE_CALL_ACTIVE_USER_ATTACH = 1807, TYPE_CALL_ACTIVE_PARTICIPANT_ADD = 1808;
    public static final int TYPE_CALL_ACTIVE_PARTICIPANT_REMOVE = 1809, TYPE_CALL_ACTIVE_PARTICIPANT_UPDATE = 1812;
    public static final int TYPE_CALL_PARTICIPANTS_UPDATE = 1814;
    public static final int TYPE_CALL_CELLULAR_CALL_STATE = 1810;
    public static final int TYPE_CALL_OFFLINE_APPLY_CALL_ID = 1811;
    public static final int TYPE_CALL_ACTIVE_RESTART = 1813;
    // call state
    public static final int TYPE_CALL_INCOMING_STATE_UPDATE = 1850, TYPE_CALL_OUTGOING_STATE_UPDATE = 1851;
    /**
     * Call state updates form their own block, 1850 to 1852, separate from the call codes that end
     * at 1814.
     */
    public static final int TYPE_CALL_ACTIVE_STATE_UPDATE = 1852;
    // sds
    public static final int TYPE_SDS_SEND = 1700;
    /**
     * Image and location codes follow TYPE_SDS_SEND directly, so this block is 1700 to 1703.
     */
    public static final int TYPE_IMAGE_SEND = 1701, TYPE_IMAGE_FORWARD = 1702, TYPE_LOCATION_FORWARD = 1703;
    // settings
    public static final int TYPE_SETTINGS_SET = 1401, TYPE_SETTINGS_UPDATE = 1400;
    /**
     * SET is 1401 and UPDATE is 1400, the reverse of their listing order. Application settings
     * take 1350 and 1351, in the gap between the phone book codes ending at 1317 and these.
     */
    public static final int TYPE_APPLICATION_SETTINGS_UPDATE = 1350, TYPE_APPLICATION_SETTINGS_SET = 1351;
    // accounts
    public static final int TYPE_ACCOUNTS_LOADED = 7000, TYPE_ACCOUNTS_ACCOUNT_CREATE = 7001;
    /**
     * Account codes span 7000 to 7008. The account event classes in this package pass them to
     * eJNIEvent(int); for example, eJNIEventAccountsAccountAdd sets type to 7004.
     */
    public static final int TYPE_ACCOUNTS_ACCOUNT_CREATE_STOP = 7002, TYPE_ACCOUNTS_ACCOUNT_LOAD = 7003, TYPE_ACCOUNTS_ACCOUNT_ADD = 7004;
    public static final int TYPE_ACCOUNTS_ACCOUNT_REMOVED = 7005, TYPE_ACCOUNTS_ACCOUNT_LOGOUT = 7006;
    public static final int TYPE_ACCOUNTS_ACCOUNT_LOGOUT_COMPLETE = 7007, TYPE_ACCOUNTS_ACCOUNT_STATE_UPDATE = 7008;
    // billing
    public static final int TYPE_BILLING_STATE_NOTIFY = 2200;
    public static final int TYPE_BILLING_STATE_UPDATE_BY_PUSH = 2201;

    //application Localization
    public static final int TYPE_LOCALIZATION_DOWNLOADED = 2100;
    // account backup and creation
    public static final int TYPE_ACCOUNT_BACKUP_CREATE = 20000;
    /**
     * Backup and account-creation codes use thousand-wide blocks numbered upward from their base:
     * backup create from 20000, backup restore from 21000, account create from 22000 and backup
     * remove from 23000.
     */
    public static final int TYPE_ACCOUNT_BACKUP_CREATE_STOP = 20001;
    public static final int TYPE_ACCOUNT_BACKUP_CREATE_PROGRESS = 20002;
    public static final int TYPE_ACCOUNT_BACKUP_CREATE_STATE_UPDATE = 20003;
    public static final int TYPE_ACCOUNT_BACKUP_RESTORE_START = 21000;
    public static final int TYPE_ACCOUNT_BACKUP_RESTORE_STOP = 21001;
    public static final int TYPE_ACCOUNT_BACKUP_RESTORE_OVERWRITE_ACCOUNT = 21002;
    public static final int TYPE_ACCOUNT_BACKUP_RESTORE_START_RESULT = 21003;
    public static final int TYPE_ACCOUNT_BACKUP_RESTORE_PROGRESS = 21004;
    public static final int TYPE_ACCOUNT_BACKUP_RESTORE_STATE_UPDATE = 21005;
    public static final int TYPE_ACCOUNT_BACKUP_REMOVE = 23000;
    public static final int TYPE_ACCOUNT_BACKUP_REMOVE_STATE_UPDATE = 23001;
    public static final int TYPE_ACCOUNT_CREATE_START = 22000;
    public static final int TYPE_ACCOUNT_CREATE_REGISTER_STATE_UPDATE = 22001;
    public static final int TYPE_ACCOUNT_CREATE_REGISTER_CANCELLED = 22002;
    /**
     * This code is declared among the 20000-range codes, but its value is 2330, directly after the
     * VPN codes 2328 and 2329.
     */
    public static final int TYPE_ACCOUNT_IS_SUPPORT = 2330;
    // registering devices
    public static final int TYPE_ACCOUNT_REGISTERING_DEVICE_NEW = 2300;
    /**
     * Registering-device codes run 2300 to 2308. Each action (BLOCK 2301, UNBLOCK 2303, SKIP 2305,
     * GET 2307) has its _ACK at the next value.
     */
    public static final int TYPE_ACCOUNT_REGISTERING_DEVICE_BLOCK = 2301;
    public static final int TYPE_ACCOUNT_REGISTERING_DEVICE_BLOCK_ACK = 2302;
    public static final int TYPE_ACCOUNT_REGISTERING_DEVICE_UNBLOCK = 2303;
    public static final int TYPE_ACCOUNT_REGISTERING_DEVICE_UNBLOCK_ACK = 2304;
    public static final int TYPE_ACCOUNT_REGISTERING_DEVICE_SKIP = 2305;
    public static final int TYPE_ACCOUNT_REGISTERING_DEVICE_SKIP_ACK = 2306;
    public static final int TYPE_ACCOUNT_REGISTERING_DEVICES_GET = 2307;
    public static final int TYPE_ACCOUNT_REGISTERING_DEVICES_GET_ACK = 2308;
    // account remove
    public static final int TYPE_ACCOUNT_REMOVE = 2309;
    /**
     * The remove request 2309 and its ACK 2317 are not adjacent, because 2310 to 2316 belong to
     * the restore-info codes below.
     */
    public static final int TYPE_ACCOUNT_REMOVE_ACK = 2317;
    // restore info update
    public static final int TYPE_ACCOUNT_RESTORE_INFO_UPDATE = 2310;
    /**
     * By name, each restore-info request from 2311 to 2316 has an _ACK seven higher, from 2318 to
     * 2323; for example, EMAIL_REQ 2314 pairs with EMAIL_REQ_ACK 2321.
     */
    public static final int TYPE_ACCOUNT_RESTORE_INFO_SET_WITH_EMAIL = 2311;
    public static final int TYPE_ACCOUNT_RESTORE_SECRET_ANSWER_CHECK = 2312;
    public static final int TYPE_ACCOUNT_RESTORE_SECRET_QUESTION_UPDATE = 2313;
    public static final int TYPE_ACCOUNT_RESTORE_EMAIL_REQ = 2314;
    public static final int TYPE_ACCOUNT_RESTORE_EMAIL_APPROVE_CODE = 2315;
    public static final int TYPE_ACCOUNT_RESTORE_EMAIL_UPDATE = 2316;
    public static final int TYPE_ACCOUNT_RESTORE_INFO_SET_ACK = 2318;
    public static final int TYPE_ACCOUNT_RESTORE_INFO_SECRET_ANSWER_ACK = 2319;
    public static final int TYPE_ACCOUNT_RESTORE_INFO_SECRET_UPDATE_ACK = 2320;
    public static final int TYPE_ACCOUNT_RESTORE_INFO_EMAIL_REQ_ACK = 2321;
    public static final int TYPE_ACCOUNT_RESTORE_INFO_EMAIL_APPROVE_CODE_ACK = 2322;
    public static final int TYPE_ACCOUNT_RESTORE_INFO_EMAIL_UPDATE_ACK = 2323;
    public static final int TYPE_ACCOUNT_RESTORE_INFO_UPDATE_CANCEL = 2326;
    // restore info update start
    public static final int TYPE_ACCOUNT_RESTORE_INFO_UPDATE_START = 2324;
    /**
     * The update start pair is 2324 and 2325, while UPDATE_CANCEL, declared above, is 2326.
     */
    public static final int TYPE_ACCOUNT_RESTORE_INFO_UPDATE_START_ACK = 2325;

    public static final int TYPE_ACCOUNT_SETTINGS_UPDATE = 2327;

    /**
     * Together with 2327 above and 2330 further down, these codes complete a run in which each
     * value from 2300 to 2330 is used exactly once.
     */
    public static final int TYPE_ACCOUNT_VPN_ACCESS_DENIED = 2328;
    public static final int TYPE_ACCOUNT_VPN_ACCESS_GRANT_RESULT = 2329;
    // advertisement
    public static final int TYPE_AD_COMPANY_GET_ACK = 4000, TYPE_AD_COMPANY_APPLY = 4001;
    // file transfer
    public static final int TYPE_FILE_TRANSFER_CONTROL_INITIALIZED = 5000, TYPE_FILE_TRANSFER_LIMITS_UPDATE = 5001;
    //upload
    public static final int TYPE_FILE_TRANSFER_UPLOAD_START = 5100, TYPE_FILE_TRANSFER_UPLOAD_START_RESULT = 5101;
    /**
     * Upload codes run 5100 to 5106 without gaps, above the control and limits codes 5000 and
     * 5001.
     */
    public static final int TYPE_FILE_TRANSFER_UPLOAD_CANCEL = 5102, TYPE_FILE_TRANSFER_UPLOAD_COMPLETE = 5103;
    public static final int TYPE_FILE_TRANSFER_UPLOAD_START_TO_SERVER = 5104, TYPE_FILE_TRANSFER_UPLOAD_TO_SERVER_FAILED = 5105;
    public static final int TYPE_FILE_TRANSFER_UPLOAD_TO_SERVER_STARTED = 5106;
    // transfer progress
    public static final int TYPE_FILE_TRANSFER_PROGRESS_UPDATE = 5200, TYPE_FILE_TRANSFER_STATUS_CHANGED = 5201;
    // download
    public static final int TYPE_DOWNLOAD_START = 5300, TYPE_DOWNLOAD_START_FROM_AZURE = 5301;
    /**
     * Download codes fill 5300 to 5307, and the export block that follows starts at 5500, with
     * nothing in the 5400s.
     */
    public static final int TYPE_DOWNLOAD_START_FROM_AZURE_STARTED = 5302;
    public static final int TYPE_DOWNLOAD_START_FROM_AZURE_START_FAILED = 5303;
    public static final int TYPE_DOWNLOAD_FROM_AZURE_COMPLETE = 5304, TYPE_DOWNLOAD_CANCEL = 5305;
    public static final int TYPE_DOWNLOAD_RECEIVE_SAS_TOKEN_FAILED = 5306;
    public static final int TYPE_DOWNLOAD_CANCEL_BY_HISTORY_CLEAR = 5307;
    // export
    public static final int TYPE_DOWNLOAD_EXPORT_START = 5500;
    public static final int TYPE_DOWNLOAD_EXPORT_START_FAILED = 5501;
    public static final int TYPE_DOWNLOAD_EXPORT_COMPLETE = 5502;
    // purchases
    public static final int TYPE_PURCHASE_CHECK = 6000, TYPE_PURCHASE_CHECK_RESULT = 6001;
    // phone book
    public static final int TYPE_AB_RECORDS_LOAD_START = 1300, TYPE_AB_RECORDS_LOAD_STARTED = 1301;
    /**
     * Phone book codes run 1300 to 1316, and the typing code 1317 below continues the same run.
     */
    public static final int TYPE_AB_RECORD_INTERNAl_CREATE = 1302, TYPE_AB_RECORD_INTERNAL_SET_PROPERTY = 1303;
    public static final int TYPE_AB_RECORDS_LOAD_COMPLETE = 1304, TYPE_AB_RECORD_DELETE = 1305;
    public static final int TYPE_AB_RECORD_UPDATE = 1306, TYPE_AB_RECORD_UPDATE_PROPERTY = 1307;
    public static final int TYPE_AB_RECORD_UPDATE_AVATAR = 1308, TYPE_AB_RECORD_SET_FAVORITE = 1309;
    public static final int TYPE_AB_RECORDS_CHANGED = 1310;
    public static final int TYPE_AB_CHECK_STARTED = 1311, TYPE_AB_CHECK_COMPLETE = 1312;
    public static final int TYPE_AB_CREATE_PHONE_CONTACT = 1313, TYPE_AB_RECORDS_LOADED_FROM_DB = 1314;
    public static final int TYPE_AB_RECORDS_AVATAR_LOADED_FROM_DB = 1315, TYPE_AB_RECORD_STATUS_UPDATE = 1316;
    // typing
    public static final int TYPE_AB_USER_TYPING_STATE_UPDATE = 1317;
    // history
    public static final int TYPE_HISTORY_MEDIA_MANAGER_START = 10000, TYPE_HISTORY_MEDIA_MANAGER_STOP = 10001;
    /**
     * The history media manager codes are 10000 to 10003, far above the other history codes in the
     * 1900s.
     */
    public static final int TYPE_HISTORY_MEDIA_MANAGER_ITEM_ADD = 10002, TYPE_HISTORY_MEDIA_MANAGER_ITEM_REMOVE = 10003;
    // session
    public static final int TYPE_HISTORY_SESSION_RECENT_ADD = 1900, TYPE_HISTORY_SESSION_RECENT_UPDATE = 1901;
    /**
     * Recent-session codes are 1900 to 1905. The codes 1990 to 1993 declared next are listed
     * before the trimming codes 1980 and 1981, although their values are higher.
     */
    public static final int TYPE_HISTORY_SESSION_RECENT_DELETE = 1902, TYPE_HISTORY_SESSION_RECENT_MOVE_TO_TOP = 1903;
    public static final int TYPE_HISTORY_SESSION_RECENT_ARCHIVE = 1904, TYPE_HISTORY_SESSION_RECENT_MARK_AS_READ = 1905;
    public static final int TYPE_HISTORY_ERASE_CHATS_HISTORY = 1990;
    public static final int TYPE_HISTORY_SESSION_CLEAR_INCOMING = 1991;
    public static final int TYPE_HISTORY_SESSION_ITEM_PREVIEW_EXTRACTED = 1992;
    public static final int TYPE_HISTORY_SESSION_ITEMS_LOAD = 1993;
    // trimming
    public static final int TYPE_HISTORY_TRIM_MEMORY = 1980, TYPE_HISTORY_SESSION_USER_TRIM_TO_SIZE = 1981;
    // session user
    public static final int TYPE_HISTORY_SESSION_USER_SYSTEM_UPDATE = 1950, TYPE_HISTORY_SESSION_USER_SDS_UPDATE = 1951;
    /**
     * Session-user codes fill 1950 to 1958, between the recent-session and trimming codes.
     */
    public static final int TYPE_HISTORY_SESSION_USER_CLOSE = 1952, TYPE_HISTORY_SESSION_USER_LOAD = 1953;
    public static final int TYPE_HISTORY_SESSION_USER_SDS_SEEN = 1954, TYPE_HISTORY_SESSION_USER_UI_DATA = 1955;
    public static final int TYPE_HISTORY_SESSION_USER_SDS_DELETE = 1956;
    public static final int TYPE_HISTORY_SESSION_USER_SDS_UPLOAD_BEGIN = 1957;
    public static final int TYPE_HISTORY_SESSION_USER_SDS_UPLOAD_END = 1958;
    // call debug info
    public static final int TYPE_CALL_ACTIVE_DEBUG_INFO = 10;
    // one time password
    public static final int TYPE_ONE_TIME_PASSWORD_RECEIVED = 3000, TYPE_ONE_TIME_PASSWORD = 3001;

    /**
     * Feedback and invite codes stand alone: 2000 for feedback, and 2400 and 2401 for invite and
     * its ACK.
     */
    public static final int TYPE_FEEDBACK_SEND = 2000;
    public static final int TYPE_INVITE = 2400;
    public static final int TYPE_INVITE_ACK = 2401;
    /**
     * The constructors set this field, but it is public and not final, so any holder can change it
     * later.
     */
    public int type;

    public eJNIEvent() {
        // No other constant equals -1, so a reader can tell this case apart from any real kind.
        type = TYPE_UNDEF;
    }


    /**
     * Stores aType as given, with no check that it is one of the constants above.
     */
    public eJNIEvent(int aType) {
        type = aType;
    }

    /**
     * This is an unchecked cast whose target type comes from the call site, for example
     * eJNIEventAccountsLoaded e = ev.Cast(). Because of erasure, this method does no check, and a
     * ClassCastException surfaces at the caller if the object is not that subclass. A plain
     * eJNIEvent built with type 7000 still fails that cast, so type alone does not prove the
     * class.
     */
    public <eJNIEventType extends eJNIEvent> eJNIEventType Cast() {
        return (eJNIEventType) this;
    }
}
