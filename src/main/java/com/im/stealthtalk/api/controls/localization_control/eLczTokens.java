/*
 * Declares string constants, grouped into public static nested classes by screen or feature. Each
 * constant is a lowercase, underscore-separated literal, and in most groups it starts with a
 * prefix shared by the whole group, such as "account_backup_" in Backup or "file_transfer_" in
 * FileTransfer. There are no methods, no mutable state and no required call order: a caller reads
 * a value such as eLczTokens.Chat.MESSAGE_SENT and passes the string on. Every member is a
 * compile-time constant, so javac copies its literal into each class that reads it, and an edited
 * value only reaches classes compiled again afterwards. Java interns string literals, so two
 * constants written with the same text are the same String object and cannot be told apart at run
 * time.
 */
package com.im.stealthtalk.api.controls.localization_control;

/**
 * The outer class is neither final nor given a private constructor, so its implicit public
 * constructor exists, but an instance holds nothing. Each nested class is static, so a constant is
 * reached as eLczTokens.Group.NAME without any outer instance. Several nested classes reuse field
 * names such as TITLE, CAPTION, ERROR and ACTIONBAR_TITLE. Static-importing two of those classes
 * on demand and then using the bare name is therefore an ambiguity error at compile time, so keep
 * the class qualifier.
 */
public class eLczTokens {

    /**
     * Every value in this group begins with "account_backup_". Most values are built as "account_"
     * plus the lowercased constant name. For example, BACKUP_CREATE_INTRO_COMMENT gives
     * "account_backup_create_intro_comment". The two SERVICE_NOTIFICATION constants at the end do
     * not follow that rule, because their literals use "account_backup_restore_notification_".
     */
    public static final class Backup {
        public static final String INTRO_TITLE = "account_backup_intro_title";

        /**
         * The eight create-flow constants all follow the "account_" plus lowercased-name rule.
         * They fall into toolbar, intro, progress and completion text, an action to create another
         * backup, and three error keys. The error keys cover a failed API call, a failed server
         * start and a failed server completion step. BACKUP_CREATE_CREATE_NEW_BACKUP keeps the
         * doubled word, so its value is "account_backup_create_create_new_backup".
         */
        public static final String BACKUP_CREATE_TOOLBAR_TITLE = "account_backup_create_toolbar_title";
        public static final String BACKUP_CREATE_INTRO_COMMENT = "account_backup_create_intro_comment";
        public static final String BACKUP_CREATE_PROGRESS_COMMENT = "account_backup_create_progress_comment";
        public static final String BACKUP_CREATE_COMPLETE_COMMENT = "account_backup_create_complete_comment";
        public static final String BACKUP_CREATE_CREATE_NEW_BACKUP = "account_backup_create_create_new_backup";
        public static final String BACKUP_CREATE_API_CREATE_ERROR = "account_backup_create_api_create_error";
        public static final String BACKUP_CREATE_SERVER_START_ERROR_SERVICE = "account_backup_create_server_start_error_service";
        public static final String BACKUP_CREATE_SERVER_COMPLETE_ERROR = "account_backup_create_server_complete_error";

        /**
         * The three removal keys follow the same naming rule. Their suffixes name three separate
         * causes: a corrupted backup file, a temporarily unavailable service and a wrong platform.
         * Nothing here ranks these causes or maps them to other values, so any choice between them
         * is made by whatever code reads them.
         */
        public static final String BACKUP_REMOVE_BACKUP_FILE_CORRUPTED = "account_backup_remove_backup_file_corrupted";
        public static final String BACKUP_REMOVE_SERVICE_TEMPORARY_UNAVAILABLE = "account_backup_remove_service_temporary_unavailable";
        public static final String BACKUP_REMOVE_WRONG_PLATFORM = "account_backup_remove_wrong_platform";

        /**
         * The restore screen's toolbar, intro comment, primary intro action and progress comment
         * sit together here. Like the create block, they are the lowercased names with "account_"
         * in front, for example "account_backup_restore_toolbar_title".
         */
        public static final String BACKUP_RESTORE_TOOLBAR_TITLE = "account_backup_restore_toolbar_title";
        public static final String BACKUP_RESTORE_INTRO_COMMENT = "account_backup_restore_intro_comment";
        public static final String BACKUP_RESTORE_INTRO_ACTION_PRIMARY = "account_backup_restore_intro_action_primary";
        public static final String BACKUP_RESTORE_PROGRESS_COMMENT = "account_backup_restore_progress_comment";

        /**
         * These restore-failure keys start with a general failure comment. The keys after it name
         * concrete local causes: disk space, unzipping and the working path. They keep the
         * "account_" plus lowercased-name rule.
         */
        public static final String BACKUP_RESTORE_FAIL_COMMENT = "account_backup_restore_fail_comment";
        public static final String BACKUP_RESTORE_FAIL_DISK_SPACE = "account_backup_restore_fail_disk_space";
        public static final String BACKUP_RESTORE_FAIL_UNZIP = "account_backup_restore_fail_unzip";
        public static final String BACKUP_RESTORE_FAIL_WORKING_PATH = "account_backup_restore_fail_working_path";
        public static final String BACKUP_RESTORE_FAIL_AVATARS_PATH = "account_backup_restore_fail_working_path";
        public static final String BACKUP_RESTORE_FAIL_DB_PATH = "account_backup_restore_fail_working_path";
        public static final String BACKUP_RESTORE_FAIL_FILE_TRANSFER_PATH = "account_backup_restore_fail_working_path";
        public static final String BACKUP_RESTORE_FAIL_MEDIA_PATH = "account_backup_restore_fail_working_path";
        public static final String BACKUP_RESTORE_FAIL_OWN_AVATAR_PATH = "account_backup_restore_fail_working_path";

        /**
         * Seven failure keys carry "fail_restore_" in their value. The first names the API start,
         * and the other six are "comment_" variants with the suffixes BACKUP, ENTERPRISE,
         * NOT_FOND, PLATFORM, UID_TRI and VERSION. Each literal repeats its suffix exactly as
         * written in the constant name. For example, BACKUP_RESTORE_FAIL_RESTORE_COMMENT_UID_TRI
         * gives "account_backup_restore_fail_restore_comment_uid_tri".
         */
        public static final String BACKUP_RESTORE_FAIL_RESTORE_API_START = "account_backup_restore_fail_restore_api_start";
        public static final String BACKUP_RESTORE_FAIL_RESTORE_COMMENT_BACKUP = "account_backup_restore_fail_restore_comment_backup";
        public static final String BACKUP_RESTORE_FAIL_RESTORE_COMMENT_ENTERPRISE = "account_backup_restore_fail_restore_comment_enterprise";
        public static final String BACKUP_RESTORE_FAIL_RESTORE_COMMENT_NOT_FOND = "account_backup_restore_fail_restore_comment_not_fond";
        public static final String BACKUP_RESTORE_FAIL_RESTORE_COMMENT_PLATFORM = "account_backup_restore_fail_restore_comment_platform";
        public static final String BACKUP_RESTORE_FAIL_RESTORE_COMMENT_UID_TRI = "account_backup_restore_fail_restore_comment_uid_tri";
        public static final String BACKUP_RESTORE_FAIL_RESTORE_COMMENT_VERSION = "account_backup_restore_fail_restore_comment_version";

        /**
         * Thirteen keys describe failures at the server start of a restore, each as
         * "account_backup_restore_fail_server_start_" plus a suffix. Four suffixes begin with
         * "pn_": access denied, check, expired and invalid. The others include 2FA empty, blocked,
         * checksum, expired, not completed, not found, service and an invalid UID_TRI. The suffix
         * in each literal matches the lowercased tail of its constant name.
         */
        public static final String BACKUP_RESTORE_FAIL_SERVER_START_2FA_EMPTY = "account_backup_restore_fail_server_start_2fa_empty";
        public static final String BACKUP_RESTORE_FAIL_SERVER_START_BLOCKED = "account_backup_restore_fail_server_start_blocked";
        public static final String BACKUP_RESTORE_FAIL_SERVER_START_BRUT_FORCE = "account_backup_restore_fail_server_start_brut_force";
        public static final String BACKUP_RESTORE_FAIL_SERVER_START_CHECKSUM = "account_backup_restore_fail_server_start_checksum";
        public static final String BACKUP_RESTORE_FAIL_SERVER_START_EXPIRED = "account_backup_restore_fail_server_start_expired";
        public static final String BACKUP_RESTORE_FAIL_SERVER_START_NOT_COMPLETED = "account_backup_restore_fail_server_start_not_completed";
        public static final String BACKUP_RESTORE_FAIL_SERVER_START_NOT_FOUND = "account_backup_restore_fail_server_start_not_found";
        public static final String BACKUP_RESTORE_FAIL_SERVER_START_PN_ACCESS_DENIED = "account_backup_restore_fail_server_start_pn_access_denied";
        public static final String BACKUP_RESTORE_FAIL_SERVER_START_PN_CHECK = "account_backup_restore_fail_server_start_pn_check";
        public static final String BACKUP_RESTORE_FAIL_SERVER_START_PN_EXPIRED = "account_backup_restore_fail_server_start_pn_expired";
        public static final String BACKUP_RESTORE_FAIL_SERVER_START_PN_INVALID = "account_backup_restore_fail_server_start_pn_invalid";
        public static final String BACKUP_RESTORE_FAIL_SERVER_START_SERVICE = "account_backup_restore_fail_server_start_service";
        public static final String BACKUP_RESTORE_FAIL_SERVER_START_UID_TRI_INVALID = "account_backup_restore_fail_server_start_uid_tri_invalid";

        /**
         * The constant names say SERVICE_NOTIFICATION, but the literals read
         * "account_backup_restore_notification_title" and "..._content". A search for these keys
         * by the constant's wording will therefore not match; search by the literal instead.
         */
        public static final String SERVICE_NOTIFICATION_TITLE = "account_backup_restore_notification_title";
        public static final String SERVICE_NOTIFICATION_CONTENT = "account_backup_restore_notification_content";
    }

    /**
     * Three account keys share the prefix "accounts_". CHANGE_ACCOUNT's literal uses the word
     * "choose" ("accounts_choose_account") rather than "change". Code that matches on the string
     * must use that wording.
     */
    public static final class Accounts {
        public static final String ACCOUNT = "accounts_account";
        public static final String CHANGE_ACCOUNT = "accounts_choose_account";
        public static final String CREATE_NEW_ACCOUNT = "accounts_create_new_account";
    }

    /**
     * None of these values contains the word "enterprise". Six start with "free_mode_": title,
     * top-up, text, and three actions (switch account, register a new account, remove the current
     * account). Three start with "billing_activity_": title, error and try-again button. Because
     * of this split, a prefix search for either group misses the other half of this class.
     */
    public static final class Enterprise {
        public static final String FREE_MODE_TITLE = "free_mode_title";
        public static final String FREE_MODE_TOP_UP = "free_mode_top_up";
        public static final String FREE_MODE_TEXT = "free_mode_text";
        public static final String FREE_MODE_SWITCH_ACCOUNT = "free_mode_switch_account";
        public static final String FREE_MODE_REGISTER_NEW_ACCOUNT = "free_mode_register_new_account";
        public static final String FREE_MODE_REMOVE_CURRENT_ACCOUNT = "free_mode_remove_current_account";

        public static final String BILLING_TITLE = "billing_activity_title";
        public static final String BILLING_ERROR_TIMEOUT = "billing_activity_error";
        public static final String BILLING_TRY_AGAIN_BUTTON = "billing_activity_try_again_button";
    }

    /**
     * Every value in this class begins with "file_transfer_". The constants are grouped by where
     * the text appears: a chat item's SAS token availability, file-prepare errors, export and open
     * errors, transfer statuses, the prepare dialog, system notifications, start errors, the
     * context menu and the preview title. In most entries the value is "file_transfer_" plus the
     * lowercased name. The exceptions are ERROR_FILE_EXPORT_START, whose value ends
     * "_start_failed", and ERROR_OPEN_FILE_NO_APP_TO_OPEN, whose value reads "error_file_open_"
     * with the words swapped.
     */
    public static final class FileTransfer {
        public static final String CHAT_ITEM_SAS_TOKEN_AVAILABLE_DT = "file_transfer_chat_item_sas_token_available_dt";
        /**
         * The prepare-error set is one dialog title plus five reasons: a transfer-count limit, a
         * file-size limit, an empty size, an empty name and a failed copy. All five reasons share
         * "file_transfer_error_file_prepare_file_", so they can be told apart only by the tail
         * after that prefix.
         */
        public static final String ERROR_FILE_PREPARE_DIALOG_TITLE = "file_transfer_error_file_prepare_dialog_title";
        public static final String ERROR_FILE_PREPARE_FILE_TRANSFER_LIMIT_REACHED = "file_transfer_error_file_prepare_file_transfer_limit_reached";
        public static final String ERROR_FILE_PREPARE_FILE_SIZE_LIMIT_REACHED = "file_transfer_error_file_prepare_file_size_limit_reached";
        public static final String ERROR_FILE_PREPARE_FILE_SIZE_EMPTY = "file_transfer_error_file_prepare_file_size_empty";
        public static final String ERROR_FILE_PREPARE_FILE_NAME_EMPTY = "file_transfer_error_file_prepare_file_name_empty";
        public static final String ERROR_FILE_PREPARE_FILE_CAN_NOT_COPY = "file_transfer_error_file_prepare_file_can_not_copy";

        public static final String ERROR_FILE_EXPORT_START = "file_transfer_error_file_export_start_failed";

        public static final String ERROR_OPEN_FILE_NO_APP_TO_OPEN = "file_transfer_error_file_open_no_app_to_open";

        /**
         * Ten status keys, four for uploads and six for downloads. Uploads are uploaded,
         * suspended, cancelled and in progress. Downloads are downloaded, downloaded and exported,
         * extracted, in progress, expired and suspended. The declaration order is not a state
         * order, and nothing here defines which status may follow another.
         */
        public static final String STATUS_UPLOADED = "file_transfer_status_uploaded";
        public static final String STATUS_UPLOADING_SUSPENDED = "file_transfer_status_uploading_suspended";
        public static final String STATUS_UPLOADING_CANCELLED = "file_transfer_status_uploading_cancelled";
        public static final String STATUS_UPLOADING = "file_transfer_status_uploading";
        public static final String STATUS_DOWNLOADED = "file_transfer_status_downloaded";
        public static final String STATUS_DOWNLOADED_AND_EXPORTED = "file_transfer_status_downloaded_and_exported";
        public static final String STATUS_EXTRACTED = "file_transfer_status_extracted";
        public static final String STATUS_DOWNLOADING = "file_transfer_status_downloading";
        public static final String STATUS_EXPIRED = "file_transfer_status_expired";
        public static final String STATUS_DOWNLOADING_SUSPENDED = "file_transfer_status_downloading_suspended";

        /**
         * The prepare dialog has a title, an encrypting status and two quota keys. The two quota
         * keys differ only by the trailing "_left" ("file_transfer_prepare_dlg_quota_left" versus
         * "file_transfer_prepare_dlg_quota"), so take care to pick the intended one.
         */
        public static final String PREPARE_DLG_TITLE = "file_transfer_prepare_dlg_title";
        public static final String PREPARE_DLG_STATUS_ENCRYPTING = "file_transfer_prepare_dlg_status_encrypting";
        public static final String PREPARE_DLG_QUOTA_LEFT = "file_transfer_prepare_dlg_quota_left";
        public static final String PREPARE_DLG_QUOTA = "file_transfer_prepare_dlg_quota";

        /**
         * Two system-notification texts for uploads: one while uploading and one after the upload
         * is done.
         */
        public static final String SYSTEM_NOTIFICATION_UPLOADING = "file_transfer_system_notification_uploading";
        public static final String SYSTEM_NOTIFICATION_UPLOADED = "file_transfer_system_notification_uploaded";

        /**
         * Four start-failure keys: file access, cipher initialisation, a temporary value that is
         * not valid, and a download that was not found. START_ERROR_CIPHER_INT ends in "_int", but
         * its literal ends in "cipher_init".
         */
        public static final String START_ERROR_FILE_ACCESS = "file_transfer_start_error_file_access";
        public static final String START_ERROR_CIPHER_INT = "file_transfer_start_error_cipher_init";
        public static final String START_ERROR_TEMPORARY_NOT_VALID = "file_transfer_start_error_temporary_not_valid";
        public static final String START_ERROR_DOWNLOAD_NOT_FOUND = "file_transfer_start_error_download_not_found";

        /**
         * The five context-menu entries share "file_transfer_context_menu_": download, remove,
         * open, share and save to downloads. FILE_PREVIEW_TITLE follows them in the source but has
         * no "context_menu" in its value.
         */
        public static final String CONTEXT_MENU_DOWNLOAD = "file_transfer_context_menu_download";
        public static final String CONTEXT_MENU_REMOVE = "file_transfer_context_menu_remove";
        public static final String CONTEXT_MENU_OPEN = "file_transfer_context_menu_open";
        public static final String CONTEXT_MENU_SHARE = "file_transfer_context_menu_share";
        public static final String CONTEXT_MENU_SAVE_TO_DOWNLOADS = "file_transfer_context_menu_save_to_downloads";
        public static final String FILE_PREVIEW_TITLE = "file_transfer_file_preview_title";
    }

