/*
 * Tests the four NotificationReceiver classes, which build their reminder notifications
 * themselves. receive() calls onReceive with an explicit intent that has no action and no extras.
 * Each REMINDERS row gives a receiver its expected notification id, title, text and target screen.
 * It also gives the preference prefix that forms the _ON, _SOUND, _HOUR, _MINUTES, _TITLE and _PK
 * keys. The tests cover posting and the content intent, gating by flag and by the
 * POST_NOTIFICATIONS permission, rebooking alarms on boot through a real broadcast, choosing the
 * silent channel, and launching the daily bread screen from its notification.
 */
package br.com.peldafen.bibliasagrada.almeida.broadcast_receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import app.share.DateUtil;
import app.share.PreferencesStore;

import br.com.peldafen.bibliasagrada.almeida.activity.DailyBreadActivity;
import br.com.peldafen.bibliasagrada.almeida.activity.DailyPrayerActivity;
import br.com.peldafen.bibliasagrada.almeida.activity.SelectReadingPlanActivity;
import br.com.peldafen.bibliasagrada.almeida.activity.VerseOfTheDayActivity;

import helper.NotificationHelper;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiversTest {

    /** receiver, notification id, title, text, screen, preference prefix */
    private static final Object[][] REMINDERS = {
            {DailyBreadNotificationReceiver.class, 100, "Pão Diário", "O Pão Diário de hoje já está disponível.", DailyBreadActivity.class, "DAILY_BREAD"},
            {VerseOfDayNotificationReceiver.class, 101, "Versículo do Dia", "O versículo de hoje já está disponível.", VerseOfTheDayActivity.class, "WORD_OF_DAY"},
            {ReadingPlanNotificationReceiver.class, 102, "Plano de Leitura", "Escolha um plano de leitura e continue a leitura de hoje.", SelectReadingPlanActivity.class, "READING_PLAN"},
            {DailyPrayNotificationReceiver.class, 103, "Oração Diária", "Reserve um momento para a oração de hoje.", DailyPrayerActivity.class, "DAILY_PRAY"},
    };

    /**
     * Robolectric resets the application for each test, so stored flags, times, alarms and
     * notifications do not carry over between tests.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final PreferencesStore preferences = new PreferencesStore(context);
    private final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private void receive(Object receiverClass) throws Exception {
        // asSubclass throws ClassCastException if a row names a class that is not a
        // BroadcastReceiver.
        BroadcastReceiver receiver = ((Class<?>) receiverClass).asSubclass(BroadcastReceiver.class).getDeclaredConstructor().newInstance();
        receiver.onReceive(context, new Intent(context, receiver.getClass()));
    }

    @Test
    public void eachReceiverPostsItsReminderThatOpensItsScreen() throws Exception {
        // The permission must be granted first; the next test shows that without it nothing is
        // posted.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        for (Object[] reminder : REMINDERS) {
            receive(reminder[0]);
            // The lookup is by id alone, which finds notifications posted without a tag.
            Notification notification = shadowOf(notificationManager).getNotification((Integer) reminder[1]);
            assertNotNull("no notification from " + reminder[0], notification);
            assertEquals(reminder[2], notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(reminder[3], notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(NotificationHelper.CHANNEL_ID, notification.getChannelId());
            // The shadow exposes the intent wrapped in the PendingIntent; its component must be
            // the row's activity.
            Intent screen = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(((Class<?>) reminder[4]).getName(), screen.getComponent().getClassName());
        }
        assertEquals(4, shadowOf(notificationManager).getAllNotifications().size());

        String date = DateUtil.getExtendedDate(context);
        // Expected title: the extended date with its first letter upper-cased and every comma
        // replaced by two line-break tags, so "a, b" becomes "A<br/><br/> b".
        String title = Character.toUpperCase(date.charAt(0)) + date.substring(1).replace(",", "<br/><br/>");
        // Only the daily bread and daily pray receivers store these values, under two key schemes:
        // PREFIX_TITLE and PREFIX_PK, and newTitleString, tableNameString and replaceTitleboolean
        // plus the name. Both store the same table name.
        for (String name : new String[]{"DailyBread", "DailyPray"}) {
            String prefix = name.equals("DailyBread") ? "DAILY_BREAD" : "DAILY_PRAY";
            assertEquals(title, preferences.getString(prefix + "_TITLE", null));
            assertEquals(title, preferences.getString("newTitleString" + name, null));
            assertEquals(DateUtil.getDayOfYear(), preferences.getInt(prefix + "_PK", -1));
            assertEquals("pao_diario", preferences.getString("tableNameString" + name, null));
            assertEquals(true, preferences.getBoolean("replaceTitleboolean" + name, false));
        }
        assertEquals("Pão Diário", preferences.getString("appNameStringDailyBread", null));
        assertEquals("Oração Diária", preferences.getString("appNameStringDailyPray", null));
    }

    @Test
    public void nothingIsPostedWithItsFlagOffOrWithoutPermission() throws Exception {
        // Flags off with the permission granted posts nothing.
        for (Object[] reminder : REMINDERS) {
            preferences.putBoolean(reminder[5] + "_ON", false);
        }
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        for (Object[] reminder : REMINDERS) {
            receive(reminder[0]);
        }
        assertEquals(0, shadowOf(notificationManager).getAllNotifications().size());

        // Flags on with the permission denied also posts nothing, so both conditions are required.
        for (Object[] reminder : REMINDERS) {
            preferences.putBoolean(reminder[5] + "_ON", true);
        }
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        for (Object[] reminder : REMINDERS) {
            receive(reminder[0]);
        }
        assertEquals(0, shadowOf(notificationManager).getAllNotifications().size());
    }

    @Test
    public void bootAndQuickBootBookEachAlarmAtTheStoredTime() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        String[] actions = {Intent.ACTION_BOOT_COMPLETED, "android.intent.action.QUICKBOOT_POWERON"};
        for (int a = 0; a < actions.length; a++) {
            for (int i = 0; i < REMINDERS.length; i++) {
                // Hours are 5 to 8 in the first round and 15 to 18 in the second, and minutes are
                // 10 to 13. Changing the hours between rounds proves the second boot books the
                // newly stored time.
                preferences.putInt(REMINDERS[i][5] + "_HOUR", 5 + i + a * 10);
                preferences.putInt(REMINDERS[i][5] + "_MINUTES", 10 + i);
            }
            // Sent like the system sends it, to every receiver the manifest registers for it.
            context.sendBroadcast(new Intent(actions[a]));
            // Running the main looper delivers the queued broadcast to the receivers before the
            // alarms are read.
            shadowOf(Looper.getMainLooper()).idle();

            // Still four alarms after the second round, so rebooking replaces each alarm instead
            // of adding one.
            assertEquals(4, shadowOf(alarmManager).getScheduledAlarms().size());
            for (int i = 0; i < REMINDERS.length; i++) {
                ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(alarmManager, (Class<?>) REMINDERS[i][0]);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(alarm.getTriggerAtMs());
                // The message names the boot action, so a failure shows which round broke. The
                // hour is read in the default time zone.
                assertEquals(actions[a], 5 + i + a * 10, calendar.get(Calendar.HOUR_OF_DAY));
                assertEquals(10 + i, calendar.get(Calendar.MINUTE));
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            }
        }
        // Booking alarms on boot posts no notification.
        assertEquals(0, shadowOf(notificationManager).getAllNotifications().size());
    }

    /**
     * Finds an alarm by the class name in its PendingIntent's saved intent. It throws
     * AssertionError, failing the test, when none matches.
     */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(AlarmManager alarmManager, Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    @Test
    public void aReminderWithItsSoundOffGoesToTheSilentChannel() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        for (Object[] reminder : REMINDERS) {
            for (Object[] other : REMINDERS) {
                // Rows are compared by identity, so only the reminder under test has its sound
                // off.
                preferences.putBoolean(other[5] + "_SOUND", other != reminder);
            }
            receive(reminder[0]);
            Notification notification = shadowOf(notificationManager).getNotification((Integer) reminder[1]);
            // The message names the receiver whose notification went to the wrong channel.
            assertEquals(reminder[0].toString(), NotificationHelper.SILENT_CHANNEL_ID, notification.getChannelId());
        }
        // Both channels must exist by now, or these calls hit null. The silent channel has no
        // sound; the main one has a sound.
        assertNull(notificationManager.getNotificationChannel(NotificationHelper.SILENT_CHANNEL_ID).getSound());
        assertNotNull(notificationManager.getNotificationChannel(NotificationHelper.CHANNEL_ID).getSound());
    }

    @Test
    public void theDailyBreadNotificationOpensAScreenShowingTheStoredTitle() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        receive(DailyBreadNotificationReceiver.class);
        // The activity is launched with the notification's own saved intent, so any extras the
        // receiver put there reach it.
        Intent screen = shadowOf(shadowOf(notificationManager).getNotification(100).contentIntent).getSavedIntent();

        DailyBreadActivity activity = Robolectric.buildActivity(DailyBreadActivity.class, screen).setup().get();

        // The first child of the content root is expected to be a TextView. Its text must equal
        // the stored title rendered in HTML legacy mode, with the break tags turned into line
        // breaks.
        TextView title = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        String stored = preferences.getString("DAILY_BREAD_TITLE", null);
        assertEquals(HtmlCompat.fromHtml(stored, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(), title.getText().toString());
    }
}
