package com.im.stealthtalk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.im.stealthtalk.stubs.ShadowNativeCore
import com.im.stealthtalk.ui.activities.aMainActivity
import com.im.stealthtalk.ui.activities.aSplash
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Runs the app under Robolectric as a device would: the main looper and the background tasks it waits on. */
object eAppRun {

    /** Lets the main looper run, with AsyncTasks on their background threads, until the condition holds. */
    fun Until(_timeoutMs: Long = 10000, _condition: () -> Boolean): Boolean {
        // The timeout is in real time. The sleep gives background threads time to post their
        // results to the main looper.
        val end = System.currentTimeMillis() + _timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The condition is checked after each idle(), so even a condition that already holds
            // runs the looper once.
            if (_condition()) return true
            Thread.sleep(5)
        }
        // Returns false on timeout. Callers passing `{ false }` use this only to run the looper
        // for the whole time.
        return false
    }

    /** The next activity the app started, as its intent. */
    fun NextStarted(_timeoutMs: Long = 10000): Intent? {
        val app = shadowOf(RuntimeEnvironment_application())
        var intent: Intent? = null
        // Each nextStartedActivity read takes the intent off the queue, so the next call sees the
        // one after it.
        Until(_timeoutMs) { intent = app.nextStartedActivity; intent != null }
        return intent
    }

    /** The next started activity of the class, skipping others started meanwhile (e.g. a picker's chooser). */
    fun NextStartedOf(_class: Class<*>): Intent? {
        val app = shadowOf(RuntimeEnvironment_application())
        var found: Intent? = null
        Until {
            // Non-matching intents are taken off the queue and dropped, so a later NextStarted
            // never sees them.
            while (found == null) {
                val next = app.nextStartedActivity ?: break
                if (next.component?.className == _class.name) found = next
            }
            found != null
        }
        return found
    }

    /** The first fragment of the class under the manager, the fragments' own child managers included. */
    fun <T : Fragment> FindFragment(_manager: FragmentManager, _class: Class<T>): T? {
        for (f in _manager.fragments) {
            if (_class.isInstance(f)) return _class.cast(f)
            // Depth first, so a match higher up the tree wins over one in its children.
            FindFragment(f.childFragmentManager, _class)?.let { return it }
        }
        return null
    }

    /** The first view of the class under the root, depth first, that matches. */
    fun <T : View> FindView(_root: View, _class: Class<T>, _match: (T) -> Boolean = { true }): T? {
        if (_class.isInstance(_root) && _match(_class.cast(_root))) return _class.cast(_root)
        // Pre-order and depth first: a matching root is returned before any of its children.
        if (_root is ViewGroup) for (i in 0 until _root.childCount) FindView(_root.getChildAt(i), _class, _match)?.let { return it }
        return null
    }

    /** The types of the events the app has sent to the core. */
    fun SentTypes() = ShadowNativeCore.sent.map { it.type }

    /** Types a passcode into the screen's (first) text field and lets the screen take it. */
    fun TypePin(_activity: Activity, _pin: String) {
        // Throws when the screen has no EditText.
        FindView(_activity.window.decorView, EditText::class.java)!!.setText(_pin)
        // Always runs the full 300 ms, so the work the text change posted gets to run.
        Until(300) { false }
    }

    /** Lays a view out on a phone-sized area. */
    fun Layout(_view: View) {
        // Exact 1080 x 1920 px, whatever size the view asks for.
        _view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        _view.layout(0, 0, 1080, 1920)
    }

    fun <T : Activity> Open(_intent: Intent): ActivityController<T> {
        // The intent must name its component: an implicit intent fails on the !!.
        @Suppress("UNCHECKED_CAST")
        val clazz = Class.forName(_intent.component!!.className) as Class<T>
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(clazz, _intent).setup()
    }

    private var providersInstalled = false

    /**
     * Android creates the content providers of the (merged) manifest before the app starts; Robolectric doesn't.
     * Firebase initialises itself in one of them.
     */
    fun InstallProviders() {
        // Only the first call installs. The flag lives on this object, not on a test's
        // Application.
        if (providersInstalled) return
        providersInstalled = true
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS)
        // Providers with the higher initOrder are created first, as Android does.
        info.providers?.sortedByDescending { it.initOrder }?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>).create(it)
        }
    }

    /** Starts the launcher activity and follows the app to its main screen. */
    fun StartToMain(): aMainActivity {
        InstallProviders()
        Robolectric.buildActivity(aSplash::class.java).setup()
        val next = NextStarted()
        assertNotNull("the splash started no activity", next)
        // A splash that starts any screen but aMainActivity fails here, on the cast of get().
        return Open<aMainActivity>(next!!).get()
    }

    private fun RuntimeEnvironment_application() = org.robolectric.RuntimeEnvironment.getApplication()
}