    /**
     * The values in this class share no common prefix. The two blocked-mode keys begin with
     * "user_mode_blocked_", and the five dialog keys begin with "action_restricted_dialog_". The
     * dialog set is a title, an explanation and three buttons: close, upgrade and learn more.
     */
    public static final class UserModeRestrictions {
        public static final String USER_MODE_BLOCKED_TITLE = "user_mode_blocked_title";
        public static final String USER_MODE_BLOCKED_COMMENT = "user_mode_blocked_comment";

        public static final String ACTION_RESTRICTED_DIALOG_TITLE = "action_restricted_dialog_title";
        public static final String ACTION_RESTRICTED_DIALOG_EXPLANATION = "action_restricted_dialog_explanation";
        public static final String ACTION_RESTRICTED_DIALOG_CLOSE_BUTTON = "action_restricted_dialog_close_button";
        public static final String ACTION_RESTRICTED_DIALOG_UPGRADE_BUTTON = "action_restricted_dialog_upgrade_button";
        public static final String ACTION_RESTRICTED_DIALOG_LEARN_MORE_BUTTON = "action_restricted_dialog_learn_more_button";
    }

    /**
     * ContactsAllEmpty has the same seven field names as PermissionContactsExplanation below:
     * TITLE, CAPTION, EXPLANATION, BUTTON_TEXT and ICON_ONE/TWO/THREE_TEXT. The values differ by
     * the infix "all_empty" versus "explanation". BUTTON_TEXT also ends differently: "_add_button"
     * here and "_grant_button" there. Always qualify these names with the class, because the two
     * classes are interchangeable at compile time but not in value.
     */
    public static final class ContactsAllEmpty {
        public static final String TITLE = "permission_contacts_all_empty_title";
        public static final String CAPTION = "permission_contacts_all_empty_caption";
        public static final String EXPLANATION = "permission_contacts_all_empty_explanation";
        public static final String BUTTON_TEXT = "permission_contacts_all_empty_add_button";

        public static final String ICON_ONE_TEXT = "permission_contacts_all_empty_icon_one_text";
        public static final String ICON_TWO_TEXT = "permission_contacts_all_empty_icon_two_text";
        public static final String ICON_THREE_TEXT = "permission_contacts_all_empty_icon_three_text";
    }

    /**
     * This class parallels ContactsAllEmpty field for field. Its EXPLANATION keeps the repeated
     * word in the value: "permission_contacts_explanation_explanation".
     */
    public static final class PermissionContactsExplanation {
        public static final String TITLE = "permission_contacts_explanation_title";
        public static final String CAPTION = "permission_contacts_explanation_caption";
        public static final String EXPLANATION = "permission_contacts_explanation_explanation";
        public static final String BUTTON_TEXT = "permission_contacts_explanation_grant_button";

        public static final String ICON_ONE_TEXT = "permission_contacts_explanation_icon_one_text";
        public static final String ICON_TWO_TEXT = "permission_contacts_explanation_icon_two_text";
        public static final String ICON_THREE_TEXT = "permission_contacts_explanation_icon_three_text";
    }

    /**
     * All but one value here begin with "billing_", under several sub-prefixes. These are
     * "billing_service_" for plan states, "billing_plan_" and "billing_current_plan_" for plans,
     * and "billing_file_transfer_" for transfer quotas. The rest are "billing_group_call_",
     * "billing_read_only_action_" and "billing_notification_".
     * REGISTRATION_VIRTUAL_PHONE_NUMBER_BILLING_CAPTION is the exception: its value starts
     * "registration_".
     */
    public static final class Billing {
        /**
         * Three plan states (active, trial, expired), each with a *_COMMENT twin whose value is
         * the state key plus "_comment". For example, TRIAL gives "billing_service_trial" and
         * TRIAL_COMMENT gives "billing_service_trial_comment".
         */
        public static final String ACTIVE = "billing_service_active";
        public static final String ACTIVE_COMMENT = "billing_service_active_comment";
        public static final String TRIAL = "billing_service_trial";
        public static final String TRIAL_COMMENT = "billing_service_trial_comment";
        public static final String EXPIRED = "billing_service_expired";
        public static final String EXPIRED_COMMENT = "billing_service_expired_comment";
        /**
         * This title's literal uses "periods", and so does the price key declared further down.
         * The price constant, however, is named BILLING_PLAN_PRO_PERIOD_PRICE in the singular,
         * while its literal is "billing_plan_pro_periods_price".
         */
        public static final String BILLING_PLAN_PRO_PERIODS_TITLE = "billing_plan_pro_periods_title";

        /**
         * These four constants are named BILLING_PLAN_*, but their literals start with
         * "billing_current_plan_". They cover upgrade, downgrade, prolong and the expiration date.
         */
        public static final String BILLING_PLAN_UPGRADE = "billing_current_plan_upgrade";
        public static final String BILLING_PLAN_DOWNGRADE = "billing_current_plan_downgrade";
        public static final String BILLING_PLAN_PROLONG = "billing_current_plan_prolong";
        public static final String BILLING_PLAN_EXPIRATION_DT = "billing_current_plan_expiration_dt";

        /**
         * The quota keys are a title, a per-file quota, a per-month quota and the current limit,
         * all under "billing_file_transfer_".
         */
        public static final String FILE_TRANSFER_QUOTA_TITLE = "billing_file_transfer_quota_title";
        public static final String FILE_TRANSFER_QUOTA_FILE = "billing_file_transfer_quota_file";
        public static final String FILE_TRANSFER_QUOTA_MONTH = "billing_file_transfer_quota_month";
        public static final String FILE_TRANSFER_CURRENT_LIMIT = "billing_file_transfer_current_limit";

        /**
         * The group-call limit pair is a title key and a value key. The second literal is the
         * title literal without "_title".
         */
        public static final String GROUP_CALL_LIMIT_TITLE = "billing_group_call_limit_title";
        public static final String GROUP_CALL_LIMIT  = "billing_group_call_limit";

        /**
         * Three read-only action keys, for a call, SDS and verification. The suffix after
         * "billing_read_only_action_" matches the lowercased name tail.
         */
        public static final String READ_ONLY_ACTION_CALL = "billing_read_only_action_call";
        public static final String READ_ONLY_ACTION_SDS = "billing_read_only_action_sds";
        public static final String READ_ONLY_ACTION_VERIFICATION = "billing_read_only_action_verification";

        /**
         * The price key, then three plan-name keys numbered ONE, TWO and THREE. The number word
         * appears in the literal as "pro_one", "pro_two" and "pro_three".
         */
        public static final String BILLING_PLAN_PRO_PERIOD_PRICE = "billing_plan_pro_periods_price";
        public static final String BILLING_PLAN_NAME_PRO_ONE = "billing_plan_name_pro_one";
        public static final String BILLING_PLAN_NAME_PRO_TWO = "billing_plan_name_pro_two";
        public static final String BILLING_PLAN_NAME_PRO_THREE = "billing_plan_name_pro_three";

        /**
         * Two registration-related texts. The first literal stays under "billing_plan_". The
         * second literal leaves the billing prefix and reads
         * "registration_virtual_phone_number_billing_title", even though its constant name ends in
         * BILLING_CAPTION.
         */
        public static final String REGISTRATION_VIRTUAL_PHONE_NUMBER = "billing_plan_registration_virtual_phone_number_title";
        public static final String REGISTRATION_VIRTUAL_PHONE_NUMBER_BILLING_CAPTION = "registration_virtual_phone_number_billing_title";

        /**
         * The notification texts are split into actions (info, activate, comment), content titles
         * (expire, renewed), and explanations. The explanations are a state update, a daily
         * expiration, and a recharge form of the state update. The recharge key's literal is the
         * state-update literal plus "_recharge".
         */
        public static final String NOTIFICATION_ACTION_INFO = "billing_notification_action_info";
        public static final String NOTIFICATION_ACTION_ACTIVATE = "billing_notification_action_activate";
        public static final String NOTIFICATION_ACTION_COMMENT = "billing_notification_action_comment";

        public static final String NOTIFICATION_CONTENT_TITLE_EXPIRE = "billing_notification_content_title_expire";
        public static final String NOTIFICATION_CONTENT_TITLE_RENEWED = "billing_notification_content_title_renewed";

        public static final String NOTIFICATION_EXPLANATION_STATE_UPDATED = "billing_notification_explanation_state_updated";
        public static final String NOTIFICATION_EXPLANATION_DAILY_EXPIRATION = "billing_notification_explanation_daily_expiration";

        public static final String NOTIFICATION_EXPLANATION_STATE_UPDATED_RECHARGE = "billing_notification_explanation_state_updated_recharge";
    }

    /**
     * Four zoom-image keys. The two titles both contain "actionbar":
     * "zoom_image_avatar_preview_actionbar_title" and "zoom_image_actionbar_title". RECEIVED_BY
     * and SENT_BY are simple "zoom_image_" suffixes.
     */
    public static final class ZoomImage {
        public static final String AVATAR_PREVIEW_TITLE = "zoom_image_avatar_preview_actionbar_title";
        public static final String TITLE = "zoom_image_actionbar_title";
        public static final String RECEIVED_BY = "zoom_image_received_by";
        public static final String SENT_BY = "zoom_image_sent_by";
    }

    /**
     * INVITE's literal is just "invite", with no suffix. It is also the prefix of the other three
     * values: text, email subject and chooser title. SUBJECT's literal includes "email" even
     * though its name does not.
     */
    public static final class Invite {
        public static final String INVITE = "invite";
        public static final String TEXT = "invite_text";
        public static final String SUBJECT = "invite_email_subject";
        public static final String CHOOSER_TITLE = "invite_chooser_title";
    }

    /**
     * One key, for the toolbar's count of selected contacts in the chips contact picker.
     */
    public static final class ChipsContacts {
        public static final String TOOLBAR_COUNT_SELECTED_CONTACTS = "chips_contacts_toolbar_count_selected_contacts";
    }

    /**
     * Most values here start with "share_". EMPTY_SHARE is the exception: its literal reads
     * "empty_share", in reverse order, so a prefix search for "share_" will not find it.
     */
    public static final class Share {
        public static final String TOOLBAR_TITLE = "share_toolbar_title";
        public static final String EMPTY_SHARE = "empty_share";

        /**
         * The pager counter key for the current page.
         */
        public static final String PAGER_COUNTER_PAGE_CURRENT = "share_pager_counter_page_current";

        //File limits errors
        public static final String ERROR_SHARE_FILE_TOO_LARGE = "share_error_file_too_large";
        /**
         * Besides the file-size error above it, the limit errors cover the number of files and
         * their total size. FILE_SENDING_LIMITS and DLG_ERROR_SHARE_TITLE belong to the same
         * dialog. DLG_ERROR_SHARE_TITLE's literal reorders its name's words as
         * "share_error_dlg_title".
         */
        public static final String ERROR_SHARE_FILES_COUNT_LIMIT = "share_error_files_count_limit";
        public static final String ERROR_SHARE_FILES_TOTAL_SIZE_LIMIT = "share_error_files_total_size_limit";
        public static final String FILE_SENDING_LIMITS = "share_file_sending_limits";
        public static final String DLG_ERROR_SHARE_TITLE = "share_error_dlg_title";

        /**
         * The sending list has a title key, "share_file_sending_to_title", and five status keys.
         * In declaration order the statuses are preparing, encrypting, sending, sent and fail.
         * That order is not enforced anywhere here.
         */
        public static final String FILE_SENDING_LIST_ITEM_TITLE = "share_file_sending_to_title";
        public static final String FILE_SENDING_STATUS_PREPARING = "share_file_sending_status_preparing";
        public static final String FILE_SENDING_STATUS_ENCRYPTING = "share_file_sending_status_encrypting";
        public static final String FILE_SENDING_STATUS_SENDING = "share_file_sending_status_sending";
        public static final String FILE_SENDING_STATUS_SENT ="share_file_sending_status_sent";
        public static final String FILE_SENDING_STATUS_FAIL = "share_file_sending_status_fail";

        /**
         * One text for the share service's notification.
         */
        public static final String SERVICE_NOTIFICATION_TEXT = "share_notification_text";

    }

    /**
     * Two forward-screen titles, one for the action bar and one for the preview toolbar.
     */
    public static final class Forward {
        public static final String ACTIONBAR_TITLE = "forward_actionbar_title";

        public static final String PREVIEW_TOOLBAR_TITLE = "forward_preview_toolbar_title";
    }

    /**
     * A permissions explanation, then seven startup statuses under "splash_start_status_". These
     * cover verifying the device, generating crypto keys, validating the account, establishing a
     * secure channel, generating session keys, validating the stealth network and granting network
     * access. The declaration order is not a sequence the class enforces.
     */
    public static final class Splash {
        public static final String PERMISSIONS_EXPLANATION = "splash_permissions_explanation";

        public static final String START_STATUS_VERIFY_DEVICE = "splash_start_status_verify_device";
        public static final String START_STATUS_GENERATING_CRYPTO_KEYS = "splash_start_status_generating_crypto_keys";
        public static final String START_STATUS_ACCOUNT_VALIDATION = "splash_start_status_account_validation";
        public static final String START_STATUS_ESTABLISHING_SECURE_CHANNEL = "splash_start_status_establishing_secure_channel";
        public static final String START_STATUS_GENERATING_SESSION_KEYS = "splash_start_status_generating_session_keys";
        public static final String START_STATUS_STEALTH_NETWORK_VALIDATION = "splash_start_status_stealth_network_validation";
        public static final String START_STATUS_GRANTING_NETWORK_ACCESS = "splash_start_status_granting_network_access";
    }

    /**
     * Three bitrate labels: high, medium and low.
     */
    public static final class Bitrate {
        public static final String BITRATE_HIGH = "bitrate_high";
        public static final String BITRATE_MEDIUM = "bitrate_medium";
        public static final String BITRATE_LOW = "bitrate_low";
    }

    /**
     * Two response keys (accept and reject). Then two outgoing start failures (busy, exists), six
     * stop reasons, and a call start failure while offline. The stop reasons are user offline, by
     * partner, rejected by partner, by user, already verified and success. STOPPED_SUCCESS lives
     * under "verification_stopped_", so a successful end is reported through the same stop family
     * as the failures.
     */
    public static final class Verification {
        public static final String ACCEPT = "verification_accept";
        public static final String REJECT = "verification_reject";

        public static final String OUT_START_FAILED_BUSY = "verification_out_start_failed_busy";
        public static final String OUT_START_FAILED_EXISTS = "verification_out_start_failed_exists";
        public static final String STOPPED_USER_OFFLINE = "verification_stopped_user_offline";
        public static final String STOPPED_BY_PARTNER = "verification_stopped_by_partner";
        public static final String STOPPED_REJECTED_BY_PARTNER = "verification_stopped_rejected_by_partner";
        public static final String STOPPED_BY_USER = "verification_stopped_by_user";
        public static final String STOPPED_ALREADY_VERIFIED = "verification_stopped_already_verified";
        public static final String STOPPED_SUCCESS = "verification_stopped_success";
        public static final String CALL_OUT_START_FAILED_OFFLINE = "verification_call_out_start_failed_offline";
    }

    /**
     * Every value here starts with "call_active_". In many entries the rest is the lowercased
     * name. For example, START_FAIL_REASON_CALL_TO_INVALID gives
     * "call_active_start_fail_reason_call_to_invalid". The groups cover connection states, in-call
     * actions, controls, line security, start failures, participant count, call kind, outgoing
     * status and audio options.
     */
    public static final class CallActive {
        public static final String CALL_ACTIVE = "call_active_call_active";

        /**
         * Three connection states: reconnecting, securing the line and idle.
         */
        public static final String RECONNECTING = "call_active_reconnecting";
        public static final String SECURING_LINE = "call_active_securing_line";
        public static final String IDLE = "call_active_idle";

        /**
         * Four in-call action keys: message, manage, attach and callback.
         */
        public static final String MESSAGE = "call_active_message";
        public static final String MANAGE = "call_active_manage";
        public static final String ATTACH = "call_active_attach";
        public static final String CALLBACK = "call_active_callback";

        /**
         * The three call controls are mute, speaker and end call.
         */
        public static final String MUTE = "call_active_mute";
        public static final String SPEAKER = "call_active_speacker";
        public static final String END_CALL = "call_active_end_call";

        /**
         * Two line-secured texts. The default one adds "_default" to the literal of the other.
         */
        public static final String LINE_SECURED_DEFAULT = "call_active_line_secured_default";
        public static final String LINE_SECURED = "call_active_line_secured";

        /**
         * Four start-failure reasons: a wrong destination, a call that already exists, and invalid
         * "from" and "to" values.
         */
        public static final String START_FAIL_REASON_DESTINATION_WRONG = "call_active_start_fail_reason_destination_wrong";
        public static final String START_FAIL_REASON_CALL_ALREADY_EXIST = "call_active_start_fail_reason_call_already_exist";
        public static final String START_FAIL_REASON_CALL_FROM_INVALID = "call_active_start_fail_reason_call_from_invalid";
        public static final String START_FAIL_REASON_CALL_TO_INVALID = "call_active_start_fail_reason_call_to_invalid";

        /**
         * A participants-count key, then two call-kind labels: private line and group call.
         */
        public static final String PARTICIPANTS_COUNT = "call_active_participants_count";

        public static final String PRIVATE_LINE = "call_active_private_line";
        public static final String GROUP_CALL = "call_active_group_call";

        public static final String CALL_STATUS_OUTGOING = "call_active_status_outgoing";

