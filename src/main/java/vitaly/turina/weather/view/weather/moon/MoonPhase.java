/*
 * Astronomical moon-phase calculations for the date held in a Calendar. getIllumination converts
 * the calendar to a Julian day and passes it to computeIllumination. That method advances solar
 * and lunar angles from a fixed epoch, using solveKepler and arcTangent, and returns the lit
 * percentage, made negative once the age angle passes 180 degrees. getPhaseIndex uses a separate
 * integer day-of-year formula to return an index from 0 to 7. Each call recomputes from the stored
 * calendar, and computeIllumination also writes the static phaseAge shared by all instances.
 */
package vitaly.turina.weather.view.weather.moon;

import java.util.Calendar;

public class MoonPhase {

    /**
     * Static, so each computeIllumination call, from any instance, overwrites it.
     */
    private static double phaseAge;
    /**
     * julianDay and illumination hold the results of the latest getIllumination call.
     */
    private double julianDay;
    private double illumination;
    private Calendar calendar;

    /**
     * Days before each month in a non-leap year, January at index 0.
     */
    public static final int[] DAYS_BEFORE_MONTH = {0, 31, 59,
            90, 120, 151,
            181, 212, 243,
            273, 304, 334
    };
    public static final int[] GREGORIAN_START = {1582, 10, 5, 14};

