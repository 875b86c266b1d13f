/*
 * Turns activity lifecycle calls into foreground and background signals for the owning
 * eApplication. A resume reports false and a pause reports true, so switching between two
 * activities briefly reports background until the next resume. With a null owner nothing happens.
 */
package com.im.stealthtalk

import android.app.Activity
import android.app.Application
import android.os.Bundle

class eActivityLifecycleCallbacks(private val owner: eApplication?) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(_activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(_activity: Activity) {}
    override fun onActivityStopped(_activity: Activity) {}
    override fun onActivityResumed(_activity: Activity) {
        owner?.OnApplicationBackgroundMode(false)
    }

    override fun onActivityPaused(_activity: Activity) {
        owner?.OnApplicationBackgroundMode(true)
    }

    override fun onActivitySaveInstanceState(_activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(_activity: Activity) {}
}
