/*
 * Drives DateEditActivity with the eight extras MainActivity sends, then checks what it shows and
 * what it returns on Save and Cancel. open() builds that intent around a chosen year, where "0"
 * means no birth date.
 */
package com.weltador.strategy.biorhythmapp

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DateEditActivityTest {

    private fun open(year: String): DateEditActivity {
        val intent = Intent()
        // The month is zero-based, so "4" must appear as 5 and must come back unchanged as "4".
        val extras = mapOf("savedAnio" to year, "savedMes" to "4", "savedDia" to "17", "savedHora" to "6",
            "savedMinuto" to "30", "savedDiasVer" to "21", "savedFormatoFecha" to "1", "savedLenguaje" to "S")
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return Robolectric.buildActivity(DateEditActivity::class.java, intent).setup().get()
    }

    @Test
    fun saveReturnsTheShownValuesWithTheChangedChoices() {
        val activity = open("1990")
        assertEquals(listOf("17", "5", "1990"),
            listOf(R.id.textViewDay, R.id.textViewMonth, R.id.textViewAnio).map { activity.findViewById<TextView>(it).text.toString() })
        // The radio buttons follow the extras: 21 days, format 1 and language "S".
        assertTrue(listOf(R.id.s21, R.id.f1, R.id.sspa).all { activity.findViewById<RadioButton>(it).isChecked })

        activity.findViewById<RadioButton>(R.id.s28).performClick()
        activity.findViewById<RadioButton>(R.id.seng).performClick()
        activity.findViewById<Button>(R.id.bSave).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        // Only the clicked choices change, 21 to 28 and "S" to "E". The date and time come back as
        // received.
        assertEquals(listOf("1990", "4", "17", "6", "30", "28", "1", "E"),
            listOf("savedAnio", "savedMes", "savedDia", "savedHora", "savedMinuto", "savedDiasVer", "savedFormatoFecha", "savedLenguaje")
                .map { result.getStringExtra(it) })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoDateThePickerOpensAndSaveShowsTheErrorAndStaysOpen() {
        val activity = open("0")
        // With year "0" the date picker opens as soon as the screen starts. Dismissing it leaves
        // no date, so Save shows the error toast and does not finish.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        activity.findViewById<Button>(R.id.bSave).performClick()

        assertEquals("Error in parameter Date", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun cancelReturnsNothing() {
        val activity = open("1990")
        activity.findViewById<Button>(R.id.bCancel).performClick()

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // Cancel sets RESULT_CANCELED with an intent that carries no extras, which MainActivity
        // ignores.
        assertNull(shadowOf(activity).resultIntent.extras)
        assertTrue(activity.isFinishing)
    }
}
