/*
 * Schedules and cancels the app's daily reminder alarms through AlarmManager. Each reminder has
 * its own broadcast receiver and a fixed PendingIntent request code: 100 for daily bread, 101 for
 * verse of day, 102 for reading plan and 103 for daily pray. Each schedule method first cancels
 * its own alarm, then computes the next occurrence of the given hour and minute. It then sets
 * either an exact one-shot alarm or an inexact daily repeating one, depending on API level and
 * permission. The restore methods read saved times from PreferencesStore, reschedule them and
 * write them back. Cancel methods must rebuild the same receiver class and request code as the
 * schedule methods, because the alarm is matched by that pair.
 */
package app.notification;

import app.share.PreferencesStore;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.DailyBreadNotificationPublisher;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.DailyBreadNotificationReceiver;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.DailyPrayNotificationReceiver;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.ReadingPlanNotificationPublisher;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.ReadingPlanNotificationReceiver;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.VerseOfDayNotificationPublisher;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.VerseOfDayNotificationReceiver;

import java.util.Calendar;

/**
 * Holds only static methods and, being abstract, is used without an instance.
 */
public abstract class NotificationScheduler {

    /**
     * Reads the daily bread time, defaulting to 07:00 when nothing is stored, schedules it and
     * writes the values back, so a first run persists the defaults. Any exception is swallowed, so
     * restoreAlarms still goes on to the word-of-day alarm.
     */
    private static void restoreDailyBreadAlarm(Activity activity) {
        try
        {
            // Restore daily bread alarm
            int hour = getPreferences(activity).getInt(
                    "DAILY_BREAD_HOUR", 7
            );

            int minutes = getPreferences(activity).getInt(
                    "DAILY_BREAD_MINUTES", 0
            );

            scheduleDailyBread(activity, hour, minutes);

            // Writing after scheduling means the values are saved only when scheduleDailyBread
            // returns without throwing.
            getPreferences(activity).putInt("DAILY_BREAD_HOUR", hour);
            getPreferences(activity).putInt("DAILY_BREAD_MINUTES", minutes);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Reschedules only the daily bread and word-of-day reminders from stored times. The reading
     * plan and daily pray alarms are not restored here.
     */
    public static void restoreAlarms(Activity activity) {
        restoreDailyBreadAlarm(activity);
        restoreWordOfDayAlarm(activity);
    }

    /**
     * Follows the pattern of restoreDailyBreadAlarm, using the WORD_OF_DAY keys, a default of
     * 12:00 and scheduleVerseOfDay, so the alarm lands on request code 101.
     */
    private static void restoreWordOfDayAlarm(Activity activity) {
        try {
            // Restore word of day alarm
            int hour = getPreferences(activity).getInt(
                    "WORD_OF_DAY_HOUR", 12
            );

            int minutes = getPreferences(activity).getInt(
                    "WORD_OF_DAY_MINUTES", 0
            );

            scheduleVerseOfDay(activity, hour, minutes);

            getPreferences(activity).putInt("WORD_OF_DAY_HOUR", hour);
            getPreferences(activity).putInt("WORD_OF_DAY_MINUTES", minutes);
        }
        catch (Exception e)
        {

        }
    }

    public static boolean canScheduleExactAlarms(Context context)
    {
        // AlarmManager.canScheduleExactAlarms exists only from API 31 (S), so older devices get
        // true without calling it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            return true;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return alarmManager.canScheduleExactAlarms();
    }

    /**
     * Cancels the alarm whose PendingIntent targets publisherClass with request code
     * notificationId. The flags passed here take no part in matching, so an alarm set with other
     * flags is still found. Failures are printed and not rethrown.
     */
    public static void cancelAlarm(Context context, Class publisherClass, int notificationId) {
        try
        {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent earlierIntent = new Intent(context, publisherClass);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, earlierIntent, PendingIntent.FLAG_IMMUTABLE);

            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the publisher-based alarms with ids 1, 2 and 3. Ids 2 and 3 are cancelled again in
     * their own try blocks, so they still get a call when an earlier call in the first block
     * throws.
     */
    public static void cancelPublisherAlarms(Activity activity)
    {
        try {
            NotificationScheduler.cancelAlarm(activity, DailyBreadNotificationPublisher.class, 1);
            NotificationScheduler.cancelAlarm(activity, VerseOfDayNotificationPublisher.class, 2);
            NotificationScheduler.cancelAlarm(activity, ReadingPlanNotificationPublisher.class, 3);
        } catch (Exception ignore) {}

        try {
            NotificationScheduler.cancelAlarm(activity, VerseOfDayNotificationPublisher.class, 2);
        } catch (Exception ignore) {}

        try {
            NotificationScheduler.cancelAlarm(activity, ReadingPlanNotificationPublisher.class, 3);
        } catch (Exception ignore) {}
    }

    /**
     * Rebuilds the PendingIntent used by scheduleDailyBread (DailyBreadNotificationReceiver, code
     * 100) and removes its alarm. It then cancels the PendingIntent itself, so the next
     * getBroadcast creates a fresh one. Errors are ignored.
     */
    public static void cancelDailyBreadAlarm(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, DailyBreadNotificationReceiver.class);
            PendingIntent pendingReceiver = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            alarmManager.cancel(pendingReceiver);
            pendingReceiver.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Works like cancelDailyBreadAlarm, for DailyPrayNotificationReceiver with code 103, matching
     * scheduleDailyPray.
     */
    public static void cancelDailyPrayAlarm(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, DailyPrayNotificationReceiver.class);
            PendingIntent pendingReceiver = PendingIntent.getBroadcast(context, 103, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            alarmManager.cancel(pendingReceiver);
            pendingReceiver.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Works like cancelDailyBreadAlarm, for ReadingPlanNotificationReceiver with code 102,
     * matching scheduleReadingPlan.
     */
    public static void cancelReadingPlanAlarm(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, ReadingPlanNotificationReceiver.class);
            PendingIntent pendingReceiver = PendingIntent.getBroadcast(context, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            alarmManager.cancel(pendingReceiver);
            pendingReceiver.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Works like cancelDailyBreadAlarm, for VerseOfDayNotificationReceiver with code 101, matching
     * scheduleVerseOfDay.
     */
    public static void cancelVerseOfDayAlarm(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, VerseOfDayNotificationReceiver.class);
            PendingIntent pendingReceiver = PendingIntent.getBroadcast(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            alarmManager.cancel(pendingReceiver);
            pendingReceiver.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Returns a new PreferencesStore on every call, so the restore methods create several
     * instances per run.
     */
    public static PreferencesStore getPreferences(Context context)
    {
        return new PreferencesStore(context);
    }

    /**
     * Sets the daily bread reminder for the next hour:minutes after now. For example, at 14:30
     * with 7 and 0, the calendar becomes today 07:00, which is earlier than now, so one day is
     * added and the alarm is set for tomorrow 07:00. With 20 and 0, it stays at today 20:00.
     */
    public static void scheduleDailyBread(Context context, int hour, int minutes) {
        // Cancelling first removes any earlier alarm and PendingIntent with code 100 before a new
        // one is created below.
        cancelDailyBreadAlarm(context);

        // Only the hour and minute are replaced; the date, seconds and milliseconds come from the
        // current time.
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);

        if (calendar.before(Calendar.getInstance()))
            calendar.add(Calendar.DATE, 1);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, DailyBreadNotificationReceiver.class);

        int currentApiVersion = Build.VERSION.SDK_INT;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The version test matters because canScheduleExactAlarms returns true below API 31, so
        // this test alone sends older devices to the repeating branch.
        if (currentApiVersion >= Build.VERSION_CODES.S && NotificationScheduler.canScheduleExactAlarms(context))
        {
            try
            {
                // An exact alarm fires once at the computed time, even while the device is idle,
                // and does not repeat by itself.
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        pendingIntent
                );
            }
            catch (SecurityException e)
            {
                // A SecurityException from the exact call falls back to an inexact alarm that
                // repeats about once a day from the same start time.
                alarmManager.setInexactRepeating(
                        AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent
                );
            }
        }
        else
        {
            // Below API 31, or without exact-alarm permission, the alarm is inexact and repeats
            // every AlarmManager.INTERVAL_DAY, so the system may shift each delivery.
            alarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent
            );
        }
    }

    /**
     * Uses the same scheduling steps as scheduleDailyBread, for DailyPrayNotificationReceiver with
     * request code 103.
     */
    public static void scheduleDailyPray(Context context, int hour, int minutes) {
        cancelDailyPrayAlarm(context);

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);

        if (calendar.before(Calendar.getInstance()))
            calendar.add(Calendar.DATE, 1);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, DailyPrayNotificationReceiver.class);

        int currentApiVersion = Build.VERSION.SDK_INT;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 103, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The time was already moved past now above, so this second check adds a day only if the
        // clock has reached the target in between.
        if (calendar.before(Calendar.getInstance()))
            calendar.add(Calendar.DATE, 1);

        if (currentApiVersion >= Build.VERSION_CODES.S && NotificationScheduler.canScheduleExactAlarms(context))
        {
            try
            {
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        pendingIntent
                );
            }
            catch (SecurityException e)
            {
                alarmManager.setInexactRepeating(
                        AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent
                );
            }
        }
        else
        {
            alarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent
            );
        }
    }

    /**
     * Uses the same scheduling steps as scheduleDailyBread, for ReadingPlanNotificationReceiver
     * with request code 102.
     */
    public static void scheduleReadingPlan(Context context, int hour, int minutes) {
        cancelReadingPlanAlarm(context);

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);

        if (calendar.before(Calendar.getInstance()))
            calendar.add(Calendar.DATE, 1);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ReadingPlanNotificationReceiver.class);

        int currentApiVersion = Build.VERSION.SDK_INT;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // As in scheduleDailyPray, this adds a day only if the target has already passed again.
        if (calendar.before(Calendar.getInstance()))
            calendar.add(Calendar.DATE, 1);

        if (currentApiVersion >= Build.VERSION_CODES.S && NotificationScheduler.canScheduleExactAlarms(context))
        {
            try
            {
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        pendingIntent
                );
            }
            catch (SecurityException e)
            {
                alarmManager.setInexactRepeating(
                        AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent
                );
            }
        }
        else
        {
            alarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent
            );
        }
    }

    /**
     * Uses the same scheduling steps as scheduleDailyBread, for VerseOfDayNotificationReceiver
     * with request code 101, which restoreWordOfDayAlarm relies on.
     */
    public static void scheduleVerseOfDay(Context context, int hour, int minutes) {
        cancelVerseOfDayAlarm(context);

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);

        if (calendar.before(Calendar.getInstance()))
            calendar.add(Calendar.DATE, 1);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, VerseOfDayNotificationReceiver.class);

        int currentApiVersion = Build.VERSION.SDK_INT;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // As in scheduleDailyPray, this adds a day only if the target has already passed again.
        if (calendar.before(Calendar.getInstance()))
            calendar.add(Calendar.DATE, 1);

        if (currentApiVersion >= Build.VERSION_CODES.S && NotificationScheduler.canScheduleExactAlarms(context))
        {
            try
            {
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        pendingIntent
                );
            }
            catch (SecurityException e)
            {
                alarmManager.setInexactRepeating(
                        AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent
                );
            }
        }
        else
        {
            alarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent
            );
        }
    }
}
