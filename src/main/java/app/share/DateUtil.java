/*
 * Date helpers that read the device clock and default time zone: display text, the day number and
 * day-level keys.
 */
package app.share;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class DateUtil {

    /**
     * Today's weekday, day and month in the context's language: "segunda-feira, 5 de maio" in
     * Portuguese, "Monday, May 5" in English.
     */
    public static String getExtendedDate(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // The skeleton names only the fields; the platform picks their order and separators for
        // the locale.
        String pattern = android.text.format.DateFormat.getBestDateTimePattern(locale, "EEEEdMMMM");
        return new SimpleDateFormat(pattern, locale).format(new Date());
    }

    public static int getDayOfYear() {
        // Gives 1 for the first of January, up to 365 or 366 at the year's end.
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The date to the day, so that two times of one day give the same string.
     */
    public static String getStringFromDate(Date date) {
        // Locale.US keeps the digits ASCII whatever the device language, and the zero-padded
        // fields make the strings sort by date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