        /**
         * Five audio-option keys. AUDIO_OPTIONS has no TITLE in its name, but its literal ends
         * "_title". The other four are device, speaker, bluetooth and off.
         */
        public static final String AUDIO_OPTIONS = "call_active_audio_options_title";
        public static final String AUDIO_DEVICE = "call_active_audio_options_device";
        public static final String AUDIO_SPEAKER = "call_active_audio_options_speaker";
        public static final String AUDIO_BLUETOOTH = "call_active_audio_options_bluetooth";
        public static final String AUDIO_OFF = "call_active_audio_options_off";
    }

    /**
     * The title's literal uses "call_active_participants_manage_", while the other keys use the
     * singular "call_active_participant_". A shared-prefix search therefore needs the shorter
     * "call_active_participant" to reach all five. The three statuses are active, attaching and
     * reconnecting.
     */
    public static final class CallActiveParticipantsManage {
        public static final String ACTIONBAR_TITLE = "call_active_participants_manage_actionbar_title";
        public static final String PARTICIPANT_NAME_EMPTY = "call_active_participant_name_empty";

        public static final String PARTICIPANT_STATUS_ACTIVE = "call_active_participant_status_active";
        public static final String PARTICIPANT_STATUS_ATTACHING = "call_active_participant_status_attaching";
        public static final String PARTICIPANT_STATUS_RECONNECTIING = "call_active_participant_status_reconnecting";
    }

    /**
     * One action-bar title for the attach-contact screen.
     */
    public static final class AttachContact {
        public static final String ACTIONBAR_TITLE = "attach_contact_actionbar_title";
    }

    /**
     * Three incoming-call keys under "call_incoming_". Call.INCOMING_CALL and Call.CONNECTING
     * below also use that prefix, so "call_incoming_" values are split across two classes.
     */
    public static final class CallIncoming {
        public static final String IS_CALLING = "call_incoming_is_calling";
        public static final String ACCEPTING = "call_incoming_accepting";
        public static final String REJECTING = "call_incoming_rejecting";
    }

    /**
     * Five outgoing-call keys under "call_outgoing_". IS_CALLING has the same name as
     * CallIncoming.IS_CALLING, but a different literal, "call_outgoing_calling". The two are not
     * interchangeable.
     */
    public static final class CallOutgoing {
        public static final String IS_CALLING = "call_outgoing_calling";
        public static final String REJECTING = "call_outgoing_rejecting";
        public static final String REJECTING_CONNECT = "call_outgoing_rejecting_connect";
        public static final String CLOSING = "call_outgoing_closing";
        public static final String ESTABLISHING = "call_outgoing_establishing";
    }

    /**
     * This general call class mixes several prefixes. There are two "call_incoming_" keys, eight
     * "call_end_" reasons and four "call_outgoing_impossible_" reasons, plus the attach screen
     * title under "call_attach_". The four impossible-call reasons are an existing call, no
     * internet, no permission and airplane mode.
     */
    public static final class Call {
        public static final String INCOMING_CALL = "call_incoming_call";
        public static final String CONNECTING = "call_incoming_connecting";

        /**
         * Six end reasons: by me, by partner, partner busy, timeout, a cellular call, and by
         * system. Two more, disconnect and auth dropped, follow after a blank line.
         */
        public static final String END_BY_ME = "call_end_by_me";
        public static final String END_BY_PARTNER = "call_end_by_partner";
        public static final String END_BY_PARTNER_BUSY = "call_end_by_partner_busy";
        public static final String END_BY_TIMEOUT = "call_end_by_timeout";
        public static final String END_CELLULAR_CALL = "call_end_cellular_call";
        public static final String END_BY_SYSTEM = "call_end_by_system";

        public static final String END_BY_DISCONNECT = "call_end_by_disconnect";
        public static final String END_BY_AUTH_DROPPED = "call_end_by_auth_dropped";

        public static final String CALL_OUTGOING_IMPOSSIBLE_HAS_CALL = "call_outgoing_impossible_has_call";
        public static final String CALL_OUTGOING_IMPOSSIBLE_NO_INTERNET = "call_outgoing_impossible_no_internet";
        public static final String CALL_OUTGOING_IMPOSSIBLE_NO_PERMISSION = "call_outgoing_impossible_no_permission";
        public static final String CALL_OUTGOING_IMPOSSIBLE_AIRPLANE = "call_outgoing_impossible_airplane";
        public static final String ATTACH_ACTIONBAR_TITLE = "call_attach_actionbar_title";
    }

    /**
     * Two verification methods with the same three-key layout, caption, explanation and button
     * text: "personal" and "voice". Then come a not-verified pair and a drop button. For example,
     * VOICE_BUTTON_TEXT gives "verification_levels_voice_button_text".
     */
    public static final class VerificationLevels {
        public static final String ACTIONBAR_TITLE = "verification_levels_actionbar_title";

        public static final String PERSONAL_CAPTION = "verification_levels_personal_caption";
        public static final String PERSONAL_EXPLANATION = "verification_levels_personal_explanation";
        public static final String PERSONAL_BUTTON_TEXT = "verification_levels_personal_button_text";

        public static final String VOICE_CAPTION = "verification_levels_voice_caption";
        public static final String VOICE_EXPLANATION = "verification_levels_voice_explanation";
        public static final String VOICE_BUTTON_TEXT = "verification_levels_voice_button_text";

        public static final String NOT_VERIFIED = "verification_levels_not_verified";
        public static final String NOT_VERIFIED_EXPLANATION = "verification_levels_not_verified_explanation";
        public static final String DROP_BUTTON_TEXT = "verification_levels_drop_button_text";
    }

    /**
     * Four empty and no-match texts for the address-book fragments, all under "contacts_".
     * SEARCH_NO_MATCHES here ("contacts_search_no_matches") is not the same string as
     * General.SEARCH_NO_MATCHES ("search_no_matches").
     */
    public static final class FragmentsOfAddressbooks {
        public static final String CONTACTS_FAVORITES_EMPTY = "contacts_favorites_empty";
        public static final String CONTACTS_IM_EMPTY = "contacts_im_empty";
        public static final String SEARCH_NO_MATCHES = "contacts_search_no_matches";
        public static final String CONTACTS_IM_SELECTION_EMPTY = "contacts_im_selection_empty";
    }

    /**
     * Every value here starts with "achat_". The groups are empty-view texts, self-destruct
     * timings, system notifications in the chat (with call types and reasons), message statuses,
     * attachment results, and two input and clipboard texts.
     */
    public static final class Chat {
        /**
         * Three empty-view variants (advanced encryption, default encryption, self-destruction),
         * each with a title and a comment. Only the advanced pair is declared title then comment
         * side by side. For the other two, both titles come first and both comments follow, so
         * look up by name rather than by position.
         */
        public static final String LIST_CHAT_EMPTY_VIEW_ADVANCED_ENCRYPTION_TITLE = "achat_list_chat_empty_view_advanced_encryption_title";
        public static final String LIST_CHAT_EMPTY_VIEW_ADVANCED_ENCRYPTION_COMMENT = "achat_list_chat_empty_view_advanced_encryption_comment";
        public static final String LIST_CHAT_EMPTY_VIEW_DEFAULT_ENCRYPTION_TITLE = "achat_list_chat_empty_view_default_encryption_title";
        public static final String LIST_CHAT_EMPTY_VIEW_SELF_DESTRUCTION_TITLE = "achat_list_chat_empty_view_self_destruction_title";

        public static final String LIST_CHAT_EMPTY_VIEW_DEFAULT_ENCRYPTION_COMMENT = "achat_list_chat_empty_view_default_encryption_comment";
        public static final String LIST_CHAT_EMPTY_VIEW_SELF_DESTRUCTION_COMMENT = "achat_list_chat_empty_view_self_destruction_comment";
        /**
         * Nine short self-destruct timing labels: 12 h, 6 h, 1 h, 30 min, 5 min, 1 min, 5 s, 1 day
         * and never. AlertDialog declares the same nine suffixes under
         * "alert_dialog_self_destruct_timing_", so the two sets line up one-to-one by name tail.
         */
        public static final String SELF_DESTRUCT_TIMING_SHORT_12_HOUR = "achat_self_destruct_timing_short_12_hour";
        public static final String SELF_DESTRUCT_TIMING_SHORT_6_HOUR = "achat_self_destruct_timing_short_6_hour";
        public static final String SELF_DESTRUCT_TIMING_SHORT_1_HOUR = "achat_self_destruct_timing_short_1_hour";
        public static final String SELF_DESTRUCT_TIMING_SHORT_30_MIN = "achat_self_destruct_timing_short_30_min";
        public static final String SELF_DESTRUCT_TIMING_SHORT_5_MIN = "achat_self_destruct_timing_short_5_min";
        public static final String SELF_DESTRUCT_TIMING_SHORT_1_MIN = "achat_self_destruct_timing_short_1_min";
        public static final String SELF_DESTRUCT_TIMING_SHORT_5_SEC = "achat_self_destruct_timing_short_5_sec";
        public static final String SELF_DESTRUCT_TIMING_SHORT_1_DAY = "achat_self_destruct_timing_short_1_day";
        public static final String SELF_DESTRUCT_TIMING_SHORT_NEVER = "achat_self_destruct_timing_short_never";

        /**
         * Eight general system-notification keys shown in the chat: re-registration, a name
         * update, a logo update, verification complete, verification dropped, call participants, a
         * call, and a failed call.
         */
        public static final String CHAT_SYSTEM_NOTIFICATION_RE_REGISTER = "achat_system_notification_re_register";
        public static final String CHAT_SYSTEM_NOTIFICATION_NAME_UPDATE = "achat_system_notification_name_update";
        public static final String CHAT_SYSTEM_NOTIFICATION_LOGO_UPDATE = "achat_system_notification_logo_update";
        public static final String CHAT_SYSTEM_NOTIFICATION_VERIFICATION_COMPLETE = "achat_system_notification_verification_complete";
        public static final String CHAT_SYSTEM_NOTIFICATION_VERIFICATION_DROP = "achat_system_notification_verification_drop";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_PARTICIPANTS = "achat_system_notification_call_participants";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL = "achat_system_notification_call";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_FAILED = "achat_system_notification_call_failed";

        /**
         * Five call-type labels for chat system notifications: group, secure, stealth, missed and
         * verification.
         */
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_TYPE_GROUP = "achat_system_notification_call_type_group";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_TYPE_SECURE = "achat_system_notification_call_type_secure";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_TYPE_STEALTH = "achat_system_notification_call_type_stealth";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_TYPE_MISSED = "achat_system_notification_call_type_missed";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_TYPE_VERIFICATION = "achat_system_notification_call_type_verification";

        /**
         * Nine call-end reasons. Four of them come as _ME and _PARTNER pairs: unanswered,
         * cancelled, line busy and connection. SERVICE has no such pair. For the pairs, the
         * literal ends in "_me" or "_partner" to match the name.
         */
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_REASON_UNANSWERED_ME = "achat_system_notification_call_reason_unanswered_me";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_REASON_UNANSWERED_PARTNER = "achat_system_notification_call_reason_unanswered_partner";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_REASON_CANCELLED_ME = "achat_system_notification_call_reason_cancelled_me";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_REASON_CANCELLED_PARTNER = "achat_system_notification_call_reason_cancelled_partner";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_REASON_SERVICE = "achat_system_notification_call_reason_service";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_REASON_LINE_BUSY_ME = "achat_system_notification_call_reason_line_busy_me";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_REASON_LINE_BUSY_PARTNER = "achat_system_notification_call_reason_line_busy_partner";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_REASON_CONNECTION_ME = "achat_system_notification_call_reason_connection_me";
        public static final String CHAT_SYSTEM_NOTIFICATION_CALL_REASON_CONNECTION_PARTNER = "achat_system_notification_call_reason_connection_connection_partner";

        /**
         * One chat system notice for a partner's payment.
         */
        public static final String CHAT_SYSTEM_NOTIFICATION_PARTNER_PAYED = "achat_system_notification_partner_payed";

        /**
         * A scroll-down control, then four outgoing message statuses: sent, delivered, seen and
         * sending.
         */
        public static final String SCROLL_DOWN = "achat_scroll_down";
        public static final String MESSAGE_SENT = "achat_message_sent";
        public static final String MESSAGE_DELIVERED = "achat_message_delivered";
        public static final String MESSAGE_SEEN = "achat_message_seen";
        public static final String MESSAGE_SENDING = "achat_message_sending";

        /**
         * Three incoming message statuses. They mirror the outgoing ones except that there is no
         * "sending" key.
         */
        public static final String MESSAGE_INCOMING_SENT = "achat_message_incoming_sent";
        public static final String MESSAGE_INCOMING_DELIVERED = "achat_message_incoming_delivered";
        public static final String MESSAGE_INCOMING_SEEN = "achat_message_incoming_seen";

        /**
         * These keys cover sending a location, a file saved to downloads, an image saved to the
         * gallery and the image-send preview title.
         */
        public static final String CHAT_SEND_LOCATION = "achat_send_location";

        public static final String CHAT_FILE_SAVED_TO_DOWNLOADS = "achat_file_saved_to_downloads";
        public static final String CHAT_IMAGE_SAVED_TO_GALLERY = "achat_image_saved_to_gallery";
        public static final String CHAT_IMAGE_SEND_PREVIEW_TITLE = "achat_image_send_preview_title";

        /**
         * Two standalone chat texts: a link copied to the clipboard and the message input hint.
         */
        public static final String LINK_COPY_TO_CLIPBOARD = "achat_link_copy_to_clipboard";
        public static final String ENTER_MESSAGE = "achat_enter_message";
    }

    /**
     * Every value here starts with "notification_system_". The first ten are channel names under
     * "notification_system_channel_": silent, verification call, incoming, missed and active
     * calls, SDS, incoming verification, file upload, in-person verification and billing.
     */
    public static final class SystemNotifications {
        public static final String CHANNEL_SILENT = "notification_system_channel_silent";
        public static final String CHANNEL_VERIFICATION_CALL = "notification_system_channel_verification_call";
        public static final String CHANNEL_CALL_INCOMING = "notification_system_channel_call_incoming";
        public static final String CHANNEL_CALL_MISSED = "notification_system_channel_call_missed";
        public static final String CHANNEL_CALL_ACTIVE = "notification_system_channel_call_active";
        public static final String CHANNEL_SDS = "notification_system_channel_sds";
        public static final String CHANNEL_VERIFICATION_INCOMING = "notification_system_channel_verification_incoming";
        public static final String CHANNEL_UPLOADING_FILE = "notification_system_channel_uploading_file";


        public static final String CHANNEL_VERIFICATION_IN_PERSON = "notification_system_channel_verification_in_person";

        public static final String CHANNEL_BILLING = "notification_system_channel_billing";

        /**
         * Call notifications. The two action keys for an incoming call are accept and reject, and
         * both keep their suffix in the literal. CALL_INCOMING_ACTION_ACEPT gives
         * "notification_system_call_incoming_action_acept".
         */
        public static final String CALL_ACTIVE = "notification_system_call_active";
        public static final String CALL_INCOMING = "notification_system_call_incoming";
        public static final String CALL_INCOMING_ACTION_ACEPT = "notification_system_call_incoming_action_acept";
        public static final String CALL_INCOMING_ACTION_REJECT = "notification_system_call_incoming_action_reject";

        /**
         * A single connecting-to-server notification text.
         */
        public static final String CONNECTING_TO_SERVER = "notification_system_connecting_to_server";

        /**
         * Seven message-notification keys: new, new location, secure, new-message format, plural
         * messages, messages from, and a summary.
         */
        public static final String MESSAGE_NEW = "notification_system_message_new";
        public static final String MESSAGE_NEW_LOCATION = "notification_system_message_new_location";
        public static final String MESSAGE_SECURE = "notification_system_message_secure";
        public static final String MESSAGE_NEW_FORMAT = "notification_system_message_new_format";
        public static final String MESSAGES = "notification_system_messages";
        public static final String MESSAGES_FROM = "notification_system_messages_from";
        public static final String MESSAGES_SUMMARY = "notification_system_messages_summary";

        /**
         * Two call-type labels under "notification_system_call_type_", then a group call label and
         * an SDS image income type.
         */
        public static final String TYPE_INDIVIDUAL = "notification_system_call_type_individual";
        public static final String TYPE_GROUP = "notification_system_call_type_group";

        public static final String GROUP_CALL = "notification_system_call_group_call";
        public static final String NOTIFICATION_SYSTEM_SDS_INCOME_TYPE_IMAGE = "notification_system_sds_income_type_image";
    }

    /**
     * Every value here starts with "afeedback_". The keys are titles, an issue-type picker with
     * three categories (bugs, questions, ideas), subject and feedback fields each with a hint,
     * additional info with three items (app version, OS version, screen resolution), an accepted
     * message and two required-field errors.
     */
    public static final class Feedback {
        public static final String TITLE = "afeedback_title";
        public static final String ACTIONBAR_TITLE = "afeedback_actionbar_title";

        public static final String ISSUE_TYPE = "afeedback_issue_type";
        public static final String CATEGORY_BUGS = "afeedback_category_bugs";
        public static final String CATEGORY_QUESTIONS = "afeedback_category_questions";
        public static final String CATEGORY_IDEAS = "afeedback_category_ideas";

        public static final String SUBJECT_HINT = "afeedback_subject_hint";
        public static final String SUBJECT = "afeedback_subject";

