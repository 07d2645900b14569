/*
 * Checks two helpers of the chart view, built on a bare Robolectric activity with a 100 by 100
 * frame and 7 days.
 */
package app.selvitec

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SelvitecChartViewTest {

    private val chart = SelvitecChartView(Robolectric.buildActivity(Activity::class.java).get(), 0.0f, 0.0f, 100.0f, 100.0f, 7)

    @Test
    fun formatDateTakesMonthDayYearForFormat1AndDayMonthYearForAnUnknownOne() {
        val day = Calendar.getInstance()
        day.set(2024, Calendar.MARCH, 5)
        // The format is set on the shared singleton before each call. Format 1 gives
        // month/day/year, and 9, an unknown format, falls back to day/month/year.
        val expected = mapOf(1 to "Tue 3/5/2024", 9 to "Tue 5/3/2024")
        for ((format, text) in expected) {
            CalendarApp.getInstance().dateFormat = format
            assertEquals(text, chart.formatDate(day))
        }
    }

    @Test
    fun trendArrowIsALineForAnUnchangedScore() {
        assertEquals("▬", chart.trendArrow(4, 4))
    }
}
