/*
 * Checks daily-reminder scheduling through Robolectric's shadow AlarmManager. Each of the four
 * schedule methods is called once with a time five minutes past and once with a time five minutes
 * ahead. The single alarm aimed at that reminder's receiver is then read back to see how far ahead
 * it fires. The second read expects the first alarm to have been replaced.
 */
package app.notification;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.DailyBreadNotificationReceiver;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.DailyPrayNotificationReceiver;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.ReadingPlanNotificationReceiver;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.VerseOfDayNotificationReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {

    /**
     * Lets the four static scheduling methods, which share the (context, hour, minutes) shape, be
     * passed in as method references.
     */
    private interface Schedule {
        void at(Context context, int hour, int minutes);
    }

    private static final long MINUTE = 60_000L;

    /** A time already past today fires tomorrow; a time still ahead fires today, for each reminder. */
    @Test
    public void pastTimeMovesToTomorrowAndLaterTimeStaysToday() {
        Context context = RuntimeEnvironment.getApplication();
        check(context, NotificationScheduler::scheduleDailyBread, DailyBreadNotificationReceiver.class);
        check(context, NotificationScheduler::scheduleVerseOfDay, VerseOfDayNotificationReceiver.class);
        check(context, NotificationScheduler::scheduleReadingPlan, ReadingPlanNotificationReceiver.class);
        check(context, NotificationScheduler::scheduleDailyPray, DailyPrayNotificationReceiver.class);
    }

    private static void check(Context context, Schedule schedule, Class<?> receiver) {
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -5);
        // Only the hour and the minute are passed, so the seconds of the current minute are
        // dropped from the requested time.
        schedule.at(context, past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
        long ahead = trigger(context, receiver) - System.currentTimeMillis();
        // The bound accepts a trigger between 4 and 7 minutes short of a full day from now. That
        // leaves room for the dropped seconds and the time the calls take.
        assertTrue(receiver.getSimpleName() + " past time " + ahead,
                ahead > AlarmManager.INTERVAL_DAY - 7 * MINUTE && ahead <= AlarmManager.INTERVAL_DAY - 4 * MINUTE);

        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, 5);
        schedule.at(context, later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        ahead = trigger(context, receiver) - System.currentTimeMillis();
        // A time five whole minutes ahead must fire more than 3 and at most 5 minutes from now;
        // dropping the seconds can only make it earlier.
        assertTrue(receiver.getSimpleName() + " later time " + ahead, ahead > 3 * MINUTE && ahead <= 5 * MINUTE);
    }

    /** The one alarm for the receiver: a new schedule replaces the earlier one. */
    private static long trigger(Context context, Class<?> receiver) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Long trigger = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Alarms are told apart by the component class of the intent saved in their
            // PendingIntent.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                // A second matching alarm fails here, so a schedule that added an alarm instead of
                // replacing the old one is caught.
                assertNull(trigger);
                trigger = alarm.getTriggerAtMs();
            }
        }
        // Returning a null Long to a long throws NullPointerException, which also fails the check
        // when no alarm targets the receiver.
        return trigger;
    }
}
