/*
 * A custom View that plots four daily scores (physical, emotional, intellectual and overall) as
 * line curves over a square grid. It also fills text labels and progress bars in the hosting
 * Activity with the values for the selected day. When inicializa is true, onDraw runs updateLabels
 * and then drawCurves, and drawCurves paints the background and the grid before the curves. State
 * is shared through the CalendarApp singleton: events, selectedDay, dateFormat and the background
 * fields are read from it, and drawGrid writes the grid bounds back to it. Scores are mapped
 * linearly from the range -100..100, and exceptions are caught and ignored at several levels.
 */
package app.selvitec

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.weltador.strategy.biorhythmapp.R
import java.util.Calendar
import kotlin.math.min

/**
 * Only the differences x1 - x0 and y1 - y0 are used, so they set the size of the grid. The grid is
 * placed from the view's own origin, and n is the number of curve segments and grid columns.
 */
class SelvitecChartView(var paramContext: Context, var x0: Float, var y0:Float, var x1: Float, var y1: Float, var n: Int)
    : View(paramContext) {
    /**
     * When false, onDraw returns right after super.onDraw and draws nothing of its own.
     */
    var inicializa: Boolean = true

    /**
     * Maps the Calendar weekday constants to three-letter English names, and any other value to an
     * empty string.
     */
    fun weekdayName(dayOfWeek: Int): String {
        return when (dayOfWeek) {
            Calendar.MONDAY -> "Mon"
            Calendar.TUESDAY -> "Tue"
            Calendar.WEDNESDAY -> "Wed"
            Calendar.THURSDAY -> "Thu"
            Calendar.FRIDAY -> "Fri"
            Calendar.SATURDAY -> "Sat"
            Calendar.SUNDAY -> "Sun"
            else -> ""
        }
    }
    /**
     * Maps -100..100 onto 0..100 for the progress bars, so -100 gives 0, 0 gives 50 and 40 gives
     * 70. toInt truncates toward zero, so -33 gives 33.5 and then 33, and values outside the range
     * fall below 0 or above 100.
     */
    fun toProgress(value: Long): Int {
        val min = -100.0
        val max = 100.0
        return (((value.toDouble() - min) * 100.0) / (max - min)).toInt()
    }
    /**
     * Interpolates linearly so that -100 lands on start and +100 on end. With start 900 and end
     * 100, the value 0 gives 900 + 100 * -800 / 200 = 500, and the value 50 gives 300.
     */
    fun scaleValue(value: Long, start: Float, end: Float): Float {
        val min = -100.0f
        val max = 100.0f
        val startPx = start
        val endPx = end
        return startPx + ((value - min) * (endPx - startPx)) / (max - min)
    }
    fun updateLabels(canvas: Canvas)  {
        try {
            // The nine views are looked up by id on every draw, so the Activity layout must
            // contain all of them.
            var fis = (paramContext as Activity).findViewById<TextView>(R.id.textViewFis)
            var emo = (paramContext as Activity).findViewById<TextView>(R.id.textViewEmo)
            var inte = (paramContext as Activity).findViewById<TextView>(R.id.textViewInt)
            var res = (paramContext as Activity).findViewById<TextView>(R.id.textViewRes)
            var prfis = (paramContext as Activity).findViewById<ProgressBar>(R.id.progressBarFis)
            var premo = (paramContext as Activity).findViewById<ProgressBar>(R.id.progressBarEmo)
            var printe = (paramContext as Activity).findViewById<ProgressBar>(R.id.progressBarInt)
            var prres = (paramContext as Activity).findViewById<ProgressBar>(R.id.progressBarRes)
            var fecha = (paramContext as Activity).findViewById<TextView>(R.id.textViewFecha)
            // Entry selectedDay + 1 is the shown day and selectedDay the day before it, for the trend arrows.
            // An index out of range or a context that is not an Activity throws here. The catch
            // below swallows it and leaves the labels as they were.
            var curr = CalendarApp.getInstance().events[CalendarApp.getInstance().selectedDay+1]
            var prew = CalendarApp.getInstance().events[CalendarApp.getInstance().selectedDay]
            fecha.text = formatDate(curr.date)
            // Gives text such as "Physical ▲ 42" when the previous day scored 30 and the shown day
            // 42.
            fis.text = "Physical "+trendArrow(prew.physicalScore, curr.physicalScore)+" "+ curr.physicalScore
            prfis.progress = toProgress(curr.physicalScore)
            emo.text = "Emotion "+trendArrow(prew.emotionalScore, curr.emotionalScore)+" "+ curr.emotionalScore
            premo.progress = toProgress(curr.emotionalScore)
            inte.text = "Intellect "+trendArrow(prew.intellectualScore, curr.intellectualScore)+" "+ curr.intellectualScore
            printe.progress = toProgress(curr.intellectualScore)
            res.text = "Result "+trendArrow(prew.overallScore, curr.overallScore)+" "+ curr.overallScore
            prres.progress = toProgress(curr.overallScore)
        } catch (e: Exception) {

        }


    }
    /**
     * Only the direction of the change is shown, never its size.
     */
    fun trendArrow(previous: Long, current: Long): String {
        return when {
            current > previous -> "▲"
            current < previous -> "▼"
            else -> "▬" // horizontal line for equal values
        }
    }
    /**
     * dateFormat 1 gives month/day/year, 2 gives day/month/year, 3 gives year-month-day, and any
     * other value falls back to the same layout as 2. MONTH is zero-based, hence the +1, and
     * nothing is zero-padded. For a Friday with MONTH 2 and DATE 7, format 1 gives "Fri 3/7/"
     * followed by the year.
     */
    fun formatDate(fecha: Calendar): String     {
        var texto=  ""
        try {
            texto =
            when (CalendarApp.getInstance().dateFormat) {
                1 -> "${weekdayName(fecha.get(Calendar.DAY_OF_WEEK))} ${(fecha.get(Calendar.MONTH)+1)}/${fecha.get(Calendar.DATE)}/${fecha.get(Calendar.YEAR)}"
                2 -> "${weekdayName(fecha.get(Calendar.DAY_OF_WEEK))} ${fecha.get(Calendar.DATE)}/${(fecha.get(Calendar.MONTH)+1)}/${fecha.get(Calendar.YEAR)}"
                3 -> "${weekdayName(fecha.get(Calendar.DAY_OF_WEEK))} ${fecha.get(Calendar.YEAR)}-${fecha.get(Calendar.MONTH)+1}-${fecha.get(Calendar.DATE)}"
                else ->
                    "${weekdayName(fecha.get(Calendar.DAY_OF_WEEK))} ${fecha.get(Calendar.DATE)}/${(fecha.get(Calendar.MONTH)+1)}/${fecha.get(Calendar.YEAR)}"
            }
        } catch (e: Exception) { }
        // If reading the format or the fields throws, the empty string is returned.
        return texto
    }
    fun drawCurves(canvas: Canvas) {
        drawBackground(canvas)
        drawGrid(canvas)
        // One stroke paint per score, each 5 px wide, in the order physical, emotional,
        // intellectual and overall.
        val p = Paint()
        p.style = Paint.Style.STROKE
        p.setARGB(255, 255, 105, 97)
        p.strokeWidth = 5.0f
        val s = Paint()
        s.style = Paint.Style.STROKE
        s.setARGB(255, 0, 133, 119)
        s.strokeWidth = 5.0f
        val t = Paint()
        t.style = Paint.Style.STROKE
        t.setARGB(255, 15, 82, 186)
        t.strokeWidth = 5.0f
        val co = Paint()
        co.style = Paint.Style.STROKE
        co.setARGB(255, 34, 34, 34)
        co.strokeWidth = 5.0f
        // This geometry must match drawGrid exactly, or the curves will not line up with the grid
        // lines.
        val gridSizeX = (x1 - x0) * 1.0f
        val gridSizeY = (y1 - y0) * 1.0f
        val gridSize = min(gridSizeX, gridSizeY) //Transform to square
        val paddingTopDyn = (gridSizeY - gridSize) / 2.0f//Center the square vertically
        val paddingLeftDyn = (gridSizeX - gridSize) / 2.0f//Center the square horizontally
        // The n segments need events entries 0..n, so the list must hold at least n + 1
        // items. With n = 0 the loop draws nothing.
        val distx = gridSize /  ((n + 1) * 1.0f)

        // Entry 0 gives the left end of every curve.
        val data = CalendarApp.getInstance().events[0]
        var physicalScore  = data.physicalScore
        var emotionalScore = data.emotionalScore
        var intellectualScore = data.intellectualScore
        var overallScore = data.overallScore
        // For a 600 by 800 area with n = 10, gridSize is 600, paddingTopDyn is 100, distx is about
        // 54.5, startX is about 27.3, startY is about 127.3 and endY is about 672.7.
        val startX = distx / 2.0f + paddingLeftDyn
        val startY = distx / 2.0f + paddingTopDyn
        val endY = gridSize + paddingTopDyn  - distx / 2.0f
        for (i in 1..n) {
            //Get next
            val item = CalendarApp.getInstance().events[i]
            var physicalScore1  = item.physicalScore
            var emotionalScore1 = item.emotionalScore
            var intellectualScore1 = item.intellectualScore
            var overallScore1 = item.overallScore
            //Draw graphs
            // Each segment runs from day i-1 to day i. scaleValue gets (endY, startY) so that -100
            // lands on the bottom edge and +100 on the top, because screen y grows downwards.
            canvas.drawLine(startX+(i-1)*distx, scaleValue(physicalScore, endY, startY), startX+i*distx, scaleValue(physicalScore1, endY, startY), p)
            canvas.drawLine(startX+(i-1)*distx, scaleValue(emotionalScore, endY, startY), startX+i*distx, scaleValue(emotionalScore1, endY, startY), s)
            canvas.drawLine(startX+(i-1)*distx, scaleValue(intellectualScore, endY, startY), startX+i*distx, scaleValue(intellectualScore1, endY, startY), t)
            canvas.drawLine(startX+(i-1)*distx, scaleValue(overallScore, endY, startY), startX+i*distx, scaleValue(overallScore1, endY, startY), co)
            // The current values carry over, so the next segment starts where this one ended.
            physicalScore = physicalScore1
            emotionalScore = emotionalScore1
            intellectualScore = intellectualScore1
            overallScore = overallScore1


        }
    }
    fun drawBackground(canvas: Canvas) {
        // Skipped only when backgroundLeft, backgroundRight and backgroundTop are all zero.
        if (CalendarApp.getInstance().backgroundLeft != 0.0f  || CalendarApp.getInstance().backgroundRight != 0.0f  || CalendarApp.getInstance().backgroundTop != 0.0f) {
            //Draw background
            val rect = ShapeDrawable(RectShape())
            // The float bounds are truncated to whole pixels by toInt.
            rect.setBounds(CalendarApp.getInstance().backgroundLeft.toInt(), CalendarApp.getInstance().backgroundTop.toInt(), CalendarApp.getInstance().backgroundRight.toInt(), CalendarApp.getInstance().backgroundBottom.toInt())
            rect.paint.setColor(CalendarApp.getInstance().backgroundColor)
            rect.draw(canvas)
        }

    }
    fun drawGrid(canvas: Canvas)     {
        //n is the number of columns
        val gridSizeX = (x1 - x0) * 1.0f
        val gridSizeY = (y1 - y0) * 1.0f
        val gridSize = min(gridSizeX, gridSizeY) //Transform to square
        val paddingTopDyn = (gridSizeY - gridSize) / 2.0f//Center the square vertically
        val paddingLeftDyn = (gridSizeX - gridSize) / 2.0f//Center the square horizontally
        // Each cell is distx square. The n + 1 cells span gridSize, and the lines are drawn half a
        // cell in from each edge.
        val distx = gridSize /  ((n + 1) * 1.0f) //Square cell

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.RED
        paint.strokeWidth = 2.0F
        paint.style = Paint.Style.FILL_AND_STROKE

        val startX = distx / 2.0f + paddingLeftDyn
        val startY = distx / 2.0f + paddingTopDyn
        val endX = gridSize + paddingLeftDyn - distx / 2.0f
        val endY = gridSize + paddingTopDyn  - distx / 2.0f
        //Store the grid bounds in the shared data
        CalendarApp.getInstance().setLeftPadding(startX)
        CalendarApp.getInstance().setRightPadding(endX)
        CalendarApp.getInstance().setTopPadding(startY)
        CalendarApp.getInstance().setBottomPadding(endY)
        CalendarApp.getInstance().setCellWidth(distx)

        val paint1 = Paint()
        paint1.setARGB(255, 255, 0, 0) // Red color: Alpha = 255, Red = 255, Green = 0, Blue = 0

        paint1.style = Paint.Style.STROKE

// Set the dash and gap lengths for the dashed line effect
        val dashLength = 10.0f
        val gapLength = 10.0f
        val phase = 0.0f

        // Each dash is 10 px on followed by 10 px off, starting with no offset.
        paint1.pathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength, dashLength, gapLength), phase)

            paint1.strokeWidth = 2.0F
            // Draws n + 1 vertical lines: the first and last are solid red, and the inner ones are
            // dashed. With n = 0 the single line at i = 0 is solid.
            for (i in 0..n) {
                if (i == 0 || i == n) {
                    canvas.drawLine(startX + i * distx, startY, startX + i * distx, endY, paint)
                } else {
                    canvas.drawLine(startX + i * distx, startY, startX + i * distx, endY, paint1)
                }
            }
            // The grid spans endY - startY = gridSize - distx = n * distx vertically. So this line
            // is the +100 level, the next is the -100 level, and the one at n / 2 is the zero
            // level. Float arithmetic keeps it centred when n is odd.
            canvas.drawLine(startX, startY + 0 * distx, endX, startY + 0 * distx, paint)
            canvas.drawLine(startX, startY + (distx * n), endX, startY + (distx * n), paint)
            canvas.drawLine(startX, startY + (distx * n / 2), endX, startY + (distx * n / 2), paint)

    }
    override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            if (!inicializa) {
                return
            }
            // If events holds fewer than n + 1 items, drawCurves throws partway through and the
            // segments already drawn stay on screen.
            try {
                updateLabels(canvas)
                drawCurves(canvas)
            } catch (e: Exception)
            {

            }
    }

}
