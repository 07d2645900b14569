/*
 * An edit screen for a date, hour, minute, days-to-show count, date format and language, which
 * receives its starting values as string extras and returns them the same way. onCreate sets up
 * the pickers and buttons and fills the widgets from the extras; if the saved year is 0, it opens
 * the date dialog instead. The date lives only in three text views: the dialog callback fills them
 * through showDate, and saveAndReturn reads them back. The month is shown 1-based but passed in
 * and out 0-based.
 */
package com.weltador.strategy.biorhythmapp

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import java.util.Calendar

class DateEditActivity : Activity(), View.OnClickListener {

    private var calendar: Calendar = Calendar.getInstance()
    /**
     * Assigned in onPickDateClick before it is shown; nothing else reads it.
     */
    lateinit var datePickerDialog: DatePickerDialog


    private fun onSaveClick(view: View) {

        saveAndReturn()

    }

    /**
     * The caller gets RESULT_CANCELED with an intent holding no extras.
     */
    private fun onCancelClick(view: View) {

        val intent = Intent()

        setResult(RESULT_CANCELED, intent)

        this.finish()

    }

    private fun onPickDateClick(view: View) {

        try {

            // A fresh Calendar each click means the dialog always opens on today's date, not on
            // the last pick.
            calendar = Calendar.getInstance()

            val year: Int = calendar.get(Calendar.YEAR)

            val month: Int = calendar.get(Calendar.MONTH)

            val day: Int = calendar.get(Calendar.DAY_OF_MONTH)

            // The listener gets a 0-based monthOfYear, and showDate adds 1 for display, so picking
            // March passes 2 and shows 3.
            datePickerDialog = DatePickerDialog(this, { datePicker,
                                                        year, monthOfYear, dayOfMonth ->

                showDate(dayOfMonth, monthOfYear, year)

            }, year, month, day)

            // Capping at the current time keeps future dates out of the picker.
            datePickerDialog.getDatePicker().maxDate = System.currentTimeMillis()

            datePickerDialog.show()

        } catch (ex: Exception) {

        }

    }

    /**
     * Expects a 0-based month and writes the three values into the text views that saveAndReturn
     * later parses.
     */
    fun showDate(day: Int, month: Int, year: Int) {

        val textViewAnio = findViewById<TextView>(R.id.textViewAnio)

        val textViewMes = findViewById<TextView>(R.id.textViewMonth)

        val textViewDay = findViewById<TextView>(R.id.textViewDay)


        textViewAnio.setText(year.toString())

        textViewMes.setText((month + 1).toString())

        textViewDay.setText(day.toString())

    }

    override fun onClick(view: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.fecha)

        // These ranges match the bounds that saveAndReturn checks for hour and minute.
        val timePickerHora = findViewById<NumberPicker>(R.id.numPickHora)

        timePickerHora.minValue = 0

        timePickerHora.maxValue = 23

        val timePickerMinuto = findViewById<NumberPicker>(R.id.numPickMinuto)

        timePickerMinuto.minValue = 0

        timePickerMinuto.maxValue = 59

        val buttonSave = findViewById<Button>(R.id.bSave)

        buttonSave.setOnClickListener { onSaveClick(it) }

        val buttonCancel = findViewById<Button>(R.id.bCancel)

        buttonCancel.setOnClickListener { onCancelClick(it) }

        val buttonConfigDate = findViewById<Button>(R.id.bConfigDate)

        buttonConfigDate.setOnClickListener { onPickDateClick(it) }

        // Each numeric extra must be present and parse as an Int: a missing one throws through !!,
        // and non-numeric text throws NumberFormatException. Only savedLenguaje may be null.
        val savedAnio = getIntent().getStringExtra("savedAnio")!!.toInt()

        val savedMes = getIntent().getStringExtra("savedMes")!!.toInt()

        val savedDia = getIntent().getStringExtra("savedDia")!!.toInt()

        val savedHora = getIntent().getStringExtra("savedHora")!!.toInt()

        val savedMinuto = getIntent().getStringExtra("savedMinuto")!!.toInt()

        val savedDiasVer = getIntent().getStringExtra("savedDiasVer")!!.toInt()

        val savedFormatoFecha = getIntent().getStringExtra("savedFormatoFecha")!!.toInt()

        val savedLenguaje = getIntent().getStringExtra("savedLenguaje")

        val rbutton7 = findViewById<RadioButton>(R.id.s7)

        val rbutton14 = findViewById<RadioButton>(R.id.s14)

        val rbutton21 = findViewById<RadioButton>(R.id.s21)

        val rbutton28 = findViewById<RadioButton>(R.id.s28)

        // Any count other than 7, 14, 21 or 28 selects 7, the same default saveAndReturn uses.
        when (savedDiasVer) {

            7 -> rbutton7.setChecked(true)

            14 -> rbutton14.setChecked(true)

            21 -> rbutton21.setChecked(true)

            28 -> rbutton28.setChecked(true)

            else -> rbutton7.setChecked(true)

        }

        val rbutton1 = findViewById<RadioButton>(R.id.f1)

        val rbutton2 = findViewById<RadioButton>(R.id.f2)

        val rbutton3 = findViewById<RadioButton>(R.id.f3)

        // An unknown format number selects format 2, matching the default in saveAndReturn.
        when (savedFormatoFecha) {

            1 -> rbutton1.setChecked(true)

            2 -> rbutton2.setChecked(true)

            3 -> rbutton3.setChecked(true)

            else -> rbutton2.setChecked(true)

        }

