/*
 * Runs the main screen: a square chart as wide as the display, with its bounds copied into the
 * shared CalendarApp model, and settings read from this activity's preferences into that model.
 * The settings button sends all eight stored values to DateEditActivity. An OK result is written
 * back, reapplied and shown at once. While the activity is resumed, a coroutine runs
 * ClockRefresher every minute, and a touch on the chart picks a day column.
 */
package com.weltador.strategy.biorhythmapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Button
import android.widget.LinearLayout
import app.selvitec.CalendarApp
import app.selvitec.SelviTec
import app.selvitec.SelvitecChartView
import handler.MainHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar

class MainActivity : Activity() {

    // The extras DateEditActivity reads and returns, kept in the preferences under the same keys,
    // with the values used while nothing is stored (a year of 0: no birth date yet).
    private val defaults = linkedMapOf("savedAnio" to "0", "savedMes" to "0", "savedDia" to "0", "savedHora" to "0",
        "savedMinuto" to "0", "savedDiasVer" to "7", "savedFormatoFecha" to "2", "savedLenguaje" to "E")

    private lateinit var chartView: SelvitecChartView

    private var clock: Job? = null

    /**
     * Keys always come from defaults, so a key never saved reads as its default, such as "7" for
     * savedDiasVer before the first Save.
     */
    private fun stored(key: String) = getPreferences(MODE_PRIVATE).getString(key, defaults[key])!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)
        val side = resources.displayMetrics.widthPixels.toFloat()
        chartView = SelvitecChartView(this, 0.0f, 0.0f, side, side, stored("savedDiasVer").toInt())
        findViewById<LinearLayout>(R.id.mainLayout).addView(chartView, LinearLayout.LayoutParams(side.toInt(), side.toInt()))
        val model = CalendarApp.getInstance()
        model.backgroundLeft = chartView.x0
        model.backgroundTop = chartView.y0
        model.backgroundRight = chartView.x1
        model.backgroundBottom = chartView.y1
        // Only ACTION_DOWN on the grid is consumed; any other action or position returns false.
        chartView.setOnTouchListener { _, event -> event.action == MotionEvent.ACTION_DOWN && pickDay(event.x, event.y) }
        findViewById<Button>(R.id.bSettings).setOnClickListener {
            val intent = Intent(this, DateEditActivity::class.java)
            defaults.keys.forEach { intent.putExtra(it, stored(it)) }
            startActivityForResult(intent, 1)
        }
        applySettings()
    }

    override fun onResume() {
        super.onResume()
        // Runs once at once and then every 60 seconds on MainHandler.mainDispatcher; keeping the
        // Job lets onPause cancel the loop, so nothing refreshes while paused.
        clock = CoroutineScope(MainHandler.mainDispatcher!!).launch {
            while (true) {
                ClockRefresher(this@MainActivity).run()
                delay(60_000)
            }
        }
    }

    override fun onPause() {
        clock?.cancel()
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code is not checked; a cancel or a result without data leaves preferences
        // and model unchanged.
        if (resultCode != RESULT_OK || data == null) return
        val editor = getPreferences(MODE_PRIVATE).edit()
        defaults.keys.forEach { editor.putString(it, data.getStringExtra(it)) }
        editor.apply()
        applySettings()
        // Refreshes at once instead of waiting for the next minute tick.
        ClockRefresher(this).run()
    }

    // Sets the shared model from the stored values: the birth date and time, the date format and
    // the language.
    private fun applySettings() {
        val model = CalendarApp.getInstance()
        // Year "0" means no birth date, so model.birthDate keeps whatever it held.
        if (stored("savedAnio") != "0") {
            val birth = Calendar.getInstance()
            // savedMes holds the zero-based Calendar month, so "4" is May; seconds and
            // milliseconds are zeroed, so the birth moment is a whole minute.
            birth.set(stored("savedAnio").toInt(), stored("savedMes").toInt(), stored("savedDia").toInt(),
                stored("savedHora").toInt(), stored("savedMinuto").toInt(), 0)
            birth.set(Calendar.MILLISECOND, 0)
            model.birthDate = birth
        }
        model.dateFormat = stored("savedFormatoFecha").toInt()
        model.displayMode = stored("savedLenguaje")
    }

    // A touch inside the grid that the chart stored at its last draw selects the column under it.
    private fun pickDay(x: Float, y: Float): Boolean {
        val model = CalendarApp.getInstance()
        if (x < model.leftPadding || x >= model.rightPadding || y < model.topPadding || y > model.bottomPadding) return false
        // Right edge exclusive, bottom edge inclusive; with leftPadding 40 and cellWidth 30, x =
        // 115 gives 75 / 30 = 2.5, truncated to column 2.
        model.selectedDay = ((x - model.leftPadding) / model.cellWidth).toInt()
        chartView.invalidate()
        return true
    }

    fun getCurrentCalendar(): Calendar = Calendar.getInstance()

    // Entry i is the day i - 1 days after calendar, scored by the days (with fractions) since birth.
    fun updateSelvitec(birth: Calendar, calendar: Calendar) {
        val events = CalendarApp.getInstance().events
        events.clear()
        val day = calendar.clone() as Calendar
        day.add(Calendar.DATE, -1)
        // The range is inclusive, so savedDiasVer 7 gives 8 entries, from the day before calendar
        // (i = 0) to six days after it (i = 7).
        for (i in 0..stored("savedDiasVer").toInt()) {
            events.add(SelviTec(day, (day.timeInMillis - birth.timeInMillis) / 86_400_000.0))
            day.add(Calendar.DATE, 1)
        }
    }

    fun refreshDisplay() {
        chartView.n = stored("savedDiasVer").toInt()
        val model = CalendarApp.getInstance()
        // Keeps the selection within the new day count, so day 20 becomes 13 when n drops to 14.
        model.selectedDay = model.selectedDay.coerceIn(0, chartView.n - 1)
    }

    fun getChartView(): SelvitecChartView = chartView
}
