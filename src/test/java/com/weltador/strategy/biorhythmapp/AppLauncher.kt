/*
 * Takes each screenshot from the window's decor view at the 360 by 760 dp size set in the config.
 * Native graphics mode makes the draw produce real pixels. The settings screen is built from the
 * intent that MainActivity actually started, so it shows the values MainActivity sent.
 */
package com.weltador.strategy.biorhythmapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Button
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric (CalendarApp, then MainActivity), presses the settings button, and
 * writes target/main-screen.png and target/settings-screen.png. A launcher, not a test: surefire does
 * not pick it up by name; run it with `mvn -B test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class AppLauncher {

    // The chart fills the labels as it draws, so the screen is laid out and drawn a second time.
    private fun capture(activity: Activity, name: String) {
        val view = activity.window.decorView
        // The bitmap takes the size of the laid-out decor view, so it matches the configured
        // screen.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        repeat(2) {
            // Advancing the main looper a second lets posted work, such as the first clock
            // refresh, run before each draw.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            view.draw(Canvas(bitmap))
        }
        File("target", name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote target/$name")
    }

    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        capture(main, "main-screen.png")
        main.findViewById<Button>(R.id.bSettings).performClick()
        // Reuses the recorded intent, so DateEditActivity gets the same eight extras.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        capture(Robolectric.buildActivity(DateEditActivity::class.java, intent).setup().get(), "settings-screen.png")
    }
}
