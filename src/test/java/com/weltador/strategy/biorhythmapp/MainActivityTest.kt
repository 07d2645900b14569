/*
 * Runs MainActivity under Robolectric against the CalendarApp singleton, which keeps its state
 * from test to test, so the selected day is reset before each one. Birth dates are written
 * straight into the activity's preferences file. drawn() runs posted work and draws the chart
 * offscreen, because the labels are filled only while the chart draws. The tests cover the first
 * start, the settings round trip through DateEditActivity, the minute clock with pause, and
 * picking a column by touch.
 */
package com.weltador.strategy.biorhythmapp

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.widget.Button
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import app.selvitec.CalendarApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val model = CalendarApp.getInstance()

    @Before
    fun selectToday() {
        // Without this reset, a selection left by an earlier test would change which day the
        // labels show.
        model.selectedDay = 0
    }

    private fun daysFromNow(days: Int): Calendar {
        val day = Calendar.getInstance()
        day.add(Calendar.DATE, days)
        return day
    }

    // Stores a birth date the given days before now, at this hour and minute, as a Save would.
    private fun storeBirth(daysAgo: Int) {
        val birth = daysFromNow(-daysAgo)
        val values = mapOf("savedAnio" to Calendar.YEAR, "savedMes" to Calendar.MONTH, "savedDia" to Calendar.DATE,
            "savedHora" to Calendar.HOUR_OF_DAY, "savedMinuto" to Calendar.MINUTE)
        // "MainActivity" is the file that getPreferences uses for this activity, so the activity
        // reads these values on start.
        val editor = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Activity.MODE_PRIVATE).edit()
        // Calendar field values are stored, so the month is zero-based, as applySettings expects.
        values.forEach { (key, field) -> editor.putString(key, birth.get(field).toString()) }
        // commit writes synchronously, so the activity built next already sees the values.
        editor.commit()
    }

    // Lets the posted work run, then draws the chart, which also fills the labels.
    private fun drawn(activity: MainActivity): MainActivity {
        shadowOf(Looper.getMainLooper()).idle()
        activity.getChartView().draw(Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)))
        return activity
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun labels(activity: Activity) =
        listOf(R.id.textViewFis, R.id.textViewEmo, R.id.textViewInt, R.id.textViewRes).map { text(activity, it) }

    /**
     * Matches the default format 2: short US weekday, then day/month/year with a one-based month.
     */
    private fun dayMonthYear(day: Calendar) = "${SimpleDateFormat("EEE", Locale.US).format(day.time)} " +
        "${day.get(Calendar.DATE)}/${day.get(Calendar.MONTH) + 1}/${day.get(Calendar.YEAR)}"

    @Test
    fun startShowsTodaysScoresAgainstYesterdayForTheStoredBirthDate() {
        storeBirth(7)
        val activity = drawn(Robolectric.buildActivity(MainActivity::class.java).setup().get())

        // The default 7 days gives 8 entries, from yesterday through six days ahead.
        assertEquals(8, model.events.size)
        assertEquals(listOf("Physical ▼ 94", "Emotion ▲ 100", "Intellect ▲ 97", "Result ▲ 97"), labels(activity))
        assertEquals(97, activity.findViewById<ProgressBar>(R.id.progressBarFis).progress)
        assertEquals(dayMonthYear(daysFromNow(0)), text(activity, R.id.textViewFecha))
    }

    @Test
    fun settingsOpenWithTheStoredValuesAndWhatSaveReturnsIsAppliedAndKept() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.bSettings).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DateEditActivity::class.java.name, started.intent.component!!.className)
        // Nothing is stored yet, so the defaults are sent.
        assertEquals(listOf("0", "7", "2", "E"),
            listOf("savedAnio", "savedDiasVer", "savedFormatoFecha", "savedLenguaje").map { started.intent.getStringExtra(it) })

        // No year stored: the settings screen opens the date picker; the birth date is 7 days ago at this minute.
        val edit = Robolectric.buildActivity(DateEditActivity::class.java, started.intent).setup().get()
        val birth = daysFromNow(-7)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DATE))
        // Confirming the picker sets the date; idling lets its callback run before the time
        // pickers are set.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        edit.findViewById<NumberPicker>(R.id.numPickHora).value = birth.get(Calendar.HOUR_OF_DAY)
        edit.findViewById<NumberPicker>(R.id.numPickMinuto).value = birth.get(Calendar.MINUTE)
        // s14 selects 14 days and f3 selects the year-month-day format checked below.
        edit.findViewById<RadioButton>(R.id.s14).performClick()
        edit.findViewById<RadioButton>(R.id.f3).performClick()
        edit.findViewById<Button>(R.id.bSave).performClick()
        // Hands the edit screen's result code and intent to MainActivity's onActivityResult.
        shadowOf(activity).receiveResult(started.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        drawn(activity)

        val today = daysFromNow(0)
        assertEquals("${SimpleDateFormat("EEE", Locale.US).format(today.time)} ${today.get(Calendar.YEAR)}-" +
            "${today.get(Calendar.MONTH) + 1}-${today.get(Calendar.DATE)}", text(activity, R.id.textViewFecha))
        // The birth date is again 7 days ago at this minute, so the scores match the first test.
        assertEquals(listOf("Physical ▼ 94", "Emotion ▲ 100", "Intellect ▲ 97", "Result ▲ 97"), labels(activity))
        // 14 days gives 15 entries.
        assertEquals(15, model.events.size)

        // Cancel changes nothing, and a new start keeps what was saved.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, Intent())
        // The cancelled result is ignored, and a fresh activity reads 14 days and format 3 back
        // from the preferences.
        assertEquals(14, activity.getChartView().n)
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(14, restarted.getChartView().n)
        assertEquals(3, model.dateFormat)
    }

    @Test
    fun clockRecomputesEveryMinuteWhileShownAndStopsWhenPaused() {
        storeBirth(7)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The model's birth date changes after start. The labels below differ from the stored 7
        // days, so the tick a simulated minute later must have recomputed from the model.
        model.birthDate = daysFromNow(-14)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(listOf("Physical ▼ -63", "Emotion ▼ 0", "Intellect ▼ 46", "Result ▼ -6"), labels(drawn(controller.get())))

        controller.pause()
        model.events.clear()
        // Once paused, the clock job is cancelled, so two more simulated minutes leave the cleared
        // events empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertTrue(model.events.isEmpty())
    }

    @Test
    fun aTouchOnAColumnShowsThatDayAndATouchOutsideTheGridChangesNothing() {
        storeBirth(7)
        val activity = drawn(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val chart = activity.getChartView()
        val middle = (model.topPadding + model.bottomPadding) / 2
        // x at 2.5 cell widths past leftPadding truncates to column 2.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, model.leftPadding + 2.5f * model.cellWidth, middle, 0))
        drawn(activity)

        assertEquals(2, model.selectedDay)
        assertEquals(listOf("Physical ▼ 63", "Emotion ▼ 90", "Intellect ▼ 99", "Result ▼ 84"), labels(activity))
        // Column 2 shows the date two days from now.
        assertEquals(dayMonthYear(daysFromNow(2)), text(activity, R.id.textViewFecha))

        // x exactly at rightPadding and y one pixel below bottomPadding both fall outside the
        // grid, so the selection stays 2.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, model.rightPadding, middle, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, model.leftPadding, model.bottomPadding + 1, 0))
        assertEquals(2, model.selectedDay)
    }
}
