/*
 * Wraps Firebase Analytics in one shared instance that Init creates, and until Init runs, IDUpdate
 * and every Track method do nothing. Event names come from eAction constants lowercased with
 * Locale.US, so ST_REG_DONE is logged as "st_reg_done". Extra values travel in a Bundle under keys
 * such as st_reason, st_action and st_timeout.
 */
package com.im.stealthtalk.analitics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import java.util.Locale

object eTracker {
    /**
     * Constant names double as event names once lowercased, so renaming a constant changes the
     * event name that is reported.
     */
    enum class eAction {
        LOGIN,
        ST_CLICK,
        ST_CLICK_LONG,
        ST_REFERRER,
        ST_INVITE_CLICK,
        ST_RE_REGISTER,
        ST_SPLASH_START,
        ST_ONBOARDING_PAGE0_START,
        ST_ONBOARDING_PAGE1_START,
        ST_ONBOARDING_PAGE2_START,
        ST_ONBOARDING_PAGE3_START,
        ST_ONBOARDING_PAGE4_START,
        ST_ONBOARDING_DONE,
        ST_REG_START,
        ST_REG_PHONE_NUM_START,
        ST_REG_PHONE_NUM_DONE,
        ST_REG_PHONE_NUM_FAIL,
        ST_REG_VCODE_START,
        ST_REG_VCODE_DONE,
        ST_REG_VCODE_FAIL,
        ST_REG_VCODE_BCK,
        ST_REG_PCODE_SET_START,
        ST_REG_PCODE_SET_DONE,
        ST_REG_PCODE_SET_FAIL,
        ST_REG_PCODE_SET_BCK,
        ST_REG_PCODE_CHK_START,
        ST_REG_PCODE_CHK_DONE,
        ST_REG_PCODE_CHK_FAIL,
        ST_REG_RINFO_CHK_START,
        ST_REG_RINFO_CHK_DONE,
        ST_REG_RINFO_CHK_FAIL,
        ST_REG_RINFO_SET_START,
        ST_REG_RINFO_SET_DONE,
        ST_REG_RINFO_SET_FAIL,
        ST_REG_RINFO_SET_BCK_ANSW,
        ST_REG_RINFO_SET_BCK_EM,
        ST_REG_RINFO_SET_BCK_EMCODE,
        ST_REG_DONE,
        ST_PERM_CONT_GRANT,
        ST_PERM_CONT_DEN,
        ST_PERM_CONT_DEN_NASK,
        ST_INVITE_CLIST,
        ST_INVITE_USR_INFO,
        ST_ADD_FAVORITE,
        ST_REMOVE_FAVORITE,
        ST_CALL_SEC_CLIST,
        ST_CALL_SEC_CLIST_CNTX,
        ST_CALL_SEC_USR_INFO,
        ST_CALL_SEC_USR_CHAT,
        ST_CALL_SEC_USR_ATCH_START,
        ST_CALL_SEC_USR_ATCH_DONE,
        ST_CALL_ST_CLIST,
        ST_CALL_ST_CLIST_CNTX,
        ST_CALL_ST_USR_INFO,
        ST_CALL_ST_USR_CHAT,
        ST_CALL_ST_USR_ATCH_START,
        ST_CALL_ST_USR_ATCH_DONE,
        ST_CHAT_START,
        ST_CHAT_SEC_MSG_SEND,
        ST_CHAT_ST_MSG_SEND,
        ST_CHAT_SEC_IMG_SEND,
        ST_CHAT_ST_IMG_SEND,
        ST_KEYS_EXCH_BT_START,
        ST_KEYS_EXCH_BT_DONE,
        ST_KEYS_EXCH_CALL_START,
        ST_KEYS_EXCH_CALL_DONE,
        ST_KEYS_EXCH_QR_START,
        ST_KEYS_EXCH_QR_DONE,
        ST_SMODE_ENBL_CHAT,
        ST_SMODE_DISB_CHAT,
        ST_SMODE_ENBL_DRAWER,
        ST_SMODE_DISB_DRAWER,
    }