        public static final String FEEDBACK_HINT = "afeedback_feedback_hint";
        public static final String FEEDBACK = "afeedback_feedback";

        public static final String ADDITIONAL_INFO = "afeedback_additional_info";
        public static final String ADDITIONAL_INFO_APP_VERSION = "afeedback_additional_info_app_version";
        public static final String ADDITIONAL_INFO_OS_VERSION = "afeedback_additional_info_os_version";
        public static final String ADDITIONAL_INFO_SCREEN_RESOLUTION = "afeedback_additional_info_screen_resolution";

        public static final String ACCEPTED = "afeedback_accepted";

        public static final String SUBJECT_REQUIRED = "afeedback_subject_required";
        public static final String CONTENT_REQUIRED = "afeedback_content_required";
    }

    /**
     * Four PIN-setup texts under "pin_set_": title, caption, confirmation caption and error.
     */
    public static final class PinSet {
        public static final String TITLE = "pin_set_title";
        public static final String CAPTION = "pin_set_caption";
        public static final String CAPTION_CONFIRM = "pin_set_caption_confirm";
        public static final String ERROR = "pin_set_error";
    }

    /**
     * Two recent-list labels for SDS items, one for an image and one for a GIF.
     */
    public static final class Recent {
        public static final String ITEM_SDS_IMAGE = "recent_item_sds_image";
        public static final String ITEM_SDS_GIF = "recent_item_sds_gif";
    }

    /**
     * Title and caption for the forgot screen, under "forgot_".
     */
    public static final class Forgot {
        public static final String ACTIONBAR_TITLE = "forgot_actionbar_title";
        public static final String CAPTION = "forgot_caption";
    }

    /**
     * This class mixes prefixes. The first four values use "authorize_", FORGOT_PASSCODE is the
     * bare "forgot_passcode", SNACK_MESSAGE uses "auth_forgot_", and the rest use
     * "authorization_". Grouping these by value prefix therefore does not match grouping by this
     * class.
     */
    public static final class Authorization {
        public static final String TITLE = "authorize_title";
        public static final String CAPTION = "authorize_caption";
        public static final String ERROR = "authorize_error";
        public static final String RESTORE = "authorize_restore";
        public static final String FORGOT_PASSCODE = "forgot_passcode";

        /**
         * Two passcode-check errors, one for brute force and one for a wrong attempt, under
         * "authorization_passcode_check_error_".
         */
        public static final String ERROR_PASSCODE_CHECK_BRUTE_FORCE = "authorization_passcode_check_error_brute_force";
        public static final String ERROR_PASSCODE_CHECK_ATTEMPT = "authorization_passcode_check_error_attempt";


        /**
         * The passcode setup flow keys. There are activity and selector titles, and options,
         * title, empty, too-short and next keys for the passcode step. The confirm step has a
         * title and a next key. Two failure keys follow: not matching and service error.
         */
        public static final String SETUP_ACTIVITY_TITLE = "authorization_setup_activity_title";
        public static final String SETUP_PASSCODE_SELECTOR_TITLE = "authorization_setup_passcode_selector_title";

        public static final String SETUP_PASSCODE_OPTIONS = "authorization_setup_passcode_options";
        public static final String SETUP_PASSCODE_TITLE = "authorization_setup_passcode_title";
        public static final String SETUP_PASSCODE_EMPTY = "authorization_setup_passcode_empty";
        public static final String SETUP_PASSCODE_TOO_SHORT = "authorization_setup_passcode_too_short";
        public static final String SETUP_PASSCODE_NEXT = "authorization_setup_passcode_next";

        public static final String SETUP_CONFIRM_PASSCODE_TITLE = "authorization_setup_confirm_passcode_title";
        public static final String SETUP_CONFIRM_PASSCODE_NEXT = "authorization_setup_confirm_passcode_next";

        public static final String SETUP_PASSCODE_NOT_MATCH = "authorization_setup_passcode_not_match";
        public static final String SETUP_PASSCODE_SERVICE_ERROR = "authorization_setup_passcode_service_error";

        /**
         * Four drop-timeout options. The number in each constant name is repeated unchanged in its
         * literal, so DROP_TIMEOUT_15 gives "authorization_drop_timeout_15". Nothing here says
         * what unit the number is.
         */
        public static final String DROP_TIMEOUT_5 =  "authorization_drop_timeout_5";
        public static final String DROP_TIMEOUT_15 =  "authorization_drop_timeout_15";
        public static final String DROP_TIMEOUT_30 = "authorization_drop_timeout_30";
        public static final String DROP_TIMEOUT_60 = "authorization_drop_timeout_60";

        /**
         * Service notification title and content, then the forgot screen's title and a snackbar
         * message. The snackbar value is "auth_forgot_snack_message".
         */
        public static final String SERVICE_NOTIFICATION_TITLE = "authorization_service_notification_title";
        public static final String SERVICE_NOTIFICATION_CONTENT = "authorization_service_notification_content";

        public static final String FORGOT_ACTIVITY_TITLE = "authorization_forgot_activity_title";

        public static final String SNACK_MESSAGE = "auth_forgot_snack_message";

        /**
         * Four keys for the store-request dialog: title, comment, and apply and cancel buttons for
         * authorizing.
         */
        public static final String DIALOG_STORE_REQUEST_TITLE = "authorization_store_dialog_request_title";
        public static final String DIALOG_STORE_REQUEST_COMMENT = "authorization_store_dialog_request_comment";
        public static final String DIALOG_STORE_REQUEST_AUTHORIZE_APPLY_BUTTON = "authorization_store_dialog_request_authorize_apply_button";
        public static final String DIALOG_STORE_REQUEST_AUTHORIZE_CANCEL_BUTTON = "authorization_store_dialog_request_authorize_cancel_button";

        /**
         * A registration-check title and button.
         */
        public static final String REGISTRATION_CHECK_TITLE = "authorization_registration_check_title";
        public static final String REGISTRATION_CHECK_BUTTON = "authorization_registration_check_button";

    }

    /**
     * Every value here starts with "restore_info_check_". The keys cover the check screen, the
     * email and secret-question steps, the approve-code step and the answer step.
     */
    public static final class RestoreInfoCheck {
        public static final String CHECK_ACTIONBAR_TITLE = "restore_info_check_actionbar_title";

        public static final String CHECK_TEXT_INFO = "restore_info_check_text_info";
        public static final String CHECK_EMAIL_TITLE = "restore_info_check_email_title";
        public static final String CHECK_QUESTION_TITLE = "restore_info_check_question_title";
        public static final String CHECK_QUESTION_CAPTION = "restore_info_check_question_caption";
        public static final String ACTIVITY_TITLE = "restore_info_check_activity_title";

        /**
         * STEP_CHECK_APPROVE_CODE_CAPTION has "STEP_CHECK" in its name, but its literal is
         * "restore_info_check_approve_code_caption". The answer step has title, hint, error,
         * brute-force and wrong-attempt keys. The approve-code step below ends with the same
         * brute-force and wrong-attempt pair.
         */
        public static final String APPROVE_CODE_TITLE = "restore_info_check_approve_code_title";
        public static final String STEP_CHECK_APPROVE_CODE_CAPTION = "restore_info_check_approve_code_caption";
        public static final String ANSWER_TITLE = "restore_info_check_answer_title";
        public static final String ANSWER_HINT = "restore_info_check_answer_hint";
        public static final String ANSWER_ERROR = "restore_info_check_answer_error";
        public static final String ANSWER_ERROR_BRUTE_FORCE = "restore_info_check_answer_error_brute_force";
        public static final String ANSWER_ERROR_WRONG_ATTMPT = "restore_info_check_answer_error_wrong_attempt";

        /**
         * Two approve-code error keys, for brute force and a wrong attempt. They mirror the last
         * two answer errors, with "approve_code" in place of "answer".
         */
        public static final String APPROVE_CODE_ERROR_BRUTE_FORCE = "restore_info_check_approve_code_error_brute_force";
        public static final String APPROVE_CODE_ERROR_WRONG_ATTEMPT = "restore_info_check_approve_code_error_wrong_attempt";
    }

    /**
     * Seven billing expiration texts: a blocked key, three numbered expired variants and three
     * numbered left variants, all under "im_service_billing_expiration_date_". Settings has seven
     * "_short" counterparts without the "im_service_" prefix. No rule for choosing among the
     * numbered variants is kept here, so the caller must pick one.
     */
    public static final class ImService {
        public static final String BILLING_EXPIRATION_DATE_BLOCKED = "im_service_billing_expiration_date_blocked";
        public static final String BILLING_EXPIRATION_DATE_EXPIRED_1 = "im_service_billing_expiration_date_expired_1";
        public static final String BILLING_EXPIRATION_DATE_EXPIRED_2 = "im_service_billing_expiration_date_expired_2";
        public static final String BILLING_EXPIRATION_DATE_EXPIRED_3 = "im_service_billing_expiration_date_expired_3";
        public static final String BILLING_EXPIRATION_DATE_LEFT_1 = "im_service_billing_expiration_date_left_1";
        public static final String BILLING_EXPIRATION_DATE_LEFT_2 = "im_service_billing_expiration_date_left_2";
        public static final String BILLING_EXPIRATION_DATE_LEFT_3 = "im_service_billing_expiration_date_left_3";

        /**
         * The action-bar title's literal is "im_service_title"; the word "actionbar" is not in it.
         */
        public static final String ACTIONBAR_TITLE = "im_service_title";
    }

    /**
     * Every value here starts with "efragment_recent_". LOCATION's literal carries
     * "msg_type_location". The groups are archive, user typing and empty keys, five file-type
     * labels (image, PDF, GIF, video, unknown) and two SDS states (hidden, secured).
     */
    public static final class FragmentRecent {
        public static final String ARCHIVE = "efragment_recent_archive";
        public static final String LOCATION = "efragment_recent_msg_type_location";
        public static final String USER_TYPING = "efragment_recent_user_typing";
        public static final String EMPTY = "efragment_recent_empty";

        public static final String FILE_TYPE_IMAGE = "efragment_recent_file_type_image";
        public static final String FILE_TYPE_PDF = "efragment_recent_file_type_pdf";
        public static final String FILE_TYPE_GIF = "efragment_recent_file_type_gif";
        public static final String FILE_TYPE_VIDEO = "efragment_recent_file_type_video";
        public static final String FILE_TYPE_UNKNOWN = "efragment_recent_file_type_unknown";

        public static final String SDS_HIDDEN = "efragment_recent_sds_hidden";
        public static final String SDS_SECURED = "efragment_recent_sds_secured";
    }

    /**
     * Every value here starts with "inapp_notification_". The groups are connection and
     * authorization notices, two connectivity variants, address-book processing, record added and
     * forward deleted-items notices. They also include PIN, password, restore-info, billing and
     * battery notices, a call notice and a one-time password notice.
     */
    public static final class InAppNotifications {
        public static final String AUTH = "inapp_notification_auth";
        public static final String DROP_AUTH = "inapp_notification_drop_auth";
        public static final String CONNECTING = "inapp_notification_connecting";
        public static final String CHAT_IMAGE = "inapp_notification_chat_image";
        public static final String CONNECTING_NO_INTERNET = "inapp_notification_connecting_no_internet";
        public static final String CONNECTING_NO_INTERNET_NO_INTERFACE = "inapp_notification_connecting_no_internet_no_interface";
        public static final String AB_PROCESSING = "inapp_notification_ab_processing";
        public static final String RECORD_ADDED = "inapp_notification_record_added";
        public static final String FORWARD_HAS_DELETED_ITEMS = "inapp_notification_forward_has_deleted_items";

        /**
         * Four credential notices: set and update for a PIN, and set and update for a password.
         */
        public static final String SET_PIN = "inapp_notification_set_pin";
        public static final String UPDATE_PIN = "inapp_notification_update_pin";
        public static final String SET_PASSWORD = "inapp_notification_set_password";
        public static final String UPDATE_PASSWORD = "inapp_notification_update_password";

        /**
         * Three restore-info notices: set, not set and change.
         */
        public static final String RESTORE_INFO_SET = "inapp_notification_restore_info_set";
        public static final String RESTORE_INFO_NOT_SET = "inapp_notification_restore_info_not_set";
        public static final String RESTORE_INFO_CHANGE = "inapp_notification_restore_info_change";

        public static final String BILLING_EXPIRED = "inapp_notification_billing_expired";
        public static final String BILLING_WILL_EXPIRE = "inapp_notification_billing_will_expire";
        public static final String BATTERY_RESTRICTED = "inapp_notification_battery_restricted";

        public static final String CALL = "inapp_notification_call";
        public static final String ONE_TYPE_PASSWORD = "inapp_notification_one_time_password";

    }

    /**
     * These values carry no shared group prefix. Most are single words such as "cancel" or "ok",
     * and a few are joined words such as "call_secure", "search_no_matches" or "add_participant".
     * Only TAP_BACK_AGAIN_TO_EXIT starts with "general_". Because these strings are so short, they
     * are the likeliest to equal a value added elsewhere, and an equal literal would become the
     * same interned String.
     */
    public static final class General {
        public static final String CANCEL = "cancel";
        public static final String NO = "no";
        public static final String START = "start";
        public static final String STOP = "stop";
        public static final String SET = "set";
        public static final String CALL = "call";
        public static final String CALL_SECURE = "call_secure";
        public static final String CONNECTING = "connecting";
        public static final String CONTINUE = "continue";
        public static final String DELETE = "delete";
        public static final String EMPTY = "empty";

        public static final String ERASE = "erase";
        public static final String SEND = "send";
        public static final String REPLY = "reply";

        /**
         * The ME and YOU pair are the single-word values "me" and "you".
         */
        public static final String ME = "me";
        public static final String YOU = "you";

        public static final String SETTINGS = "settings";
        public static final String ACCOUNT = "account";
        public static final String EXPORT = "export";
        public static final String SEARCH_NO_MATCHES = "search_no_matches";
        public static final String SELECT = "select";
        public static final String SEARCH = "search";
        public static final String AUTHORIZED = "authorized";
        public static final String NOT_AUTHORIZED = "not_authorized";
        public static final String SAVE = "save";
        public static final String EMAIL = "email";
        public static final String PHONE = "phone";
        public static final String CHANGE = "change";

        public static final String FAIL = "fail";
        public static final String DECRYPTED = "decrypted";
        public static final String DECRYPTING = "decrypting";
        public static final String ADD_PARTICIPANT = "add_participant";
        public static final String ABOUT = "about";
        public static final String VERIFY = "verify";
        public static final String NEXT = "next";
        public static final String SUCCESS = "success";
        public static final String DEAUTHORIZE = "deauthorize";
        public static final String AUTHORIZE = "authorize";
        public static final String REJECT = "reject";
        public static final String SKIP = "skip";
        public static final String WIPE = "wipe";
        public static final String SUPPORT = "support";
        public static final String FEEDBACK = "feedback";
        public static final String CLOSE = "close";
        public static final String ERROR = "error";
        public static final String OFFLINE = "offline";
        public static final String OK = "ok";
        public static final String DONE = "done";
        public static final String UPDATE = "update";
        public static final String TAP_BACK_AGAIN_TO_EXIT = "general_tap_back_again_to_exit";

        /**
         * FILE_CHOOSER_HINT's value has no "general_" prefix.
         */
        public static final String FILE_CHOOSER_HINT = "file_chooser_hint";

        /**
         * Three unit words: "min", "hour" and "sec".
         */
        public static final String MIN = "min";
        public static final String HOUR = "hour";
        public static final String SEC = "sec";
    }

    /**
     * Every value here starts with "restore_info_". The keys cover approve code and question
     * fields, editing, email, intro, verification code, the setup steps for email, approve code
     * and question, six preset questions plus a custom one, recovery prompts and a service
     * notification.
     */
    public static final class RestoreInfo {
        public static final String APPROVE_CODE_HINT = "restore_info_approve_code_hint";
        public static final String APPROVE_CODE_INVALID = "restore_info_approve_code_invalid";

        public static final String SETUP_ACTIVITY_TITLE = "restore_info_setup_activity_title";

        public static final String QUESTION_HINT = "restore_info_question_hint";
        public static final String ACTIONBAR_TITLE = "restore_info_actionbar_title";
        public static final String QUESTION_TITLE = "restore_info_question_title";
        public static final String QUESTION_ERROR = "restore_info_question_error";
        public static final String ANSWER_HINT = "restore_info_answer_hint";
        public static final String ANSWER_ERROR = "restore_info_answer_error";

        public static final String EDIT_EMAIL = "restore_info_edit_email";
        public static final String EDIT_EMAIL_HINT = "restore_info_edit_email_hint";
        public static final String EDIT_QUESTION = "restore_info_edit_question";

        public static final String EMAIL_TITLE = "restore_info_email_title";
        public static final String EMAIL_ERROR = "restore_info_email_error";

        /**
         * The INTRO_SET_* names use "SET", but their literals use "setup":
         * "restore_info_intro_setup_label" and "restore_info_intro_setup_button_label".
         */
        public static final String INTRO_SET_LABEL = "restore_info_intro_setup_label";
        public static final String INTRO_SET_BUTTON_LABEL = "restore_info_intro_setup_button_label";

        public static final String TEXT_INFO = "restore_info_text_info";

        public static final String VERIFYCODE_TITLE = "restore_info_verifycode_title";

