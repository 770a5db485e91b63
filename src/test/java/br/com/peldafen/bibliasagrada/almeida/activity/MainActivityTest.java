/*
 * Opens MainActivity once and checks two effects of starting it: the daily alarms it schedules and
 * the menu list it shows. assertAlarmAt finds an alarm by the receiver class its PendingIntent
 * targets and reads its trigger time in local clock fields, so the order in which the alarms were
 * scheduled does not matter.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.DailyBreadNotificationReceiver;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.VerseOfDayNotificationReceiver;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startRestoresTheDailyAlarmsAndOpensAListedScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // Only the daily bread and verse alarms are restored on start, at 7:00 and 12:00 local
        // time.
        assertEquals(2, alarms.size());
        assertAlarmAt(alarms, DailyBreadNotificationReceiver.class, 7);
        assertAlarmAt(alarms, VerseOfDayNotificationReceiver.class, 12);

        // The list is taken as the only child of the content frame, so a layout wrapped around it
        // would break this cast.
        ListView listView = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(8, listView.getAdapter().getCount());
        assertEquals("Tamanho da fonte", listView.getAdapter().getItem(4).toString());
        // Position and id 4 both stand for the font size item, and clicking it must start
        // SetupFontSizeActivity.
        listView.performItemClick(null, 4, 4);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupFontSizeActivity.class.getName(), started.getComponent().getClassName());
    }

    private static void assertAlarmAt(List<ShadowAlarmManager.ScheduledAlarm> alarms, Class<?> receiver, int hour) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            // The saved intent is the one the PendingIntent was made from; its component names the
            // receiver the alarm will reach.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(receiver.getName())) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(alarm.getTriggerAtMs());
                assertEquals(hour, calendar.get(Calendar.HOUR_OF_DAY));
                assertEquals(0, calendar.get(Calendar.MINUTE));
                return;
            }
        }
        // Reached only when no scheduled alarm targets the receiver.
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }
}