    /**
     * Null until Init, and the Track methods check it or use safe calls, so calls made before Init
     * are dropped rather than thrown.
     */
    private var analytics: FirebaseAnalytics? = null

    /**
     * Needs eApplication.Instance() to supply the context, so it must run once the application
     * exists. The !! cannot fail because analytics was assigned on the line before.
     */
    @JvmStatic
    fun Init() {
        eLog.DEBUG("eTracker", "[Init]")
        analytics = FirebaseAnalytics.getInstance(eApplication.Instance())

        // Session timeout in milliseconds: 1800000 ms is 30 minutes of inactivity before a new session
        // starts.
        analytics!!.setSessionTimeoutDuration(1800000L)
    }

    @JvmStatic
    fun IDUpdate(id: String?) {
        // A null id is ignored, so any user id already set stays in place.
        if (id != null)
            analytics?.setUserId(id)
    }

    /**
     * Logs the parsed referrer bundle under the event name "st_referrer".
     */
    @JvmStatic
    fun TrackCampaign(_bundle: Bundle) {
        analytics?.logEvent(eAction.ST_REFERRER.name.lowercase(Locale.US), _bundle)
    }

    @JvmStatic
    fun TrackEvent(_action: String, _value: String) {
        // Empty values are dropped, so TrackSelectEvent("") logs nothing.
        if (analytics == null || _value.isEmpty())
            return

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, _value)

        eLog.DEBUG("eTracker", "[TrackEvent] action/$_action, label/$_value")
        analytics?.logEvent(_action, bundle)
    }

    /**
     * Logs the lowercased name with no parameters, and the debug line reports whether analytics is
     * still null.
     */
    @JvmStatic
    fun TrackSimpleEvent(_action: eAction) {
        eLog.DEBUG("eTracker", "[TrackSimpleEvent] action/" + _action + ", google analytics is null = " + (analytics == null))

        analytics?.logEvent(_action.name.lowercase(Locale.US), null)
    }

    fun TrackEventFail(_action: eAction, _reason: Int) {
        if (analytics == null)
            return

        val bundle = Bundle()
        bundle.putInt("st_reason", _reason)

        eLog.DEBUG("eTracker", "[TrackEventFail] action/$_action, _reason/$_reason")
        analytics?.logEvent(_action.name.lowercase(Locale.US), bundle)
    }

    /**
     * Sends the user action as the int st_action and the time spent as the long st_timeout.
     */
    @JvmStatic
    fun TrackEventOnboarding(_action: eAction, _userAction: Int, _timeSpent: Long) {
        if (analytics == null)
            return

        val bundle = Bundle()
        bundle.putInt("st_action", _userAction)
        bundle.putLong("st_timeout", _timeSpent)

        eLog.DEBUG("eTracker", "[TrackEventOnboarding] action/$_action, _userAction/$_userAction, _timeSpent/$_timeSpent")
        analytics?.logEvent(_action.name.lowercase(Locale.US), bundle)
    }

    /**
     * Builds the same bundle as TrackEventOnboarding, fixed to the "st_onboarding_done" event.
     */
    @JvmStatic
    fun TrackEventOnboardingComplete(_userAction: Int, _timeSpent: Long) {
        if (analytics == null)
            return

        val bundle = Bundle()
        bundle.putInt("st_action", _userAction)
        bundle.putLong("st_timeout", _timeSpent)

        eLog.DEBUG("eTracker", "[TrackEventOnboardingComplete] _timeSpent/$_timeSpent")
        analytics?.logEvent(eAction.ST_ONBOARDING_DONE.name.lowercase(Locale.US), bundle)
    }

    /**
     * Reports a labelled click as "st_click" with the label in ITEM_NAME, going through TrackEvent
     * and its empty-label check.
     */
    @JvmStatic
    fun TrackSelectEvent(_label: String) {
        TrackEvent(eAction.ST_CLICK.name.lowercase(Locale.US), _label)
    }
}
