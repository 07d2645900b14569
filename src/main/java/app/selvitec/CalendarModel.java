/*
 * Holds the shared settings and data behind a calendar display: dates, format and mode, a list of
 * SelviTec entries, layout sizes, colours, and week start and selected day numbers. Every member
 * is a plain getter or setter with no checks or derived values. Objects go in and out by reference
 * and are never copied, so mutating a returned Calendar or list changes what every other reader
 * sees.
 */
package app.selvitec;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Calendar;

public final class CalendarModel {
    private Calendar birthDate;
    private Calendar endDate;
    private int dateFormat;
    private String displayMode;
    /**
     * Starts as an empty list in the constructor; getEvents hands out this same list, so entries
     * are added and removed in place.
     */
    private ArrayList<SelviTec> events;
    private float cellWidth;
    private float rightPadding;
    private float leftPadding;
    private float bottomPadding;
    private float topPadding;
    private int todayColor;
    private int eventColor;
    private int selectedColor;
    private int dayColor;
    private int backgroundColor;
    private float backgroundLeft;
    private float backgroundRight;
    private float backgroundTop;
    private float backgroundBottom;
    private int weekStartDay;
    private int selectedDay;
    public CalendarModel() {
        super();
        // Each colour is one packed ARGB int, and alpha 0xFF makes all five defaults fully opaque.
        this.todayColor = Color.argb(0xFF, 0x9D, 0xBA, 0xD5);
        this.eventColor = Color.argb(0xFF, 0xFF, 0x69, 0x61);
        this.selectedColor = Color.argb(0xFF, 0x00, 0x85, 0x77);
        this.dayColor = Color.argb(0xFF, 0xB8, 0xB7, 0x99);
        this.backgroundColor = Color.argb(0xFF, 0x90, 0x8F, 0x71);

        // Birth and end dates get separate Calendar instances, both at the current moment, so moving one
        // with add or set never moves the other.
        Calendar newBirthDate = Calendar.getInstance();
        this.birthDate = newBirthDate;

        Calendar newEndDate = Calendar.getInstance();
        this.endDate = newEndDate;
        // Date format 1 by default; the layout floats, week start day and selected day stay 0
        // until set.
        this.dateFormat = 1;
        // Display mode starts as the one-letter string "E"; setDisplayMode replaces it with any
        // string, null included.
        this.displayMode = "E";
        this.events = new ArrayList();
    }

    /**
     * Returns the stored Calendar itself, so calling add or set on the result moves the model's
     * birth date too.
     */
    public final Calendar getBirthDate() {
        return this.birthDate;
    }

    /**
     * Keeps the caller's reference rather than a clone, so later edits to that Calendar also
     * change this model; null is stored as given.
     */
    public final void setBirthDate(Calendar birthDate) {
        this.birthDate = birthDate;
    }

    public final Calendar getEndDate() {
        return this.endDate;
    }

    /**
     * Same reference behaviour as setBirthDate: the given Calendar is shared, not copied.
     */
    public final void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public final int getDateFormat() {
        return this.dateFormat;
    }

    public final void setDateFormat(int format) {
        this.dateFormat = format;
    }

    public final String getDisplayMode() {
        return this.displayMode;
    }

    public final void setDisplayMode(String mode) {
        this.displayMode = mode;
    }

    public final ArrayList<SelviTec> getEvents() {
        return this.events;
    }

    public final int getSelectedDay() {
        return this.selectedDay;
    }

    /**
     * Stores any int without a range check; the field reads 0 until first set.
     */
    public final void setSelectedDay(int day) {
        this.selectedDay = day;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final float getCellWidth() {
        return this.cellWidth;
    }

    public final void setCellWidth(float width) {
        this.cellWidth = width;
    }

    public final float getBackgroundLeft() {
        return this.backgroundLeft;
    }

    /**
     * Each background edge is stored independently, with no ordering enforced between left, right,
     * top and bottom.
     */
    public final void setBackgroundLeft(float left) {
        this.backgroundLeft = left;
    }

    public final float getBackgroundRight() {
        return this.backgroundRight;
    }

    public final void setBackgroundRight(float right) {
        this.backgroundRight = right;
    }

    public final float getBackgroundTop() {
        return this.backgroundTop;
    }

    public final void setBackgroundTop(float top) {
        this.backgroundTop = top;
    }

    public final float getBackgroundBottom() {
        return this.backgroundBottom;
    }

    public final void setBackgroundBottom(float backgroundBottom) {
        this.backgroundBottom = backgroundBottom;
    }

    public final int getWeekStartDay() {
        return this.weekStartDay;
    }

    /**
     * Stored as given with no range check, and reads 0 because the constructor never sets it.
     */
    public final void setWeekStartDay(int weekStartDay) {
        this.weekStartDay = weekStartDay;
    }

    public final float getBottomPadding() {
        return this.bottomPadding;
    }

    public final void setBottomPadding(float bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public final float getTopPadding() {
        return this.topPadding;
    }

    public final void setTopPadding(float topPadding) {
        this.topPadding = topPadding;
    }

    public final float getLeftPadding() {
        return this.leftPadding;
    }

    public final void setLeftPadding(float leftPadding) {
        this.leftPadding = leftPadding;
    }

    public final float getRightPadding() {
        return this.rightPadding;
    }

    /**
     * Like the other paddings and cellWidth, this float stays 0 until a caller sets it.
     */
    public final void setRightPadding(float rightPadding) {
        this.rightPadding = rightPadding;
    }
}
