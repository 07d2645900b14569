/*
 * Runnable that updates the activity from the app's birth date and the current calendar, refreshes
 * its display, then asks the chart view to redraw.
 */
package com.weltador.strategy.biorhythmapp

import app.selvitec.CalendarApp

internal class ClockRefresher(private val activity: MainActivity) : Runnable {

	override fun run() {
		val calendar = activity.getCurrentCalendar()

		activity.updateSelvitec(CalendarApp.getInstance().getBirthDate(), calendar)

		activity.refreshDisplay()

		try
		{
			activity.getChartView().invalidate()
		}
		catch (ex: Exception)
		{
			// redraw failures are ignored
		}

		return
	}
}