        /**
         * Four email-setup keys: title, email hint, email error and a service-unavailable error.
         * SETUP_EMAIL_EMAIL_ERROR_SERVICE ends in "_service", but its literal ends in
         * "_service_unavailable".
         */
        public static final String SETUP_EMAIL_TITLE = "restore_info_setup_email_title";
        public static final String SETUP_EMAIL_EMAIL_HINT = "restore_info_setup_email_email_hint";
        public static final String SETUP_EMAIL_EMAIL_ERROR = "restore_info_setup_email_email_error";
        public static final String SETUP_EMAIL_EMAIL_ERROR_SERVICE = "restore_info_setup_email_email_error_service_unavailable";

        /**
         * Seven approve-code setup keys. There are a title and a code hint, and five code errors:
         * a generic error, brute force, MFA rejected, expired and resent, and service unavailable.
         */
        public static final String SETUP_APPROVE_CODE_TITLE = "restore_info_setup_approve_code_title";
        public static final String SETUP_APPROVE_CODE_CODE_HINT = "restore_info_setup_approve_code_code_hint";
        public static final String SETUP_APPROVE_CODE_CODE_ERROR = "restore_info_setup_approve_code_code_error";
        public static final String SETUP_APPROVE_CODE_CODE_ERROR_BRUTE_FORCE = "restore_info_setup_approve_code_code_error_brute_force";
        public static final String SETUP_APPROVE_CODE_CODE_ERROR_MFA_REJECTED = "restore_info_setup_approve_code_code_error_mfa_rejected";
        public static final String SETUP_APPROVE_CODE_CODE_ERROR_EXPIRED_AND_RESENT = "restore_info_setup_approve_code_code_error_expired_and_resent";
        public static final String SETUP_APPROVE_CODE_CODE_ERROR_SERVICE_UNAVAILABLE = "restore_info_setup_approve_code_code_error_service_unavailable";

        /**
         * Five question-setup keys: title, then a hint and an error each for the question field
         * and the answer field.
         */
        public static final String SETUP_QUESTION_TITLE = "restore_info_setup_question_title";
        public static final String SETUP_QUESTION_QUESTION_HINT = "restore_info_setup_question_question_hint";
        public static final String SETUP_QUESTION_QUESTION_ERROR = "restore_info_setup_question_question_error";
        public static final String SETUP_QUESTION_ANSWER_HINT = "restore_info_setup_question_answer_hint";
        public static final String SETUP_QUESTION_ANSWER_ERROR = "restore_info_setup_question_answer_error";

        /**
         * Six preset questions numbered ONE to SIX, plus CUSTOM. The number word is kept in the
         * literal, so SETUP_QUESTION_COMMON_FOUR gives "restore_info_setup_question_common_four".
         */
        public static final String SETUP_QUESTION_COMMON_ONE = "restore_info_setup_question_common_one";
        public static final String SETUP_QUESTION_COMMON_TWO = "restore_info_setup_question_common_two";
        public static final String SETUP_QUESTION_COMMON_THREE = "restore_info_setup_question_common_three";
        public static final String SETUP_QUESTION_COMMON_FOUR = "restore_info_setup_question_common_four";
        public static final String SETUP_QUESTION_COMMON_FIVE = "restore_info_setup_question_common_five";
        public static final String SETUP_QUESTION_COMMON_SIX = "restore_info_setup_question_common_six";
        public static final String SETUP_QUESTION_COMMON_CUSTOM = "restore_info_setup_question_common_custom";

        /**
         * One key for editing the email on the approve-code step of an email update.
         */
        public static final String UPDATE_EMAIL_APPROVE_CODE_EMAIL_EDIT = "restore_info_update_email_approve_code_email_edit";

        /**
         * Two recovery prompts. The names say USE_ACCOUNT_RECOVERY, while the literals are the
         * shorter "restore_info_use_recovery" and "restore_info_use_recovery_never_ask".
         */
        public static final String USE_ACCOUNT_RECOVERY_LABEL = "restore_info_use_recovery";
        public static final String USE_ACCOUNT_RECOVERY_NEVER_ASK = "restore_info_use_recovery_never_ask";

        /**
         * The literals for this service notification pair include "setup":
         * "restore_info_setup_service_notification_title" and "..._content".
         */
        public static final String SERVICE_NOTIFICATION_TITLE = "restore_info_setup_service_notification_title";
        public static final String SERVICE_NOTIFICATION_CONTENT = "restore_info_setup_service_notification_content";
    }

    /**
     * Four password-setup texts under "password_set_". SET_CAPTION's literal drops the extra word
     * and reads "password_set_caption".
     */
    public static final class PasswordSet {
        public static final String ACTIONBAR_TITLE = "password_set_actionbar_title";
        public static final String SET_CAPTION = "password_set_caption";
        public static final String CAPTION_CONFIRM = "password_set_caption_confirm";
        public static final String ERROR = "password_set_error";
    }

    /**
     * Every value here starts with "verification_call_". The keys are titles, incoming, waiting,
     * complete, failed and declined states, do-not-verify and verify actions, and confirmation and
     * success pairs.
     */
    public static final class VerificationCall {
        public static final String ACTIONBAR_TITLE = "verification_call_actionbar_title";
        public static final String NOTIFICATION_TITLE = "verification_call_notification_title";
        public static final String INCOMING = "verification_call_incoming";
        public static final String WAITING = "verification_call_waiting";
        public static final String COMPLETE = "verification_call_complete";
        public static final String FAILED = "verification_call_failed";
        public static final String DECLINED = "verification_call_declined";
        public static final String DO_NOT_VERIFY = "verification_call_do_not_verify";
        public static final String VERIFY = "verification_call_verify";
        public static final String VERIFY_CONFIRMATION = "verification_call_verify_confirmation";
        public static final String VERIFY_CONFIRMATION_COMMENT = "verification_call_verify_confirmation_comment";
        public static final String VERIFY_SUCCESS_TITLE = "verification_call_verify_success_title";
        public static final String VERIFY_SUCCESS_COMMENT = "verification_call_verify_success_comment";

        /**
         * Three statuses: calling, waiting for the partner to come online, and waiting for
         * permission.
         */
        public static final String STATUS_CALLING = "verification_call_status_calling";
        public static final String STATUS_WAIT_PARTNER_ONLINE = "verification_call_status_wait_partner_online";
        public static final String STATUS_WAIT_PERMISSION = "verification_call_status_wait_permission";
    }

    /**
     * Title, caption and error for PIN authorization, under "pin_authorize_".
     */
    public static final class PinAuthorize {
        public static final String TITLE = "pin_authorize_title";
        public static final String CAPTION = "pin_authorize_caption";
        public static final String ERROR = "pin_authorize_error";
    }

    /**
     * Two action-bar titles (set mode and authorize mode) and two captions (first setup and
     * authorize mode). The constant ACAPTION_MODE_AUTHORIZE has a literal spelled
     * "..._caption_mode_authorize".
     */
    public static final class AuthorizationTypeChoice {
        public static final String ACTIONBAR_TITLE_MODE_SET = "authorization_type_choice_actionbar_title_mode_set";
        public static final String ACTIONBAR_TITLE_MODE_AUTHORIZE = "authorization_type_choice_actionbar_title_mode_authorize";

        public static final String CAPTION_FIRST_SETUP = "authorization_type_choice_caption_first_setup";
        public static final String ACAPTION_MODE_AUTHORIZE = "authorization_type_choice_caption_mode_authorize";

        /**
         * Four passcode-type labels with no class prefix. Two literals start with a digit
         * ("4_digit" and "6_digit"), which a Java identifier cannot do, so those constants are
         * named DIGIT_4 and DIGIT_6 instead.
         */
        public static final String DIGIT_4 = "4_digit";
        public static final String DIGIT_6 = "6_digit";
        public static final String ALPHA_NUMERIC = "alpha_numeric";
        public static final String NUMERIC_CODE = "numeric_code";
    }

    /**
     * Every value here starts with "aregistration_". The keys cover the registration and
     * phone-number titles, caption and subtitle, country selection templates and a hint,
     * phone-number errors, changing the phone, and two virtual phone number keys.
     */
    public static final class RegistrationPhone {
        public static final String REGISTRATION_ACTIONBAR_TITLE = "aregistration_actionbar_title";

        public static final String NUMBER_ACTIONBAR_TITLE = "aregistration_phone_number_actionbar_title";
        public static final String NUMBER_CAPTION = "aregistration_phone_number_caption";
        public static final String PHONE_NUMBER_SUBTITLE = "aregistration_phone_number_select_country_subtitle";
        
        public static final String SELECT_COUNTRY_TITLE = "aregistration_select_country_title";
        public static final String COUNTRY_CODE_TEMPLATE = "aregistration_country_code_template";
        public static final String COUNTRY_NAME_TEMPLATE = "aregistration_country_name_template";
        public static final String HINT = "aregistration_phone_hint";

        /**
         * Six error and action keys follow. BRUTE_FORCE_WITHOUT_DT's literal ends
         * "_error_brute_force" with no trace of the name's tail. NUMBER_PHONE_NUMBER_INVALID keeps
         * the repeat, as "aregistration_phone_number_phone_number_invalid".
         */
        public static final String PHONE_NUMBER_ERROR = "aregistration_phone_number_error";
        public static final String BRUTE_FORCE_WITHOUT_DT = "aregistration_phone_number_error_brute_force";
        public static final String PHONE_NUMBER_ERROR_ALREADY_REGISTERED = "aregistration_phone_number_error_already_registered";
        public static final String COUNTRY_NOT_SELECTED_ERROR = "aregistration_coutry_not_selected";
        public static final String NUMBER_PHONE_NUMBER_INVALID = "aregistration_phone_number_phone_number_invalid";
        public static final String CHANGE_PHONE = "aregistration_change_phone";

        public static final String VIRTUAL_PHONE_NUMBER = "aregistration_phone_number_virtual_phone_number";

        public static final String VIRTUAL_PHONE_NUMBER_OBTAIN = "aregistration_phone_number_virtual_phone_number_obtain";
    }

    /**
     * One action-bar title for the NFC exchange screen.
     */
    public static final class NfcExchange {
        public static final String ACTIONBAR_TITLE = "nfc_exchange_actionbar_title";
    }

    /**
     * Six about-screen keys under "about_": title, text, website and contact-us links, and two
     * version strings. The second version string adds "_enterprise".
     */
    public static final class About {
        public static final String ACTIONBAR_TITLE = "about_actionbar_title";
        public static final String TEXT = "about_text";
        public static final String LINK_WEBSITE = "about_link_website";
        public static final String LINK_CONTACT_US = "about_link_contact_us";

        public static final String VERSION = "about_version";
        public static final String VERSION_ENTERPRISE = "about_version_enterprise";
    }

    /**
     * Six contact-add keys under "contact_add_": a QR code label, a title, and the scan-screen
     * texts (let-scan title, finish-scan frame, scan-QR title and an invalid-scan error).
     */
    public static final class ContactAdd {
        public static final String QR_CODE = "contact_add_qr_code";
        public static final String ACTIONBAR_TITLE = "contact_add_actionbar_title";

        public static final String LET_SCAN_TITLE = "contact_add_let_scan_title";
        public static final String TO_FINISH_SCAN_FRAME = "contact_add_to_finish_scan_frame";
        public static final String SCAN_QR_TITLE = "contact_add_scan_qr_title";
        public static final String INVALID_QR_SCANED = "contact_add_invalid_qr_scaned";

    }

    /**
     * Three settings rows for restore information: title, email and secure question. All literals
     * start with "settings_restore_information_".
     */
    public static final class SettingsRestoreInfo {
        public static final String TITLE = "settings_restore_information_title";
        public static final String EMAIL = "settings_restore_information_email";
        public static final String SECURE_QUESTION = "settings_restore_information_secure_question";
    }

    /**
     * Two keys, one singular and one plural, both under "settings_contacts_sourses_".
     */
    public static final class SettingsContactsSouru441es {
        public static final String CONTACT = "settings_contacts_sourses_contact";
        public static final String CONTACTS = "settings_contacts_sourses_contacts";
    }

    /**
     * Eight account-creation keys under "account_create_". BACKUP_CREATE_COMPLETE's literal drops
     * "backup" and reads "account_create_create_complete".
     */
    public static final class AccountCreate {
        public static final String BACKUP_RESTORE = "account_create_backup_restore";
        public static final String ACTIVITY_TITLE = "account_create_activity_title";
        public static final String PROGRESS = "account_create_progress";
        public static final String BACKUP_CREATE_COMPLETE = "account_create_create_complete";
        public static final String RESTORE_INFO_NOT_AVAILABLE = "account_create_restore_info_not_available";
        public static final String RESTORE_INFO_SETUP = "account_create_restore_info_setup";
        public static final String RESTORE_INFO_SETUP_SKIP = "account_create_restore_info_setup_skip";
        public static final String PERMISSIONS_ALLOW = "account_create_permissions_allow";
    }

    /**
     * Six field names here also appear in AccountCreate: ACTIVITY_TITLE, PROGRESS,
     * BACKUP_CREATE_COMPLETE, RESTORE_INFO_NOT_AVAILABLE, RESTORE_INFO_SETUP and
     * RESTORE_INFO_SETUP_SKIP. Their literals differ by the prefix
     * "settings_account_backup_create_" versus "account_create_". For example, PROGRESS gives
     * "settings_account_backup_create_progress" here and "account_create_progress" there.
     * ACCOUNT_TITLE exists only in this class.
     */
    public static final class SettingsAccountBackupCreate {
        public static final String ACTIVITY_TITLE = "settings_account_backup_create_activity_title";
        public static final String PROGRESS = "settings_account_backup_create_progress";
        public static final String BACKUP_CREATE_COMPLETE = "settings_account_backup_create_create_complete";
        public static final String RESTORE_INFO_NOT_AVAILABLE = "settings_account_backup_create_restore_info_not_available";
        public static final String RESTORE_INFO_SETUP = "settings_account_backup_create_restore_info_setup";
        public static final String RESTORE_INFO_SETUP_SKIP = "settings_account_backup_create_restore_info_setup_skip";
        public static final String ACCOUNT_TITLE = "settings_account_backup_create_account_title";
    }

    /**
     * Most values start with "settings_account_". The eight VPN_* keys at the end start with
     * "account_vpn_" instead. The groups are fourteen row labels, four group headers, eight
     * remove-VPN texts, six profile texts, five bottom-sheet texts, an offline-work notice and the
     * VPN dialog texts.
     */
    public static final class SettingsAccount {
        public static final String ACCOUNT_BACKUP = "settings_account_backup_account";
        public static final String MANAGE_VIRTUAL_NUMBER = "settings_account_manage_virtual_phone_number";
        public static final String RESTORE_INFO_SET = "settings_account_restore_info_set";
        public static final String RESTORE_INFO_CHANGE = "settings_account_restore_info_change";
        public static final String ACCOUNT_LOGOUT = "settings_account_logout_account";
        public static final String BLOCKED_DEVICES = "settings_account_blocked_devices";
        public static final String KEEP_AUTH = "settings_account_keep_auth";
        public static final String ONE_TIME_PASSWORD = "settings_account_one_time_password";
        public static final String STEALTH_MODE_METHODS = "settings_account_stealth_mode_method";
        public static final String OFFLINE_WORK = "settings_account_offline_work";
        public static final String BILLING = "settings_account_billing";
        public static final String DELETE_ACCOUNT = "settings_account_delete_account";
        public static final String ERASE_CHATS_HISTORY_FOR_EVERYONE = "settings_account_erase_chats_history_for_everyone";
        public static final String ERASE_CHATS_HISTORY_ON_DEVICE = "settings_account_erase_chats_history_on_device";

        /**
         * Four section headers: account, service, chat and security.
         */
        public static final String GROUP_HEADER_ACCOUNT = "settings_account_group_header_account";
        public static final String GROUP_HEADER_SERVICE = "settings_account_group_header_service";
        public static final String GROUP_HEADER_CHAT = "settings_account_group_header_chat";
        public static final String GROUP_HEADER_SECURITY = "settings_account_group_header_security";

        /**
         * Eight remove-VPN texts: a title, subtitle and caption, a keep title and comment, and a
         * delete action with its own title and comment.
         */
        public static final String REMOVE_VPN_TITLE = "settings_account_remove_vpn_title";
        public static final String REMOVE_VPN_SUB_TITLE = "settings_account_remove_vpn_sub_title";
        public static final String REMOVE_VPN_CAPTION = "settings_account_remove_vpn_caption";
        public static final String REMOVE_VPN_KEEP_TITLE = "settings_account_remove_vpn_keep_title";
        public static final String REMOVE_VPN_KEEP_COMMENT = "settings_account_remove_vpn_keep_comment";
        public static final String REMOVE_VPN_DELETE = "settings_account_remove_vpn_delete";
        public static final String REMOVE_VPN_DELETE_TITLE = "settings_account_remove_vpn_delete_title";
        public static final String REMOVE_VPN_DELETE_COMMENT = "settings_account_remove_vpn_delete_comment";

        /**
         * Six profile texts: the title, picture and user-name labels, a user-name comment, a saved
         * notice and a name-not-set notice.
         */
        public static final String PROFILE_TITLE = "settings_account_profile_title";
        public static final String PROFILE_PICTURE_LABEL = "settings_account_profile_picture_label";
        public static final String PROFILE_USER_NAME_LABEL = "settings_account_profile_user_name_label";
        public static final String PROFILE_USER_NAME_COMMENT = "settings_account_profile_user_name_comment";
        public static final String PROFILE_SAVED = "settings_account_profile_saved";
        public static final String PROFILE_NAME_NOT_SETUP = "settings_account_profile_name_not_setup";

