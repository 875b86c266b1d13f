package com.im.stealthtalk

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn test -Dtest=eAppShow`, not part of the test run): starts the app from its launcher
 * activity with the native core's stand-in, prints the screen it reaches and the texts on it, and saves a picture of
 * the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class eAppShow {

    private fun Texts(_view: View, _out: MutableList<String>) {
        // A hidden view is skipped together with all of its children. Blank texts are left out.
        if (_view.visibility != View.VISIBLE) return
        if (_view is TextView && _view.text.isNotBlank()) _out.add(_view.text.toString())
        if (_view is ViewGroup) for (i in 0 until _view.childCount) Texts(_view.getChildAt(i), _out)
    }

    @Test
    fun Show() {
        val screen = eAppRun.StartToMain()
        // A second of looper time for the work posted after the main screen opened.
        eAppRun.Until(1000) { false }
        val root = screen.window.decorView
        val texts = ArrayList<String>()
        Texts(root, texts)
        println("Screen reached: ${screen.javaClass.name}")
        println("Texts on it:")
        texts.forEach { println("  $it") }

        // The root must already be laid out: a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory.
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture of the screen: ${file.absolutePath} (${root.width}x${root.height})")
    }
}
