/*
 * Keeps one process-wide CalendarModel, created when the class loads. The static getInstance and
 * the Companion's getInstance both return that same object, so every caller shares its state.
 */
package app.selvitec;

import android.app.Application;

public final class CalendarApp extends Application {
    public static final Companion Companion = new Companion();
    private static CalendarModel instance = new CalendarModel();

    public static final CalendarModel getInstance() {
        return CalendarApp.instance;
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public final CalendarModel getInstance() {
            return CalendarApp.getInstance();
        }
    }
}
