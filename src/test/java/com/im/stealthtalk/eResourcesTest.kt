package com.im.stealthtalk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.im.stealthtalk.stubs.ShadowNativeCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class eResourcesTest {

    /**
     * Inflates as the platform's inflater does, except that a static fragment stays a frame once its class is checked:
     * a fragment needs the activity that hosts it, and its own layout is inflated by name.
     */
    private class eLayoutInflater(_context: Context) : LayoutInflater(_context) {
        init {
            factory2 = object : Factory2 {
                override fun onCreateView(_parent: View?, _name: String, _context: Context, _attrs: AttributeSet): View? {
                    // Only fragment tags are handled here. Returning null lets every other tag
                    // inflate as usual.
                    if (_name != "fragment" && _name != "androidx.fragment.app.FragmentContainerView") return null
                    val clazz = _attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
                    // A missing class makes forName throw, and a non-fragment class fails check
                    // with its name. Either way the layout is reported as failed.
                    check(Fragment::class.java.isAssignableFrom(Class.forName(clazz))) { clazz }
                    return FrameLayout(_context)
                }

                override fun onCreateView(_name: String, _context: Context, _attrs: AttributeSet) = onCreateView(null, _name, _context, _attrs)
            }
        }

        /**
         * Each clone is a new eLayoutInflater, so init sets the fragment factory on it too.
         */
        override fun cloneInContext(_context: Context) = eLayoutInflater(_context)

        override fun onCreateView(_name: String, _attrs: AttributeSet): View? {
            // Bare tag names are tried in android.widget, then android.webkit, so that WebView
            // resolves.
            for (prefix in arrayOf("android.widget.", "android.webkit.")) {
                try {
                    return createView(_name, prefix, _attrs)
                } catch (e: ClassNotFoundException) {
                }
            }
            // Falls back to the platform's default prefix, android.view.
            return super.onCreateView(_name, _attrs)
        }
    }

    @Before
    fun Reset() = ShadowNativeCore.Reset()

    /** Every layout of the app inflates in the running app, under its theme: a missing resource or view class fails. */
    @Test
    fun EveryLayoutInflates() {
        val host = eAppRun.StartToMain()
        val inflater = eLayoutInflater(host)
        val failed = ArrayList<String>()
        // Reads the source folder relative to the working directory. listFiles is null anywhere
        // else, and the !! throws.
        for (file in File("src/main/res/layout").listFiles()!!.sorted()) {
            val name = file.name.removeSuffix(".xml")
            val id = host.resources.getIdentifier(name, "layout", host.packageName)
            // Every file must have a compiled layout id.
            assertNotEquals(name, 0, id)
            try {
                // A <merge> layout can only inflate into a parent it is attached to. The others
                // are inflated without attaching.
                inflater.inflate(id, FrameLayout(host), file.readText().contains("<merge"))
            } catch (e: Exception) {
                // The innermost cause is kept, since it names the missing resource or class.
                failed.add("$name: ${generateSequence<Throwable>(e) { it.cause }.last()}")
            }
        }
        // The message lists every failure, not only the first.
        assertEquals(failed.joinToString("\n"), 0, failed.size)
    }
}