        /**
         * A bottom-sheet title and four photo actions: remove, select from gallery, create new,
         * and a gallery chooser hint. The literals of the first three actions start with
         * "settings_account_bottom_menu_item_photo_".
         */
        public static final String BOTTOM_SHEET_TITLE = "settings_account_bottom_menu_title";
        public static final String AVATAR_REMOVE = "settings_account_bottom_menu_item_photo_remove";
        public static final String AVATAR_SELECT_FROM_GALLERY = "settings_account_bottom_menu_item_photo_select_from_gallery";
        public static final String AVATAR_CREATE_NEW_PHOTO = "settings_account_bottom_menu_item_photo_create_new";
        public static final String PHOTO_GALLERY_CHOOSER_HINT = "settings_account_photo_from_gallery_chooser_hint";

        /**
         * The constant name starts with NTF_, but its literal is
         * "settings_account_offline_work_impossible", with no trace of that prefix.
         */
        public static final String NTF_OFFLINE_WORK_IMPOSSIBLE = "settings_account_offline_work_impossible";

        /**
         * Four VPN dialogs, each a title plus a comment or caption: switch account, access denied,
         * create account and link again.
         */
        public static final String VPN_SWITCH_ACCOUNT_TITLE = "account_vpn_switch_account_title";
        public static final String VPN_SWITCH_ACCOUNT_COMMENT = "account_vpn_switch_account_comment";
        public static final String VPN_ACCESS_DENIED_TITLE = "account_vpn_access_denied_title";
        public static final String VPN_ACCESS_DENIED_CAPTION = "account_vpn_access_denied_caption";
        public static final String VPN_CREATE_ACCOUNT_TITLE = "account_vpn_create_account_title";
        public static final String VPN_CREATE_ACCOUNT_COMMENT = "account_vpn_create_account_comment";
        public static final String VPN_LINK_AGAIN_TITLE = "account_vpn_link_again_title";
        public static final String VPN_LINK_AGAIN_COMMENT = "account_vpn_link_again_comment";
    }

    /**
     * This class mixes prefixes. Most values use "settings_". The notification one-time password
     * pair uses "notification_one_time_password". The exists and empty pair uses
     * "settings_account_". The seven short billing texts use "billing_expiration_date_".
     */
    public static final class Settings {
        public static final String ACTIONBAR_TITLE = "settings_actionbar_title";
        public static final String LANGUAGE = "settings_language";
        public static final String CONTACTS_SOURCES = "settings_contacts_sources";
        public static final String APP_LANGUAGE = "settings_app_language";
        public static final String OUTGOING_MESSAGE_SOUND = "settings_outgoing_message_sound";
        public static final String COMMUNICATION = "settings_communication";
        public static final String HIDE_TEXT_IN_NOTIFICATION = "settings_hide_text_in_notification";
        public static final String DISABLE_SCREEN_AUTOLOCK = "settings_disable_screen_autolock";
        /**
         * BLOCKED_DEVICES here has the literal "settings_blocked_devices_title".
         * SettingsAccount.BLOCKED_DEVICES has "settings_account_blocked_devices", so the same
         * field name maps to different strings in the two classes.
         */
        public static final String BLOCKED_DEVICES = "settings_blocked_devices_title";
        public static final String GROUP_HEADER_GENERAL = "settings_group_header_general";
        public static final String NOTIFICATION_ONE_TIME_PASSWORD = "notification_one_time_password";
        public static final String NOTIFICATION_ONE_TIME_PASSWORD_TITLE = "notification_one_time_password_title";
        public static final String ONE_TIME_PASSWORD_EXISTS = "settings_account_one_time_password_exists";
        public static final String ONE_TIME_PASSWORD_EMPTY = "settings_account_one_time_password_empty";
        public static final String USE_BIOMETRIC = "settings_use_biometric";

        /**
         * Seven short billing texts: three numbered expired variants, three numbered left variants
         * and a blocked one. They parallel ImService's seven longer keys. For example,
         * ImService.BILLING_EXPIRATION_DATE_LEFT_2 has the literal
         * "im_service_billing_expiration_date_left_2", while the constant here gives
         * "billing_expiration_date_left_short_2".
         */
        public static final String BILLING_EXPIRATION_DATE_EXPIRED_SHORT_1 = "billing_expiration_date_expired_short_1";
        public static final String BILLING_EXPIRATION_DATE_EXPIRED_SHORT_2 = "billing_expiration_date_expired_short_2";
        public static final String BILLING_EXPIRATION_DATE_EXPIRED_SHORT_3 = "billing_expiration_date_expired_short_3";
        public static final String BILLING_EXPIRATION_DATE_LEFT_SHORT_1 = "billing_expiration_date_left_short_1";
        public static final String BILLING_EXPIRATION_DATE_LEFT_SHORT_2 = "billing_expiration_date_left_short_2";
        public static final String BILLING_EXPIRATION_DATE_LEFT_SHORT_3 = "billing_expiration_date_left_short_3";
        public static final String BILLING_EXPIRATION_DATE_BLOCKED_SHORT = "billing_expiration_date_blocked_short";
    }

    /**
     * Every value here starts with "settings_blocked_devices_". The devices keys and alerts keys
     * are interleaved. DEVICES_CAPTION sits between the BLOCKED state and the UNBLOCKED and NEW
     * states. The alerts keys are a caption, six item fields (header, time, location, IP, device,
     * footer) and two item actions ("it was me" and "block").
     */
    public static final class SettingsBlockedDevices {
        public static final String DEVICES = "settings_blocked_devices_devices";
        public static final String ALERTS = "settings_blocked_devices_alerts";
        public static final String ALERTS_CAPTION = "settings_blocked_devices_alerts_caption";
        public static final String ALERTS_ITEM_HEADER = "settings_blocked_devices_alerts_item_header";
        public static final String ALERTS_ITEM_TIME = "settings_blocked_devices_alerts_item_time";
        public static final String ALERTS_ITEM_LOCATION = "settings_blocked_devices_alerts_item_location";
        public static final String ALERTS_ITEM_IP = "settings_blocked_devices_alerts_item_ip";
        public static final String ALERTS_ITEM_DEVICE = "settings_blocked_devices_alerts_item_device";
        public static final String ALERTS_ITEM_FOOTER = "settings_blocked_devices_alerts_item_footer";
        public static final String ALERTS_ITEM_IT_WAS_ME = "settings_blocked_devices_alerts_item_it_was_me";
        public static final String ALERTS_ITEM_BLOCK = "settings_blocked_devices_alerts_item_block";
        public static final String DEVICES_STATE_BLOCKED = "settings_blocked_devices_devices_state_blocked";
        public static final String DEVICES_CAPTION = "settings_blocked_devices_devices_caption";
        public static final String DEVICES_STATE_UNBLOCKED = "settings_blocked_devices_devices_state_unblocked";
        public static final String DEVICES_STATE_NEW = "settings_blocked_devices_devices_state_new";
    }

    /**
     * Most values start with "acontact_info_". The four MEDIA_MANAGER_* keys at the end use
     * "contact_info_" without the leading "a". The bulk of the class is type labels for contact
     * properties, grouped by kind; within most kinds, the tail after "_type_" matches the
     * lowercased name tail.
     */
    public static final class ContactInfo {
        public static final String COMMUNICATION = "acontact_info_communication";
        /**
         * Three address types (home, work, other) and four email types (home, work, other,
         * mobile).
         */
        public static final String ADDRESS_TYPE_HOME = "acontact_info_address_type_home";
        public static final String ADDRESS_TYPE_WORK = "acontact_info_address_type_work";
        public static final String ADDRESS_TYPE_OTHER = "acontact_info_address_type_other";

        public static final String EMAIL_TYPE_HOME = "acontact_info_email_type_home";
        public static final String EMAIL_TYPE_WORK = "acontact_info_email_type_work";
        public static final String EMAIL_TYPE_OTHER = "acontact_info_email_type_other";
        public static final String EMAIL_TYPE_MOBILE = "acontact_info_email_type_mobile";

        /**
         * Three IM types, then nine IM protocol labels under "acontact_info_im_protocol_type_".
         * The protocol set has no "other" entry.
         */
        public static final String IM_TYPE_OTHER = "acontact_info_im_type_other";
        public static final String IM_TYPE_WORK = "acontact_info_im_type_work";
        public static final String IM_TYPE_HOME = "acontact_info_im_type_home";

        public static final String IM_PROTOCOL_TYPE_MSN = "acontact_info_im_protocol_type_msn";
        public static final String IM_PROTOCOL_TYPE_YAHOO = "acontact_info_im_protocol_type_yahoo";
        public static final String IM_PROTOCOL_TYPE_SKYPE = "acontact_info_im_protocol_type_skype";
        public static final String IM_PROTOCOL_TYPE_QQ = "acontact_info_im_protocol_type_qq";
        public static final String IM_PROTOCOL_TYPE_GOOGLE_TALK = "acontact_info_im_protocol_type_google_talk";
        public static final String IM_PROTOCOL_TYPE_ICQ = "acontact_info_im_protocol_type_icq";
        public static final String IM_PROTOCOL_TYPE_JABBER = "acontact_info_im_protocol_type_jabber";
        public static final String IM_PROTOCOL_TYPE_AIM = "acontact_info_im_protocol_type_aim";
        public static final String IM_PROTOCOL_TYPE_NETMEETING = "acontact_info_im_protocol_type_netmeeting";

        /**
         * Seven website types, three SIP types and twenty-one phone types. For the phone types,
         * PHONE_TYPE_FAX_WORK gives "acontact_info_phone_type_fax_work", and
         * PHONE_TYPE_MODILE_WORK gives "acontact_info_phone_type_modile_work".
         */
        public static final String WEBSITE_TYPE_HOMEPAGE = "acontact_info_website_type_homepage";
        public static final String WEBSITE_TYPE_BLOG = "acontact_info_website_type_blog";
        public static final String WEBSITE_TYPE_PROFILE = "acontact_info_website_type_profile";
        public static final String WEBSITE_TYPE_HOME = "acontact_info_website_type_home";
        public static final String WEBSITE_TYPE_WORK = "acontact_info_website_type_work";
        public static final String WEBSITE_TYPE_FTP = "acontact_info_website_type_ftp";
        public static final String WEBSITE_TYPE_OTHER = "acontact_info_website_type_other";

        public static final String SIP_TYPE_HOME = "acontact_info_sip_type_home";
        public static final String SIP_TYPE_WORK = "acontact_info_sip_type_work";
        public static final String SIP_TYPE_OTHER = "acontact_info_sip_type_other";

        public static final String PHONE_TYPE_MOBILE = "acontact_info_phone_type_mobile";
        public static final String PHONE_TYPE_HOME = "acontact_info_phone_type_home";
        public static final String PHONE_TYPE_WORK = "acontact_info_phone_type_work";
        public static final String PHONE_TYPE_MODILE_WORK = "acontact_info_phone_type_modile_work";
        public static final String PHONE_TYPE_COMPANY_MAIN = "acontact_info_phone_type_company_main";
        public static final String PHONE_TYPE_ASSISTANT = "acontact_info_phone_type_assistant";
        public static final String PHONE_TYPE_CAR = "acontact_info_phone_type_car";
        public static final String PHONE_TYPE_MMS = "acontact_info_phone_type_mms";
        public static final String PHONE_TYPE_OTHER = "acontact_info_phone_type_other";
        public static final String PHONE_TYPE_FAX_HOME = "acontact_info_phone_type_fax_home";
        public static final String PHONE_TYPE_FAX_WORK = "acontact_info_phone_type_fax_work";
        public static final String PHONE_TYPE_FAX_OTHER = "acontact_info_phone_type_fax_other";
        public static final String PHONE_TYPE_ISDN = "acontact_info_phone_type_isdn";
        public static final String PHONE_TYPE_CALLBACK = "acontact_info_phone_type_callback";
        public static final String PHONE_TYPE_TELEX = "acontact_info_phone_type_telex";
        public static final String PHONE_TYPE_REGISTERED = "acontact_info_phone_type_registered";
        public static final String PHONE_TYPE_PAGER = "acontact_info_phone_type_pager";
        public static final String PHONE_TYPE_PAGER_WORK = "acontact_info_phone_type_pager_work";
        public static final String PHONE_TYPE_TTY_TTD = "acontact_info_phone_type_tty_ttd";
        public static final String PHONE_TYPE_RADIO = "acontact_info_phone_type_radio";
        public static final String PHONE_TYPE_MAIN = "acontact_info_phone_type_main";

        /**
         * Two organisation types, three event types (birthday, anniversary, other) and fourteen
         * relation types. Like the IM protocols, the relation set has no "other" entry.
         */
        public static final String ORGANISATION_TYPE_WORK = "acontact_info_organisation_type_work";
        public static final String ORGANISATION_TYPE_OTHER = "acontact_info_organisation_type_other";

        public static final String EVENT_TYPE_BIRTHDAY = "acontact_info_event_type_birthday";
        public static final String EVENT_TYPE_ANNIVERSARY= "acontact_info_event_type_anniversary";
        public static final String EVENT_TYPE_OTHER = "acontact_info_event_type_other";

        public static final String RELATION_TYPE_ASSISTANT = "acontact_info_relation_type_assistant";
        public static final String RELATION_TYPE_BROTHER = "acontact_info_relation_type_brother";
        public static final String RELATION_TYPE_CHILD = "acontact_info_relation_type_child";
        public static final String RELATION_TYPE_DOMESTIC_PARTNER = "acontact_info_relation_type_domestic_partner";
        public static final String RELATION_TYPE_FATHER = "acontact_info_relation_type_father";
        public static final String RELATION_TYPE_FRIEND = "acontact_info_relation_type_friend";
        public static final String RELATION_TYPE_MANAGER = "acontact_info_relation_type_manager";
        public static final String RELATION_TYPE_MOTHER = "acontact_info_relation_type_mother";
        public static final String RELATION_TYPE_PARENT = "acontact_info_relation_type_parent";
        public static final String RELATION_TYPE_PARTNER = "acontact_info_relation_type_partner";
        public static final String RELATION_TYPE_REFERRED_BY = "acontact_info_relation_type_referred_by";
        public static final String RELATION_TYPE_RELATIVE = "acontact_info_relation_type_relative";
        public static final String RELATION_TYPE_SISTER = "acontact_info_relation_type_sister";
        public static final String RELATION_TYPE_SPOUSE = "acontact_info_relation_type_spouse";

        /**
         * Notes, an unknown property type and a contact-info heading. Of these, only
         * PROPERTY_TYPE_UNKNOWN has "type" in its literal.
         */
        public static final String NOTES_TYPE = "acontact_info_notes";

        public static final String PROPERTY_TYPE_UNKNOWN = "acontact_info_property_type_unknown";

        public static final String CONTACT_INFO = "acontact_info_contact_info";

        /**
         * Two call options, each with a comment key ("call" and "call_secure"). Then come a trust
         * condition and a verification title.
         */
        public static final String CALL = "acontact_info_call";
        public static final String CALL_COMMENT = "acontact_info_call_comment";
        public static final String CALL_SECURE = "acontact_info_call_secure";
        public static final String CALL_SECURE_COMMENT = "acontact_info_call_secure_comment";
        public static final String TRUST_CONDITION = "acontact_info_trust_condition";
        public static final String VERIFICATION_TITLE = "acontact_info_verification_title";

        /**
         * Chat history keys: a heading, erase on device, erase for everyone, and the media manager
         * entry.
         */
        public static final String CHAT_HISTORY = "acontact_info_chat_history";
        public static final String CHAT_HISTORY_ERASE_ON_DEVICE = "acontact_info_chat_history_erase_on_device";
        public static final String CHAT_HISTORY_ERASE_FOR_EVERYONE = "acontact_info_chat_history_erase_for_everyone";
        public static final String CHAT_HISTORY_MEDIA_MANAGER = "acontact_info_chat_history_media_manager";

        /**
         * Four favourite keys, add and delete each with a toast variant. The toast literal is the
         * action literal plus "_toast".
         */
        public static final String FAVORIVE_ADD = "acontact_info_favorive_add";
        public static final String FAVORIVE_DELETE = "acontact_info_favorive_delete";
        public static final String FAVORIVE_ADD_TOAST = "acontact_info_favorive_add_toast";
        public static final String FAVORIVE_DELETE_TOAST = "acontact_info_favorive_delete_toast";

        /**
         * One key for copying a property value.
         */
        public static final String PROPERTY_VALUE_COPY = "acontact_info_property_value_copy";


        /**
         * Four media-manager keys: media, GIF and file tabs plus a title. They start with
         * "contact_info_", not "acontact_info_".
         */
        public static final String MEDIA_MANAGER_TAB_MEDIA = "contact_info_media_manager_tab_media";
        public static final String MEDIA_MANAGER_TAB_GIFS = "contact_info_media_manager_tab_gifs";
        public static final String MEDIA_MANAGER_TAB_FILES = "contact_info_media_manager_tab_files";
        public static final String MEDIA_MANAGER_TITLE = "contact_info_media_manager_title";
    }

