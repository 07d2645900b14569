package app.selvitec;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Mutable settings and data for the calendar display. Getters hand out the stored objects
 * themselves, so changes made through them reach every holder of this model.
 */
public final class CalendarModel {
    private Calendar startDate;
    private Calendar endDate;
    private int monthCount;
    private String displayMode;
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
    private int dayTextColor;
    private float cellHeight;
    private float columnSpacing;
    private float rowSpacing;
    private float headerHeight;
    private int weekStartDay;
    private int monthOffset;
    public CalendarModel() {
        super();
        // Colors are packed ARGB ints; alpha 0xFF makes each fully opaque.
        this.todayColor = Color.argb(0xFF, 0x9D, 0xBA, 0xD5);
        this.eventColor = Color.argb(0xFF, 0xFF, 0x69, 0x61);
        this.selectedColor = Color.argb(0xFF, 0x00, 0x85, 0x77);
        this.dayColor = Color.argb(0xFF, 0xB8, 0xB7, 0x99);
        this.dayTextColor = Color.argb(0xFF, 0x90, 0x8F, 0x71);

        // Start and end get separate Calendar instances, both at the current moment, so moving one
        // with add or set never moves the other.
        Calendar newStartDate = Calendar.getInstance();
        this.startDate = newStartDate;

        Calendar newEndDate = Calendar.getInstance();
        this.endDate = newEndDate;
        // Shows one month by default; the layout floats, week start day and month offset stay 0
        // until set.
        this.monthCount = 1;
        this.displayMode = "E";
        this.events = new ArrayList();
    }

    public final Calendar getStartDate() {
        return this.startDate;
    }

    /**
     * Stores the reference without copying; later changes to the caller's Calendar show up here.
     */
    public final void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public final Calendar getEndDate() {
        return this.endDate;
    }

    public final void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public final int getMonthCount() {
        return this.monthCount;
    }

    public final void setMonthCount(int count) {
        this.monthCount = count;
    }

    public final String getDisplayMode() {
        return this.displayMode;
    }

    public final void setDisplayMode(String mode) {
        this.displayMode = mode;
    }

    /**
     * Returns the live list, not a copy; adding or clearing through it changes the model's events.
     */
    public final ArrayList<SelviTec> getEvents() {
        return this.events;
    }

    public final int getMonthOffset() {
        return this.monthOffset;
    }

    public final void setMonthOffset(int offset) {
        this.monthOffset = offset;
    }

    public final int getDayTextColor() {
        return this.dayTextColor;
    }

    public final float getCellWidth() {
        return this.cellWidth;
    }

    public final void setCellWidth(float width) {
        this.cellWidth = width;
    }

    public final float getCellHeight() {
        return this.cellHeight;
    }

    public final void setCellHeight(float height) {
        this.cellHeight = height;
    }

    public final float getColumnSpacing() {
        return this.columnSpacing;
    }

    public final void setColumnSpacing(float spacing) {
        this.columnSpacing = spacing;
    }

    public final float getRowSpacing() {
        return this.rowSpacing;
    }

    public final void setRowSpacing(float spacing) {
        this.rowSpacing = spacing;
    }

    public final float getHeaderHeight() {
        return this.headerHeight;
    }

    public final void setHeaderHeight(float headerHeight) {
        this.headerHeight = headerHeight;
    }

    public final int getWeekStartDay() {
        return this.weekStartDay;
    }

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

    public final void setRightPadding(float rightPadding) {
        this.rightPadding = rightPadding;
    }
}
