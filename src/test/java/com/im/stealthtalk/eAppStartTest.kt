/*
 * Starts the app from its launcher activity, with ShadowNativeCore reset before the test. It then
 * checks that the app reaches aMainActivity with eCore initialised, the lobby online and
 * "account-1" as the current account.
 */
package com.im.stealthtalk

import com.im.stealthtalk.stubs.ShadowNativeCore
import com.im.stealthtalk.ui.activities.aMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class eAppStartTest {

    @Before
    fun Reset() = ShadowNativeCore.Reset()

    @Test
    fun SplashReachesMainScreenOnTheCoreStartEvents() {
        val main = eAppRun.StartToMain()
        assertEquals(aMainActivity::class.java, main.javaClass)
        assertTrue(eCore.IsInitialized())
        assertTrue(eCore.Get().LobbyControl().IsOnline())
        assertEquals("account-1", eCore.Get().AccountsCtrl().AccountCurrent()!!.guid)
    }
}