    /**
     * This class mixes prefixes. Error keys use "error_register_phone_", most flow keys use
     * "registration_", the intro block uses "registration_vpn_intro_", and EMAIL_ACCOUNT_ACCESS
     * uses "registration_email_". ERROR_CANT_BE_PROCESSED_FOR_RU is the generic key's literal plus
     * "_for_ru".
     */
    public static final class Registration {
        public static final String ERROR_CANT_BE_PROCESSED = "error_register_phone_cant_be_processed";
        public static final String ERROR_CANT_BE_PROCESSED_FOR_RU = "error_register_phone_cant_be_processed_for_ru";
        /**
         * The approve-code keys come in text and channel pairs for four channels: SMS, email,
         * HYPER_ID and OTP. Each TEXT_* literal uses "title_format_" and each CHANNEL_* literal
         * uses "channel_". For example, APPROVE_CODE_TEXT_OTP gives
         * "registration_approve_code_title_format_otp" and APPROVE_CODE_CHANNEL_OTP gives
         * "registration_approve_code_channel_otp". The pairs are not declared side by side.
         */
        public static final String APPROVE_CODE_ACTION_ID = "registration_approve_code_action_id";
        public static final String APPROVE_CODE_TEXT_SMS = "registration_approve_code_title_format_sms";
        public static final String APPROVE_CODE_CHANNEL_SMS = "registration_approve_code_channel_sms";
        public static final String APPROVE_CODE_TEXT_EMAIL = "registration_approve_code_title_format_email";
        public static final String APPROVE_CODE_CHANNEL_HYPER_ID = "registration_approve_code_channel_hyper_id";
        public static final String APPROVE_CODE_TEXT_HYPER_ID = "registration_approve_code_title_format_hyper_id";
        public static final String APPROVE_CODE_TEXT_OTP = "registration_approve_code_title_format_otp";
        public static final String APPROVE_CODE_CHANNEL_OTP = "registration_approve_code_channel_otp";
        public static final String APPROVE_CODE_CHANNEL_EMAIL = "registration_approve_code_channel_email";
        /**
         * Resend keys: a button and a failure. RESEND_APPROVE_RESULT_CAN_NOT_SEND's literal ends
         * "_not_success". Next come options, completion (title, comment, button), forgot, a
         * billing price format and email account access.
         */
        public static final String RESEND_APPROVE_BUTTON = "registration_resend_approve_code_button";
        public static final String RESEND_APPROVE_RESULT_CAN_NOT_SEND = "registration_resend_approve_code_not_success";
        public static final String APPROVE_CODE_OPTIONS = "registration_approve_code_options";
        public static final String APPROVE_CODE_OPTIONS_TITLE = "registration_approve_code_options_title";
        public static final String COMPLETE_TITLE = "registration_complete_title";
        public static final String COMPLETE_COMMENT = "registration_complete_comment";
        public static final String COMPLETE_BUTTON = "registration_complete_button";
        public static final String AUTHORIZATION_FORGOT = "registration_auth_forgot";
        public static final String BILLING_PRICE = "registration_billing_price_format";
        public static final String EMAIL_ACCOUNT_ACCESS = "registration_email_account_access";

        /**
         * Eleven registration errors. The first seven use "error_register_phone_number_". The last
         * four drop "number_" after "phone". For example, ERROR_REGISTER_PHONE_NUMBER_IN_QUEUE
         * gives "error_register_phone_number_in_queue", but
         * ERROR_REGISTER_PHONE_NUMBER_EMPTY_AVAILABLE_2FA gives
         * "error_register_phone_empty_available_2fa". Five of these causes (billing block, device
         * block, limit reached, can't send approve code, in queue) also have dialog trios in
         * AlertDialog.
         */
        public static final String ERROR_REGISTER_PHONE_NUMBER_ALREADY_REGISTERED = "error_register_phone_number_already_registered";
        public static final String ERROR_REGISTER_PHONE_NUMBER_BLOCKED_BY_BILLING = "error_register_phone_number_blocked_by_billing";
        public static final String ERROR_REGISTER_PHONE_NUMBER_BLOCKED_DEVICE = "error_register_phone_number_blocked_device";
        public static final String ERROR_REGISTER_PHONE_NUMBER_BRUTE_FORCE = "error_register_phone_number_brute_force";
        public static final String ERROR_REGISTER_PHONE_NUMBER_LIMIT_REACHED = "error_register_phone_number_limit_reached";
        public static final String ERROR_REGISTER_PHONE_NUMBER_CANT_SEND_APPROVE_CODE = "error_register_phone_number_cant_send_approve_code";
        public static final String ERROR_REGISTER_PHONE_NUMBER_IN_QUEUE = "error_register_phone_number_in_queue";
        public static final String ERROR_REGISTER_PHONE_NUMBER_EXPIRED_VIRTUAL_PHONE_NUMBER = "error_register_phone_expired_virtual_phone_number";
        public static final String ERROR_REGISTER_PHONE_NUMBER_INVALID_VIRTUAL_PHONE_NUMBER = "error_register_phone_invalid_virtual_phone_number";
        public static final String ERROR_REGISTER_PHONE_NUMBER_CANT_CHECK_VIRTUAL_PHONE_NUMBER = "error_register_phone_cant_check_virtual_phone_number";
        public static final String ERROR_REGISTER_PHONE_NUMBER_EMPTY_AVAILABLE_2FA = "error_register_phone_empty_available_2fa";

        /**
         * Service notification title and text, then the support request title and text.
         */
        public static final String SERVICE_NOTIFICATION_TITLE = "registration_service_notification_title";
        public static final String SERVICE_NOTIFICATION_TEXT = "registration_service_notification_text";

        public static final String SUPPORT_REQUEST_TITLE = "registration_support_request_title";
        public static final String SUPPORT_REQUEST_TEXT = "registration_support_request_text";

        /**
         * Ten intro keys under "registration_vpn_intro_". They are a title with a comment, a VPN
         * line, a HYPER_ID title and comment, two numbered email title and comment pairs ("first"
         * and "second"), and a continue button.
         */
        public static final String INTRO_TITLE = "registration_vpn_intro_title";
        public static final String INTRO_TITLE_COMMENT = "registration_vpn_intro_title_comment";
        public static final String INTRO_VPN = "registration_vpn_intro_vpn";
        public static final String INTRO_HYPER_ID_COMMENT = "registration_vpn_intro_hyper_id_comment";
        public static final String INTRO_HYPER_ID_TITLE = "registration_vpn_intro_hyper_id_title";
        public static final String INTRO_EMAIL_FIRST_TITLE = "registration_vpn_intro_email_first_title";
        public static final String INTRO_EMAIL_FIRST_COMMENT = "registration_vpn_intro_email_first_comment";
        public static final String INTRO_EMAIL_SECOND_TITLE = "registration_vpn_intro_email_second_title";
        public static final String INTRO_EMAIL_SECOND_COMMENT = "registration_vpn_intro_email_second_comment";
        public static final String INTRO_CONTINUE = "registration_vpn_intro_continue";

        /**
         * Seven permission-step keys: a title, title and comment pairs for contacts and
         * notifications, and request and skip buttons.
         */
        public static final String PERMISSION_TITLE = "registration_permission_title";
        public static final String PERMISSION_CONTACTS_TITLE = "registration_permission_contacts_title";
        public static final String PERMISSION_CONTACTS_COMMENT = "registration_permission_contacts_comment";
        public static final String PERMISSION_NFT_TITLE = "registration_permission_nft_title";
        public static final String PERMISSION_NTF_COMMENT = "registration_permission_ntf_comment";
        public static final String PERMISSION_BTN_REQUEST = "registration_permission_btn_request";
        public static final String PERMISSION_BTN_SKIP = "registration_permission_btn_skip";

        /**
         * Four onboarding card titles numbered ONE to FOUR, then wipe and skip actions.
         */
        public static final String ONBOARDING_CARD_ONE_TITLE = "registration_onboarding_card_one_title";
        public static final String ONBOARDING_CARD_TWO_TITLE = "registration_onboarding_card_two_title";
        public static final String ONBOARDING_CARD_THREE_TITLE = "registration_onboarding_card_three_title";
        public static final String ONBOARDING_CARD_FOUR_TITLE = "registration_onboarding_card_four_title";
        public static final String ONBOARDING_WIPE = "registration_onboarding_wipe";
        public static final String ONBOARDING_SKIP = "registration_onboarding_skip";

    }

    /**
     * Most values start with "verification_in_person_", many with "state_" after it. Several names
     * do not match their literals word for word. FAIL_BT_ADAPTER_ENABLED gives
     * "..._state_fail_bt_rejected". FAIL_BT_DEVICE_NOT_FOUND gives
     * "verification_in_person_partner_not_found", with no "state_". Search by the literal, not the
     * name.
     */
    public static final class VerificationInPerson {
        public static final String TRY_AGAIN = "verification_in_person_try_again";
        public static final String ACTIONBAR_TITLE = "verification_in_person_actionbar_title";
        public static final String INFO = "verification_in_person_info";
        public static final String COMMENT = "verification_in_person_comment";

        public static final String NOTIFICATION_TITLE = "verification_in_person_notification_title";

        /**
         * Fifteen state and failure keys. The progress states are waiting for a connection,
         * connecting, exchanging keys, searching for devices, enabling BT, and success. The
         * failures cover init, init with hardware, location permission, device not found and BT
         * processing start. They also cover BT transmitting and being closed by the partner.
         */
        public static final String STATE_WAIT_CONNECTION = "verification_in_person_state_wait_connection";
        public static final String STATE_CONNECTING = "verification_in_person_state_connecting";
        public static final String STATE_EXCHANGING_KEYS = "verification_in_person_state_exchanging_keys";
        public static final String STATE_SUCCESS = "verification_in_person_state_success";
        public static final String STATE_SEARCH_DEVICES = "verification_in_person_state_search_devices";
        public static final String STATE_FAIL_INIT = "verification_in_person_state_fail_init";
        public static final String STATE_FAIL_INIT_WITH_HARDWARE = "verification_in_person_state_fail_init_with_hardware";
        public static final String STATE_ENABLING_BT = "verification_in_person_state_enabling_bt";
        public static final String FAIL_BT_ADAPTER_ENABLED = "verification_in_person_state_fail_bt_rejected";
        public static final String STATE_FAIL_LOCATION_PERMISSION = "verification_in_person_state_fail_location_permission";
        public static final String STATE_FAIL_DEVICE_NOT_FOUND = "verification_in_person_state_fail_device_not_found";
        public static final String FAIL_BT_DEVICE_NOT_FOUND = "verification_in_person_partner_not_found";
        public static final String FAIL_BT_PROCESSING_START = "verification_in_person_state_fail_bt_processing_start";
        public static final String FAIL_BT_TRANSMITTING = "verification_in_person_state_fail_bt_transmitting";
        public static final String FAIL_CLOSED_BY_PARTNER = "verification_in_person_state_fail_closed_by_partner";

        /**
         * Three standalone keys without "state_": a paired BT device, Bluetooth not found, and
         * rejection.
         */
        public static final String FAIL_BT_DEVICE_PAIRED = "verification_in_person_fail_bt_device_paired";
        public static final String BLUETOOTH_NOT_FOUND = "verification_in_person_bluetooth_not_found";
        public static final String VERIFICATION_REJECTED = "verification_in_person_rejected";

        /**
         * Seven permission-screen keys. There are a title and proceed action, a title and
         * description each for location and Bluetooth, and a general title.
         */
        public static final String VERIFICATION_PERMISSION_ACTIONBAR_TITLE = "verification_in_person_permission_actionbar_title";
        public static final String VERIFICATION_PERMISSION_PROCEED = "verification_in_person_permission_proceed";
        public static final String VERIFICATION_PERMISSION_LOCATION_TITLE = "verification_in_person_permission_location_title";
        public static final String VERIFICATION_PERMISSION_LOCATION_DESCRIPTION = "verification_in_person_permission_location_description";
        public static final String VERIFICATION_PERMISSION_BLUETOOTH_TITLE = "verification_in_person_permission_bluetooth_title";
        public static final String VERIFICATION_PERMISSION_BLUETOOTH_DESCRIPTION = "verification_in_person_permission_bluetooth_description";
        public static final String VERIFICATION_PERMISSION_TITLE = "verification_in_person_permission_title";
    }

    /**
     * Eight verification state labels under "verification_state_". VERIFIED_INPERSON's literal
     * spells it "verified_in_person". The six authorized and not-authorized variants combine a
     * method (call or person) or none with an authorization flag.
     */
    public static final class VerificationStates {
        public static final String VERIFIED_INPERSON = "verification_state_verified_in_person";
        public static final String VERIFIED_BY_CALL = "verification_state_verified_by_call";
        public static final String VERIFIED_BY_CALL_AUTHORIZED = "verification_state_verified_by_call_authorized";
        public static final String VERIFIED_BY_CALL_NOT_AUTHORIZED = "verification_state_verified_by_call_not_authorized";
        public static final String VERIFIED_BY_PERSON_AUTHORIZED = "verification_state_verified_by_person_authorized";
        public static final String VERIFIED_BY_PERSON_NOT_AUTHORIZED = "verification_state_verified_by_person_not_authorized";
        public static final String NOT_VERIFIED_NOT_AUTHORIZED = "verification_state_not_verified_not_authorized";
        public static final String VERIFIED_NOT_VERIFIED = "verification_state_verified_not_verified";
    }

    /**
     * This error class has no shared prefix. Four literals start with "error_", and the others are
     * bare phrases such as "preview_not_available" or "crop_failed". AUTH_OFFLINE_NOT_ALLOWED's
     * literal reorders its words to "error_auth_not_allowed_offline".
     */
    public static final class Errors {
        public static final String PREVIEW_NOT_AVAILABLE = "preview_not_available";
        public static final String AUTH_OFFLINE_NOT_ALLOWED = "error_auth_not_allowed_offline";
        public static final String AUTH_REQ_FAILED = "error_auth_req_failed";
        public static final String ALREADY_VERIFIED = "already_verified";
        public static final String VERIFICATION_START_FAILED = "error_verification_start_failed";
        public static final String VERIFICATION_STOP_FAILED = "error_verification_stop_failed";
        public static final String USER_NOT_PARTNER = "user_not_partner";
        public static final String VERIFICATION_REQUIRE_ONLINE_USER = "verification_require_online_user";
        public static final String CROP_FAILED = "crop_failed";
        public static final String NO_PERMISSIONS = "no_permissions";
        public static final String WRONG_QR_PARTNER = "wrong_qr_partner";
        public static final String VERIFICATION_VERSION_IS_LOW = "error_verification_version_is_low";
    }

    /**
     * TITLE and CAPTION use "password_authorize_", while ERROR uses
     * "password_authorization_error". The three values therefore do not share one prefix.
     */
    public static final class PasswordAuth {
        public static final String TITLE = "password_authorize_title";
        public static final String CAPTION = "password_authorize_caption";
        public static final String ERROR = "password_authorization_error";
    }

    /**
     * Four action-mode menu items under "chat_menu_action_mode_": delete, forward, copy and an
     * info toggle.
     */
    public static final class ChatActionmodeMenu {
        public static final String DELETE = "chat_menu_action_mode_delete";
        public static final String FORVARD = "chat_menu_action_mode_forvard";
        public static final String COPY = "chat_menu_action_mode_copy";
        public static final String INFO_TOGGLE= "chat_menu_action_mode_info_toggle";
    }

    /**
     * Two country-picker texts, select and no matches, under "acountry_".
     */
    public static final class Countries {
        public static final String SELECT = "acountry_select";
        public static final String NO_MATCHES = "acountry_no_matches";
    }

    /**
     * The largest group. Most values start with "alert_dialog_", but three blocks do not:
     * ACCOUNT_REGISTERED_ON_ANOTHER_DEVICE_* ("account_registered_on_another_device_"),
     * CHAT_ATTACH_SEND_* ("chat_attach_send_") and ERASE_CHATS_HISTORY_* ("erase_chats_history_").
     * Most dialogs are a title with body, message or button keys sharing the title's stem.
     */
    public static final class AlertDialog {
        /**
         * Seven permission titles: camera, contacts, microphone, storage, location, location map
         * and Bluetooth. The seven explanations below cover the same kinds in the same order.
         */
        public static final String PERMISSION_TITLE_CAMERA = "alert_dialog_permission_title_camera";
        public static final String PERMISSION_TITLE_CONTACTS = "alert_dialog_permission_title_contacts";
        public static final String PERMISSION_TITLE_MICROPHONE= "alert_dialog_permission_title_microphone";
        public static final String PERMISSION_TITLE_STORAGE = "alert_dialog_permission_title_storage";
        public static final String PERMISSION_TITLE_LOCATION = "alert_dialog_permission_title_location";
        public static final String PERMISSION_TITLE_LOCATION_MAP = "alert_dialog_permission_title_location_map";
        public static final String PERMISSION_TITLE_BLUETOOTH = "alert_dialog_permission_title_bluetooth";

        public static final String PERMISSION_EXPLANATION_CAMERA = "alert_dialog_permission_explanation_camera";
        public static final String PERMISSION_EXPLANATION_CONTACTS = "alert_dialog_permission_explanation_contacts";
        public static final String PERMISSION_EXPLANATION_MICROPHONE = "alert_dialog_permission_explanation_microphone";
        public static final String PERMISSION_EXPLANATION_STORAGE = "alert_dialog_permission_explanation_storage";
        public static final String PERMISSION_EXPLANATION_LOCATION = "alert_dialog_permission_explanation_location";
        public static final String PERMISSION_EXPLANATION_LOCATION_MAP = "alert_dialog_permission_explanation_location_map";
        public static final String PERMISSION_EXPLANATION_BLUETOOTH = "alert_dialog_permission_explanation_bluetooth";