    public MoonPhase(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Maps any angle into [0, 360), negatives included: -30 becomes 330 and 725 becomes 5.
     */
    public static double normalizeDegrees(double degrees) {
        return degrees - (360.0 * Math.floor(degrees / 360.0));
    }

    //Вычисление юлианской даты
    public static double toJulianDay(Calendar calendar) {
        // Sums a whole-day count from year, month and day, subtracts 1524.5, then adds b and the
        // elapsed fraction of the day.
        long year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Calendar months are zero-based; January and February become months 13 and 14 of the
        // previous year, so January 2024 gives adjustedYear 2023 and adjustedMonth 13.
        int adjustedMonth = month + 1;
        long adjustedYear = year;
        if (adjustedMonth <= 2) {
            adjustedYear--;
            adjustedMonth += 12;
        }
        long b = 0;

        // григорианская поправка начиная с 5 октября 1582 (месяц здесь с нуля)
        if ((year > 1582)
                || ((year == 1582)
                && ((month > 9)
                || ((month == 9) && (day >= 5))))) {
            // For adjustedYear 2000, a = 20 and b = 2 - 20 + 5 = -13; earlier dates keep b = 0.
            // The cutover test reads the unadjusted year and month.
            int a = (int) (adjustedYear / 100);
            b = (2 - a) + (a / 4);
        }

        // Each casted term is truncated before summing, and the time of day is added as seconds
        // over 86400, so 18:00:00 adds 0.75.
        return b + ((long) ((adjustedYear + 4716) * 365.25)
                + (int) (30.6001 * (adjustedMonth + 1))
                + day) - 1524.5
                + (second + 60L * (minute + hour * 60L)) / 86400.0;
    }

    /**
     * Divisible by 4 but not by 100, unless by 400: 1900 is not leap, 2000 is.
     */
    private static boolean isLeapYear(final int year) {
        return ((year % 4) == 0) && (((year % 400) == 0) || ((year % 100) != 0));
    }

    public static double toRadians(double degrees) {
        return Math.PI / 180 * degrees;
    }

    /**
     * Builds an index from the day of year plus a year-based correction c, which is kept in the
     * range 1 to 30.
     */
    private static int computePhaseIndex(Calendar calendar) {
        // Indexed by one-based month and one day lower than DAYS_BEFORE_MONTH, so January 1 gives
        // dayOfYear 0 and February 1 gives 31; slot 0 serves the clamp below.
        int[] daysBeforeMonth = new int[]{-1, -1, 30, 58, 89, 119, 150, 180, 211, 241, 272, 303, 333};
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        double dayOfYear = date + hour / 24 + minute / 1440 + second / 86400;
        // Out-of-range months fall back to slot 0 instead of indexing past the table.
        if ((month < 0) || (month > 12)) {
            month = 0;
        }
        dayOfYear += daysBeforeMonth[month];
        // From March on, a leap year adds one day.
        if ((month > 2) && (isLeapYear(year))) {
            dayOfYear++;
        }
        int a = (year / 100) + 1;
        int b = year % 19 + 1;
        int c = ((11 * b) + 20 + ((8 * a + 5) / 25) - 5 - ((3 * a) / 4 - 12)) % 30;

        // Java's % keeps the dividend's sign, so a negative remainder is shifted up by 30 and a
        // zero becomes 30.
        if (c <= 0) {
            c += 30;
        }
        if (((c == 25) && (b > 11)) || (c == 24)) {
            c++;
        }
        // % 177 gives 0 to 176 and / 22 gives 0 to 8; & 7 folds 8 back to 0, so 176 yields index 0
        // and the result stays in 0 to 7.
        return (((c + (int) dayOfYear) * 6 + 11) % 177) / 22 & 7;
    }

    public static double toDegrees(double radians) {
        return 180 / Math.PI * radians;
    }

    /**
     * Newton's method on E - k sin E = M with k = 0.016718, in radians: starting from E = M, each
     * step subtracts the residual over the derivative 1 - k cos E until the residual is at most
     * 1e-6. Input is in degrees, output in radians.
     */
    public static double solveKepler(double meanAnomaly) {
        double delta;
        double E = meanAnomaly = toRadians(meanAnomaly);

        do {
            delta = E - (0.016718 * Math.sin(E)) - meanAnomaly;
            E -= delta / (1.0 - (0.016718 * Math.cos(E)));
        } while ((Math.abs(delta) - 1.0E-06) > 0.0);
        return E;
    }

    public static double computeIllumination(double julianDay) {
        // d counts days from a fixed Julian day. The lunar longitude gets several periodic
        // corrections, and its difference D from the solar longitude S gives (1 - cos D) / 2 as a
        // percentage: D = 90 gives 50, while D = 270 also gives 50 but returns -50 because its
        // normalized value exceeds 180.
        double d = julianDay - 2444238.5;
        double altD = 0.9856473320990837 * d;
        double D = normalizeDegrees(altD);
        double altM = D + 278.83354 - 282.596403;
        double M = normalizeDegrees(altM);
        double E = solveKepler(M);

        // Applies tan(v/2) = sqrt(factor) * tan(E/2) to the Kepler solution, then adds a fixed
        // longitude to get S.
        double Snew = Math.sqrt(1.0340044870138985) * Math.tan(E / 2.0);
        double altVS = 2.0 * toDegrees(arcTangent(Snew));
        double altS = altVS + 282.596403;
        double S = normalizeDegrees(altS);

        double L = normalizeDegrees((13.1763966 * d) + 64.975464);
        double altMM = L - (0.1114041 * d) - 349.383063;

        double MM = normalizeDegrees(altMM);
        double Ev = 1.2739 * Math.sin(toRadians(2.0 * (L - S) - MM));

        double Ae = 0.1858 * Math.sin(toRadians(M));
        double A3 = 0.37 * Math.sin(toRadians(M));

        double MMM = (MM + Ev - Ae) - A3;

        double Eq = 6.2886 * Math.sin(toRadians(MMM));

        double A4 = 0.214 * Math.sin(toRadians(2.0 * MMM));

        double LP = A4 + (Eq + (L + Ev) - Ae);

        double Va = 0.6583 * Math.sin(toRadians(2.0 * (LP - S)));

        double LPP = LP + Va;
        D = LPP - S;

        double mphase = 100.0 * ((1.0 - Math.cos(toRadians(D))) / 2.0);
        if (0.0 < normalizeDegrees(D) - 180.0) {
            mphase = -mphase;
        }
        // Side effect of every call: phaseAge becomes the normalized angle scaled by a fixed
        // factor.
        phaseAge = normalizeDegrees(D) / 360.0 * 29.53058868;
        return mphase;
    }

    public static double arcTangent(double alpha) {
        // Computes arctangent without Math.atan by range reduction. Negative inputs are mirrored
        // and inputs above 1 replaced by their reciprocal. Transform steps then shrink the value
        // below beta, each counted in steps. A rational approximation handles the small value,
        // each step adds back a fixed angle, the reciprocal case is taken from a constant, and the
        // sign is restored.
        int steps = 0;
        boolean negative;
        boolean complemented;

        if (alpha < 0.0) {
            alpha = -alpha;
            negative = true;
        } else {
            negative = false;
        }
        if (alpha > 1.0) {
            alpha = 1.0 / alpha;
            complemented = true;
        } else {
            complemented = false;
        }
        double beta = 0.2617993877991494;
        double delta = 1.7320508075688772;
        double theta = 1.7320508075688772;

        while (alpha > beta) {
            alpha = (alpha * theta - 1.0) * (1 / (alpha + delta));
            steps++;
        }
        double gamma = alpha * alpha;
        alpha *= (0.55913709 / (1.4087812 + gamma) + 0.60310579 - gamma * 0.05160454);
        while (steps > 0) {
            alpha += 0.5235987755982988;
            steps--;
        }
        if (complemented) {
            alpha = 1.5707963267948966 - alpha;
        }
        if (negative) {
            alpha = -alpha;
        }
        return alpha;
    }

    /**
     * Reads the stored Calendar afresh on each call, so later changes to that object show up in
     * the result.
     */
    public double getIllumination() {
        julianDay = toJulianDay(calendar);
        illumination = computeIllumination(julianDay);
        return illumination;
    }

    public int getPhaseIndex() {
        return computePhaseIndex(calendar);
    }
}
