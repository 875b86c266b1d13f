package com.im.stealthtalk.api.controls.auth_control.sub_conrols

import com.im.stealthtalk.api.controls.auth_control.eAuthControl
import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.auth.eEventAuthorizationRequired
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthDrop
import com.im.stealthtalk.jni.events.auth.eJNIEventAuthFromStore
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyStateUpdate
import com.im.stealthtalk.ui.utils.eUtilsUiThread

import java.lang.ref.WeakReference

/**
 * Decides when the user must re-authorize after inactivity, and does nothing when the account
 * setting keepAuth is on. The timer runnable is posted to and removed from the UI thread only, so
 * each reschedule replaces the previous one.
 */
class eAuthRequestControl(_owner: eAuthControl) {
    //region Companion

    companion object {
        private const val thisTag = "eAuthRequestControl"

        /**
         * Инактивность пользователя в приложении.
         * От получения последнего фокуса до попытки запросить авторизацию
         */
        private const val USER_INACTIVITY_PERIOD_MS = 300000L // 5 min

        /**
         * Инактивность пользователя в приложении.
         * От получения последнего фокуса до попытки запросить авторизацию,
         * когда приложение находится в бэкграунде
         */
        private const val USER_INACTIVITY_IN_BACKGROUND_PERIOD_MS = 30000L // 30 sec
    }

    //endregion

    //region Data

    private val owner = WeakReference(_owner)
    /**
     * Starts true, so the first activation after launch asks for authorization until something
     * clears it through IsAuthRequired(false).
     */
    private var isAuthRequired = true // Нужно запрашивать авторизацию при активации приложения? true - да false - нет

    /**
     * Сброс авторизации по истечении периода неактивности пользователя
     */
    private val inactiveAppRequestAuth = Runnable {
        eLog.DEBUG(thisTag, "[inactiveAppRequestAuth] ")

        //Если сейчас идет звонок
        if (eCore.Get().CallControl().HasCall()) {
            // During a call the runnable does not drop authorization. It re-arms itself through
            // LastUserActivityTimestampUpdate, which skips arming while the call is still active,
            // so the next user activity after the call restarts the countdown.
            eUtilsUiThread.Post {
                LastUserActivityTimestampUpdate()
            }
        } else
        //Иначе если в настройках не задано сохранение авторизации - очищаем авторизацию, иначе ничего не делаем
            if (!eCore.Get().SettingsControl().settingsAccount.keepAuth) {
                // The flag is set before the native drop is sent, so IsAuthRequired() already
                // reports true even if EventSend fails.
                IsAuthRequired(true)

                //Пользователь хз когда последний раз получит нужный фокус,
                //Пусть авторизуется по отпечатку, а не ручками
                owner.get()?.IsAuthRequestedByBio(false)

                // A failed send is only logged. The flag and the bio-request reset above stay in
                // place.
                if (!eCore.EventSend(eJNIEventAuthDrop())) {
                    eLog.ERROR(
                        thisTag,
                        "[inactiveAppRequestAuth] failed"
                    )
                }
            } else {
                eLog.DEBUG(thisTag, "[inactiveAppRequestAuth] skip req by settings")
            }
    }

    //endregion

    //region EventAdapter

    private fun OnLobbyStateUpdate(update: eJNIEventLobbyStateUpdate) {
        // With keepAuth on, lobby state changes never trigger an authorization request.
        if (eCore.Get().SettingsControl().settingsAccount.keepAuth) return

        val state = eLobbyState.FromValue(update.state)
        eLog.DEBUG(
            thisTag,
            "[OnLobbyStateUpdate] _lobbyState/$state"
        )

        when (state) {
            eLobbyState.CONNECTION_ESTABLISHED -> {
                // In background mode nothing is sent, so authorization is handled on a later
                // CONNECTION_ESTABLISHED in the foreground.
                if (!eApplication.isBackgroundMode) {
                    eLog.DEBUG(
                        thisTag,
                        "[OnLobbyStateUpdate] CONNECTION_ESTABLISHED app in foreground"
                    )
                    // A silent login from the stored passcode hash is tried only when a hash
                    // exists and no re-authorization is pending. Otherwise the manual request in
                    // the else branch is raised.
                    if (owner.get()?.PasscodeHash() != null && !isAuthRequired) {
                        eLog.DEBUG(
                            thisTag,
                            "[OnLobbyStateUpdate] try auth from store"
                        )
                        // owner.get() is read again here. If the owner was collected between this
                        // call and the null check above, the !! throws.
                        if (!eCore.EventSend(eJNIEventAuthFromStore(owner.get()!!.PasscodeHash()!!))) {
                            eLog.DEBUG(
                                thisTag,
                                "[OnLobbyStateUpdate] fail jni auth - request auth manual"
                            )
                            // If the native side rejects the send, the code falls back to manual
                            // authorization, just like the else branch.
                            isAuthRequired = true
                            eEventRouter.Send(eEventAuthorizationRequired())
                        }

                        // This runs whether or not the send succeeded.
                        owner.get()?.IsAuthRequestedByBio(true)
                    } else {
                        eLog.DEBUG(
                            thisTag,
                            "[OnLobbyStateUpdate] auth request"
                        )
                        isAuthRequired = true
                        eEventRouter.Send(eEventAuthorizationRequired())
                    }
                }
            }
            else -> {}
        }
    }