        /**
         * Only five settings-request bodies: camera, contacts, microphone, storage and location.
         * Location map and Bluetooth have none. The literals drop "body", so
         * PERMISSION_SETTINGS_REQUEST_BODY_CAMERA gives
         * "alert_dialog_permission_settings_request_camera".
         */
        public static final String PERMISSION_SETTINGS_REQUEST_BODY_CAMERA = "alert_dialog_permission_settings_request_camera";
        public static final String PERMISSION_SETTINGS_REQUEST_BODY_CONTACTS = "alert_dialog_permission_settings_request_contacts";
        public static final String PERMISSION_SETTINGS_REQUEST_BODY_MICROPHONE = "alert_dialog_permission_settings_request_microphone";
        public static final String PERMISSION_SETTINGS_REQUEST_BODY_STORAGE = "alert_dialog_permission_settings_request_storage";
        public static final String PERMISSION_SETTINGS_REQUEST_BODY_LOCATION = "alert_dialog_permission_settings_request_location";

        /**
         * The settings-request button and the generic allow and do-not-allow buttons.
         */
        public static final String PERMISSION_SETTINGS_REQUEST_SETTINGS = "alert_dialog_permission_settings_request_settings";
        public static final String PERMISSION_ALLOW_BUTTON = "alert_dialog_permission_allow_button";
        public static final String PERMISSION_DO_NOT_ALLOW_BUTTON = "alert_dialog_permission_do_not_allow_button";

        /**
         * The five registration-refusal dialogs below are each a title, body and close trio. The
         * billing-block trio has "_code_" in its body and close literals, for example
         * "alert_dialog_registration_blocked_by_billing_code_body". The in-queue trio has "_code_"
         * in its names and literals. The other three have no "_code_".
         */
        public static final String REGISTRATION_BLOCKED_BY_BILLING_TITLE = "alert_dialog_registration_blocked_by_billing_title";
        public static final String REGISTRATION_BLOCKED_BY_BILLING_BODY = "alert_dialog_registration_blocked_by_billing_code_body";
        public static final String REGISTRATION_BLOCKED_BY_BILLING_CLOSE = "alert_dialog_registration_blocked_by_billing_code_close";

        public static final String REGISTRATION_LIMIT_REACHED_TITLE = "alert_dialog_registration_limit_reached_title";
        public static final String REGISTRATION_LIMIT_REACHED_BODY = "alert_dialog_registration_limit_reached_body";
        public static final String REGISTRATION_LIMIT_REACHED_CLOSE = "alert_dialog_registration_limit_reached_close";

        public static final String REGISTRATION_CAN_NOT_SEND_APPROVE_CODE_TITLE = "alert_dialog_registration_can_not_send_approve_code_title";
        public static final String REGISTRATION_CAN_NOT_SEND_APPROVE_CODE_BODY = "alert_dialog_registration_can_not_send_approve_code_body";
        public static final String REGISTRATION_CAN_NOT_SEND_APPROVE_CODE_CLOSE = "alert_dialog_registration_can_not_send_approve_code_close";

        public static final String REGISTRATION_DEVICE_BLOCKED_TITLE = "alert_dialog_registration_device_blocked_title";
        public static final String REGISTRATION_DEVICE_BLOCKED_BODY = "alert_dialog_registration_device_blocked_body";
        public static final String REGISTRATION_DEVICE_BLOCKED_CLOSE = "alert_dialog_registration_device_blocked_close";

        public static final String REGISTRATION_IN_QUEUE_TITLE = "alert_dialog_registration_in_queue_title";
        public static final String REGISTRATION_IN_QUEUE_CODE_BODY = "alert_dialog_registration_in_queue_code_body";
        public static final String REGISTRATION_IN_QUEUE_CODE_CLOSE = "alert_dialog_registration_in_queue_code_close";

        /**
         * Five keys for an account registered on another device: title, body, and three actions
         * (clean device, close application, revert changes).
         */
        public static final String ACCOUNT_REGISTERED_ON_ANOTHER_DEVICE_TITLE = "account_registered_on_another_device_title";
        public static final String ACCOUNT_REGISTERED_ON_ANOTHER_DEVICE_BODY = "account_registered_on_another_device_body";
        public static final String ACCOUNT_REGISTERED_ON_ANOTHER_DEVICE_CLEAN_DEVICE = "account_registered_on_another_device_clean_device";
        public static final String ACCOUNT_REGISTERED_ON_ANOTHER_DEVICE_CLOSE_APPLICATION = "account_registered_on_another_device_close_application";
        public static final String ACCOUNT_REGISTERED_ON_ANOTHER_DEVICE_REVERT_CHANGES = "account_registered_on_another_device_revert_changes";

        /**
         * One title for an unavailable function, then the update-required dialog: title, body, an
         * enterprise body that adds "_enterprise", and close.
         */
        public static final String FUNCTION_UNAVAILABLE_TITLE = "alert_dialog_function_unavailable_title";

        public static final String UPDATE_REQUIRED_TITLE = "alert_dialog_update_required_title";
        public static final String UPDATE_REQUIRED_BODY = "alert_dialog_update_required_body";
        public static final String UPDATE_REQUIRED_BODY_ENTERPRISE = "alert_dialog_update_required_body_enterprise";
        public static final String UPDATE_REQUIRED_CLOSE = "alert_dialog_update_required_close";

        /**
         * Five attach-send keys under "chat_attach_send_": a title and four sources (location,
         * camera, file, gallery). Only CHAT_ATTACH_SEND_LOCATION lacks SOURCE in its name, but its
         * literal still has "source_location".
         */
        public static final String CHAT_ATTACH_SEND_TITLE = "chat_attach_send_title";
        public static final String CHAT_ATTACH_SEND_LOCATION = "chat_attach_send_source_location";
        public static final String CHAT_ATTACH_SEND_SOURCE_CAMERA = "chat_attach_send_source_camera";
        public static final String CHAT_ATTACH_SEND_SOURCE_FILE = "chat_attach_send_source_file";
        public static final String CHAT_ATTACH_SEND_SOURCE_GALLERY = "chat_attach_send_source_gallery";

        /**
         * Two turning-on dialogs, for NFC and Android Beam. Each has title, body, cancel and ok
         * keys, and the stems differ only by "nfc" versus "android_beam".
         */
        public static final String NFC_TURNING_ON_TITLE = "alert_dialog_nfc_turning_on_title";
        public static final String NFC_TURNING_ON_BODY = "alert_dialog_nfc_turning_on_body";
        public static final String NFC_TURNING_ON_CANCEL = "alert_dialog_nfc_turning_on_cancel";
        public static final String NFC_TURNING_ON_OK = "alert_dialog_nfc_turning_on_ok";

        public static final String ANDROID_BEAM_TURNING_ON_TITLE = "alert_dialog_android_beam_turning_on_title";
        public static final String ANDROID_BEAM_TURNING_ON_BODY = "alert_dialog_android_beam_turning_on_body";
        public static final String ANDROID_BEAM_TURNING_ON_CANCEL = "alert_dialog_android_beam_turning_on_cancel";
        public static final String ANDROID_BEAM_TURNING_ON_OK = "alert_dialog_android_beam_turning_on_ok";

        /**
         * Registration connection-lost (title and message), then registration dropped (title,
         * message and a close-app button).
         */
        public static final String REGISTRATION_CONNECTION_LOST_TITLE = "alert_dialog_registration_connection_lost_title";
        public static final String REGISTRATION_CONNECTION_LOST_MESSAGE = "alert_dialog_registration_connection_lost_message";

        public static final String REGISTRATION_DROPPED_TITLE = "alert_dialog_registration_dropped_title";
        public static final String REGISTRATION_DROPPED_MESSAGE = "alert_dialog_registration_dropped_message";
        public static final String REGISTRATION_DROPPED_CLOSE_APP = "alert_dialog_registration_dropped_close_app";

        /**
         * Two suspension dialogs, registration and authorization, each a title, body and close
         * trio. A switch-account request dialog with a confirm button follows.
         */
        public static final String REGISTRATION_SUSPENDED_TITLE = "alert_dialog_registration_suspended_title";
        public static final String REGISTRATION_SUSPENDED_BODY = "alert_dialog_registration_suspended_body";
        public static final String REGISTRATION_SUSPENDED_CLOSE = "alert_dialog_registration_suspended_close";

        public static final String AUTHORIZATION_SUSPENDED_TITLE = "alert_dialog_authorization_suspended_title";
        public static final String AUTHORIZATION_SUSPENDED_BODY = "alert_dialog_authorization_suspended_body";
        public static final String AUTHORIZATION_SUSPENDED_CLOSE = "alert_dialog_authorization_suspended_close";

        public static final String SWITCH_ACCOUNT_REQUEST_TITLE = "alert_dialog_switch_account_request_title";
        public static final String SWITCH_ACCOUNT_REQUEST_BODY = "alert_dialog_switch_account_request_body";
        public static final String SWITCH_ACCOUNT_REQUEST_BUTTON_CONFIRM = "alert_dialog_switch_account_request_button_confirm";

        /**
         * Six restore-info dialog pairs: unavailable, approve-code check failed, secret-question
         * answer failed, set failed by the system, and two about approve codes for email (update
         * send failed and set failed). Three pairs use MESSAGE for the second key and three use
         * BODY. The literal follows the name in each case.
         */
        public static final String RESTORE_INFO_UNAVAILABLE_DLG_TITLE = "alert_dialog_restore_info_unavailable_dlg_title";
        public static final String RESTORE_INFO_UNAVAILABLE_DLG_MESSAGE = "alert_dialog_restore_info_unavailable_dlg_message";

        public static final String RESTORE_INFO_CHECK_APPROVE_CODE_CHECK_FAILED_TITLE = "alert_dialog_restore_info_check_approve_code_check_failed_title";
        public static final String RESTORE_INFO_CHECK_APPROVE_CODE_CHECK_FAILED_BODY = "alert_dialog_restore_info_check_approve_code_check_failed_body";

        public static final String RESTORE_INFO_CHECK_SECRET_QUESTION_ANSWER_FAILED_TITLE = "alert_dialog_restore_info_check_secret_question_answer_failed_title";
        public static final String RESTORE_INFO_CHECK_SECRET_QUESTION_ANSWER_FAILED_BODY = "alert_dialog_restore_info_check_secret_question_answer_failed_body";

        public static final String RESTORE_INFO_SET_FAILED_BY_SYSTEM_TITLE = "alert_dialog_restore_info_set_failed_by_system_title";
        public static final String RESTORE_INFO_SET_FAILED_BY_SYSTEM_MESSAGE = "alert_dialog_restore_info_set_failed_by_system_message";

        public static final String RESTORE_INFO_UPDATE_EMAIL_APPROVE_CODE_SEND_FAILED_TITLE = "alert_dialog_restore_info_update_email_approve_code_send_failed_title";
        public static final String RESTORE_INFO_UPDATE_EMAIL_APPROVE_CODE_SEND_FAILED_BODY = "alert_dialog_restore_info_update_email_approve_code_send_failed_body";

        public static final String RESTORE_INFO_SET_EMAIL_APPROVE_CODE_FAILED_TITLE = "alert_dialog_restore_info_set_email_approve_code_failed_title";
        public static final String RESTORE_INFO_SET_EMAIL_APPROVE_CODE_FAILED_MESSAGE = "alert_dialog_restore_info_set_email_approve_code_failed_message";


        /**
         * Four wrong-attempt account-block keys: title, body, close and unblock. The "attemps"
         * spelling is the same in all four names and literals.
         */
        public static final String ACCOUNT_IS_BLOCKED_WRONG_ATTEMPS_TITLE = "alert_dialog_account_is_blocked_wrong_attemps_title";
        public static final String ACCOUNT_IS_BLOCKED_WRONG_ATTEMPS_BODY = "alert_dialog_account_is_blocked_wrong_attemps_body";
        public static final String ACCOUNT_IS_BLOCKED_WRONG_ATTEMPS_CLOSE = "alert_dialog_account_is_blocked_wrong_attemps_close";
        public static final String ACCOUNT_IS_BLOCKED_WRONG_ATTEMPS_UNBLOCK = "alert_dialog_account_is_blocked_wrong_attemps_unblock";

        /**
         * The logout confirmation is a title, body and confirm button. The delete-account pair
         * that follows uses the literal stem "alert_dialog_delete_im_account_".
         */
        public static final String ACCOUNT_LOGOUT_CONFIRM_TITLE = "alert_dialog_account_logout_confirm_title";
        public static final String ACCOUNT_LOGOUT_CONFIRM_BODY = "alert_dialog_account_logout_confirm_body";
        public static final String ACCOUNT_LOGOUT_CONFIRM_BUTTON_CONFIRM = "alert_dialog_account_logout_confirm_button_confirm";

        public static final String SETTINGS_DELETE_IM_ACCOUNT_TITLE = "alert_dialog_delete_im_account_title";
        public static final String SETTINGS_DELETE_IM_ACCOUNT_BODY = "alert_dialog_delete_im_account_body";

        /**
         * The battery-restricted dialog is a title, a body whose literal ends "_explanation", and
         * a settings button. The notification-permission dialog that follows is a title and an
         * explanation.
         */
        public static final String BATTERY_RESTRICTED_TITLE = "alert_dialog_battery_restricted_title";
        public static final String BATTERY_RESTRICTED_BODY = "alert_dialog_battery_restricted_explanation";
        public static final String BATTERY_RESTRICTED_SETTINGS = "alert_dialog_battery_restricted_settings";

        public static final String PERMISSION_NOTIFICATION_TITLE = "alert_dialog_permission_notification_title";
        public static final String PERMISSION_NOTIFICATION_EXPLANATION = "alert_dialog_permission_notification_explanation";

        /**
         * Five erase-history keys: a shared title, and an on-device body and a for-everyone body,
         * each with a _SINGLE variant that adds "_single" to the literal.
         */
        public static final String ERASE_CHATS_HISTORY_TITLE = "erase_chats_history_title";
        public static final String ERASE_CHATS_HISTORY_ON_DEVICE_BODY = "erase_chats_history_on_device_body";
        public static final String ERASE_CHATS_HISTORY_ON_DEVICE_BODY_SINGLE = "erase_chats_history_on_device_body_single";
        public static final String ERASE_CHATS_HISTORY_FOR_EVERYONE_BODY = "erase_chats_history_for_everyone_body";
        public static final String ERASE_CHATS_HISTORY_FOR_EVERYONE_BODY_SINGLE = "erase_chats_history_for_everyone_body_single";

        /**
         * The billing-blocked dialog has a title and a body. The body's literal drops "dialog"
         * ("alert_dialog_billing_blocked"). A replenish button follows, whose literal ends
         * "replanish_button".
         */
        public static final String BILLING_DIALOG_BLOCKED_TITLE = "alert_dialog_billing_dialog_blocked_title";
        public static final String BILLING_BLOCKED = "alert_dialog_billing_blocked";
        public static final String BILLING_BUTTON_REPLANISH = "alert_dialog_billing_replanish_button";

        /**
         * A self-destruct picker title plus nine timing options: 12 h, 6 h, 1 h, 30 min, 5 min, 1
         * min, 5 s, 1 day and never. They match Chat's nine SELF_DESTRUCT_TIMING_SHORT_* keys by
         * name tail. For example, CHAT_SELF_DESTRUCT_TIMING_30_MIN gives
         * "alert_dialog_self_destruct_timing_30_min", and Chat.SELF_DESTRUCT_TIMING_SHORT_30_MIN
         * gives "achat_self_destruct_timing_short_30_min".
         */
        public static final String CHAT_SELF_DESTRUCT_TITLE = "alert_dialog_self_destruct_title";
        public static final String CHAT_SELF_DESTRUCT_TIMING_12_HOUR = "alert_dialog_self_destruct_timing_12_hour";
        public static final String CHAT_SELF_DESTRUCT_TIMING_6_HOUR = "alert_dialog_self_destruct_timing_6_hour";
        public static final String CHAT_SELF_DESTRUCT_TIMING_1_HOUR = "alert_dialog_self_destruct_timing_1_hour";
        public static final String CHAT_SELF_DESTRUCT_TIMING_30_MIN = "alert_dialog_self_destruct_timing_30_min";
        public static final String CHAT_SELF_DESTRUCT_TIMING_5_MIN = "alert_dialog_self_destruct_timing_5_min";
        public static final String CHAT_SELF_DESTRUCT_TIMING_1_MIN = "alert_dialog_self_destruct_timing_1_min";
        public static final String CHAT_SELF_DESTRUCT_TIMING_5_SEC = "alert_dialog_self_destruct_timing_5_sec";
        public static final String CHAT_SELF_DESTRUCT_TIMING_1_DAY = "alert_dialog_self_destruct_timing_1_day";
        public static final String CHAT_SELF_DESTRUCT_TIMING_NEVER = "alert_dialog_self_destruct_timing_never";

        /**
         * A standalone close-application key, then the partner-blocked dialog's title and text.
         */
        public static final String CLOSE_APPLICATION = "alert_dialog_close_application";

        public static final String PARTNER_BLOCKED_TITLE = "alert_dialog_partner_blocked_title";
        public static final String PARTNER_BLOCKED_TEXT = "alert_dialog_partner_blocked_text";
    }
}