        val beng = findViewById<RadioButton>(R.id.seng)

        val bspa = findViewById<RadioButton>(R.id.sspa)

        // A null or unrecognised language code selects English.
        when (savedLenguaje) {

            "E" -> beng.setChecked(true)

            "S" -> bspa.setChecked(true)

            else -> beng.setChecked(true)

        }

        // A year of 0 means no date is stored yet, so the date dialog opens at once. Otherwise the
        // stored 0-based month is shown plus one: savedMes "0" displays "1".
        if (savedAnio == 0) {

            buttonConfigDate.performClick()

        } else {

            val textViewAnio = findViewById<TextView>(R.id.textViewAnio)

            val textViewMes = findViewById<TextView>(R.id.textViewMonth)

            val textViewDay = findViewById<TextView>(R.id.textViewDay)

            textViewAnio.setText(savedAnio.toString())

            textViewMes.setText((savedMes + 1).toString())

            textViewDay.setText(savedDia.toString())

            timePickerHora.value = savedHora

            timePickerMinuto.value = savedMinuto

        }

    }

    /**
     * Checks run in order (date, hour, minute). Each failure shows a toast and returns without
     * finishing, so the user stays on the screen.
     */
    fun saveAndReturn() {

        val textViewAnio = findViewById<TextView>(R.id.textViewAnio)

        val textViewMes = findViewById<TextView>(R.id.textViewMonth)

        val textViewDia = findViewById<TextView>(R.id.textViewDay)

        val timePickerHora = findViewById<NumberPicker>(R.id.numPickHora)

        val timePickerMinuto = findViewById<NumberPicker>(R.id.numPickMinuto)

        var anio: Int
        var mes: Int
        var dia: Int
        val hora: Int
        val minuto: Int


        try {

            // Empty or non-numeric text, for example before any date is picked, throws here and
            // lands in the catch below.
            anio = textViewAnio.text.toString().toInt()
            mes = textViewMes.text.toString().toInt() - 1
            dia = textViewDia.text.toString().toInt()

            val calendario = Calendar.getInstance()

            calendario.set(anio, mes, dia, 0, 0)

        } catch (ex: Exception) {

            Toast.makeText(getApplicationContext(), "Error in parameter Date", Toast.LENGTH_SHORT).show()
            return

        }


        try {

            // The picker ranges already hold these values within bounds, so the checks below back
            // up those ranges.
            hora = timePickerHora.value

            if (hora < 0 || hora > 23) {

                Toast.makeText(getApplicationContext(), "Error in parameter Hour", Toast.LENGTH_SHORT).show()
                return

            }


        } catch (ex: Exception) {
            Toast.makeText(getApplicationContext(), "Error in parameter Hour", Toast.LENGTH_SHORT).show()

            return

        }

        try {

            minuto = timePickerMinuto.value

            if (minuto < 0 || minuto > 59) {

                Toast.makeText(getApplicationContext(), "Error in parameter Minute", Toast.LENGTH_SHORT).show()
                return

            }


        } catch (ex: Exception) {
            Toast.makeText(getApplicationContext(), "Error in parameter Minute", Toast.LENGTH_SHORT).show()

            return

        }


        val radio_b7 = findViewById<RadioButton>(R.id.s7);

        val radio_b14 = findViewById<RadioButton>(R.id.s14);

        val radio_b21 = findViewById<RadioButton>(R.id.s21);

        val radio_b28 = findViewById<RadioButton>(R.id.s28);

        // If no button is checked, the count stays 7.
        var diasVer = 7;

        if (radio_b7.isChecked()) diasVer = 7 else if (radio_b14.isChecked()) diasVer = 14
        else if (radio_b21.isChecked()) diasVer = 21 else if (radio_b28.isChecked()) diasVer = 28

        val radio_b1 = findViewById<RadioButton>(R.id.f1);

        val radio_b2 = findViewById<RadioButton>(R.id.f2);

        val radio_b3 = findViewById<RadioButton>(R.id.f3);

        var formatoFecha = 2;

        if (radio_b1.isChecked()) formatoFecha = 1 else if (radio_b2.isChecked()) formatoFecha = 2 else if (radio_b3.isChecked()) formatoFecha = 3

        val radio_beng = findViewById<RadioButton>(R.id.seng);

        val radio_bspa = findViewById<RadioButton>(R.id.sspa);

        // The code is English unless the Spanish button is checked.
        var lenguaje = "E"

        if (radio_bspa.isChecked()) lenguaje = "S"

        val data = Intent()

        // These parses repeat the first try block on the same text, which already parsed. The
        // month drops back to 0-based: a shown "3" is returned as "2", which onCreate shows again
        // as "3".
        anio = textViewAnio.text.toString().toInt()
        mes = textViewMes.text.toString().toInt() - 1
        dia = textViewDia.text.toString().toInt()


        // Every value goes back as a string under the key onCreate reads, so the result can serve
        // as the next launch's extras.
        data.putExtra("savedAnio", anio.toString())

        data.putExtra("savedMes", mes.toString())

        data.putExtra("savedDia", dia.toString())

        val savedHora = timePickerHora.value

        data.putExtra("savedHora", savedHora.toString())

        val savedMinuto = timePickerMinuto.value

        data.putExtra("savedMinuto", savedMinuto.toString())

        data.putExtra("savedDiasVer", diasVer.toString())

        data.putExtra("savedFormatoFecha", formatoFecha.toString())

        data.putExtra("savedLenguaje", lenguaje)

        setResult(RESULT_OK, data);

        finish();

    }

}