    //endregion

    //region Actions

    /**
     * Обновить таймстемп окончания последней активности пользователя
     * В зависимости от состояния приложения считаем,
     * что пользователь 30 секунд или 5 минут видел приложение
     * или 5 минут в нем что-то делал
     * По истечению таймаута приложение считает, что пользователь
     * уже ничего не делает в приложении и запрашивает авторизацию
     *
     */
    fun LastUserActivityTimestampUpdate() {
        if (eCore.Get().SettingsControl().settingsAccount.keepAuth) return

        eLog.DEBUG(
            thisTag,
            "[LastUserActivityTimestampUpdate] "
        )

        // Any pending timer is cancelled first, so repeated activity pushes the deadline out and
        // never stacks runnables.
        eUtilsUiThread.RemoveCallback(
            inactiveAppRequestAuth
        )

        //Если звонок - не запрашиваем авторизацию - И оно и так ясно нужно авторизоваться быстро и сразу
        if (!eCore.Get().CallControl().HasCall()) {
            // The 5 minute timeout, counted from this call, applies to foreground activity.
            eUtilsUiThread.PostDelayed(
                inactiveAppRequestAuth,
                USER_INACTIVITY_PERIOD_MS
            )
        }
    }

    //endregion

    //region Actions - State

    /**
     * Изменить текущее состояние авторизованности приложения
     *
     * @param isAuthRequired Нужно ли авторизоваться при следующей активации приложения
     *
     */
    fun IsAuthRequired(isAuthRequired: Boolean) {
        eLog.DEBUG(
            thisTag,
            "[IsAuthRequired] _isAuthRequired/$isAuthRequired"
        )
        this.isAuthRequired = isAuthRequired
    }

    /**
     * keepAuth overrides the stored flag. With keepAuth on this returns false even while
     * isAuthRequired is true.
     */
    fun IsAuthRequired(): Boolean {
        eLog.DEBUG(
            thisTag,
            "[IsAuthRequired] isAuthRequired/${
                !eCore.Get().SettingsControl().settingsAccount.keepAuth && isAuthRequired
            }"
        )
        return if (eCore.Get().SettingsControl().settingsAccount.keepAuth) false else isAuthRequired
    }

    //endregion

    //region Actions - Background mode

    /**
     * Изменить состояние бекграунд режима приложения
     * Если стало активным - идем в таймстемп и обновляем таймаут запроса авторизации
     *
     * @param _on Новое состояние приложения. true -> на бэкграунде false -> активное
     *
     */
    fun BackgroundModeUpdate(_on: Boolean) {
        if (eCore.Get().SettingsControl().settingsAccount.keepAuth) return

        eLog.DEBUG(
            thisTag,
            "[BackgroundModeUpdate] _on/$_on"
        )

        // Going to background shortens the deadline to 30 seconds from now and replaces any
        // foreground timer.
        if (_on) {
            eUtilsUiThread.RemoveCallback(
                inactiveAppRequestAuth
            )

            eUtilsUiThread.PostDelayed(
                inactiveAppRequestAuth,
                USER_INACTIVITY_IN_BACKGROUND_PERIOD_MS
            )
        } else {
            // Returning to the foreground restores the 5 minute deadline, counted from now.
            LastUserActivityTimestampUpdate()
        }
    }

    //endregion

    //region Actions OnJNIEventHandle

    /**
     * Обработка событий JNI
     *
     * @param _event Событие
     *
     */
    fun OnJNIEventHandle(_event: eJNIEvent) {
        when (_event.type) {
            // Type 1200 is handled as a lobby state update. Every other type is ignored.
            eJNIEvent.TYPE_LOBBY_STATE_UPDATE -> OnLobbyStateUpdate(
                _event.Cast<eJNIEventLobbyStateUpdate>()
            )
        }
    }

    //endregion
}
