package app.selvitec;

import java.util.Calendar;

/**
 * A class representing the selvitec values of one day.
 * Holds the physical, emotional and intellectual scores (-100 to 100) and their average as the overall score.
 * @constructor
 * Creates a SelviTec for the supplied date and calculates the Physical, Emotional, Intellectual and Overall scores
 * @param fecha References the target date in the calendar
 * @param days References the number of days used as the position in each cycle
 */
public final class SelviTec {
    private long physicalScore;
    private long emotionalScore;
    private long intellectualScore;
    private long overallScore;
    private Calendar date;
    /**
     *  A method to get the physical score
     */
    public final long getPhysicalScore() {
        return this.physicalScore;
    }
    /**
     *  A method to get the emotional score
     */
    public final long getEmotionalScore() {
        return this.emotionalScore;
    }
    /**
     *  A method to get the intellectual score
     */
    public final long getIntellectualScore() {
        return this.intellectualScore;
    }
    /**
     *  A method to get the overall score
     */
    public final long getOverallScore() {
        return this.overallScore;
    }
    /**
     *  A method to get the date
     */
    public final Calendar getDate() {
        return this.date;
    }

    /**
     * Each score is round(100 * sin(2π * days / cycle)). For days = 7: physical 94, emotional 100,
     * intellectual 97, overall 97. days = 0 gives all zeros.
     */
    public SelviTec(Calendar fecha, double days) {
        super();

        this.date = Calendar.getInstance();

        // Cloned so later changes to the caller's Calendar do not alter this day's date.
        this.date = (Calendar) fecha.clone();

        int physicalCycle = 23;//length of physical cycle
        int emotionalCycle = 28;//length of emotional cycle
        int intellectualCycle = 33;//length of intellectual cycle

        double piValue = 2.0 * Math.PI;//we need some trigonometric arithmetik here
        double physicalDouble = Math.sin((piValue * days) / physicalCycle);//position in the physical cycle, -1 to 1
        double emotionalDouble = Math.sin((piValue * days) / emotionalCycle);//position in the emotional cycle, -1 to 1
        double intellectualDouble = Math.sin((piValue * days) / intellectualCycle);//position in the intellectual cycle, -1 to 1

        // Math.round on a double returns long, hence the long fields.
        physicalScore = Math.round(100 * physicalDouble);
        emotionalScore = Math.round(100 * emotionalDouble);
        intellectualScore = Math.round(100 * intellectualDouble);
        // Averages the unrounded values, so it can differ by one from the mean of the three
        // rounded scores.
        overallScore = Math.round(100 * ((physicalDouble + emotionalDouble + intellectualDouble) / 3));
    }
}
