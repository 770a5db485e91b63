/*
 * Exercises the four notification setup screens and the random verse draw. checkScreen runs the
 * steps every screen shares: it opens the screen and checks the default time and the notification
 * permission request. It then turns the sound switch off and saves a new time with exact alarms
 * not allowed. Finally it checks the stored hour and minutes, the one daily alarm, the settings
 * intent, the Snackbar text, and that a fresh instance reopens on the saved time. The single tests
 * add what only one screen stores, and letSnackbarsTimeOut runs after each test.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import app.share.DateUtil;
import app.share.PreferencesStore;

import br.com.peldafen.bibliasagrada.almeida.R;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.DailyBreadNotificationReceiver;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.DailyPrayNotificationReceiver;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.ReadingPlanNotificationReceiver;
import br.com.peldafen.bibliasagrada.almeida.broadcast_receiver.VerseOfDayNotificationReceiver;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SetupScreensTest {

    /**
     * Confirmation text that three of the four screens show after Save; the verse screen passes
     * its own message instead.
     */
    private static final String SAVED = "Configurações salvas";

    /** Lets every shown Snackbar time out, as the Snackbar queue outlives a test. */
    @After
    public void letSnackbarsTimeOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void dailyBreadSavesTimeAlarmAndTodaysDictionaryTitle() {
        Activity activity = checkScreen(SetupDailyBreadActivity.class, "DAILY_BREAD", 7, R.id.timePicker,
                R.id.settings_sound_switch, "DAILY_BREAD_SOUND", R.id.btn_Save,
                DailyBreadNotificationReceiver.class, 100, SAVED);

        PreferencesStore prefs = new PreferencesStore(activity);
        String date = DateUtil.getExtendedDate(activity);
        // Builds the expected title the way the screen stores it: the first letter in upper case
        // and each comma replaced by two HTML line breaks. The next assert makes sure the date had
        // at least one comma, so the replacement was really exercised.
        String title = Character.toUpperCase(date.charAt(0)) + date.substring(1).replace(",", "<br/><br/>");
        assertTrue(title.contains("<br/><br/>"));
        assertEquals(title, prefs.getString("newTitleStringDictionary", null));
        assertEquals("pao_diario", prefs.getString("tableNameStringDictionary", null));
        assertEquals("Pão Diário", prefs.getString("appNameStringDictionary", null));
        assertTrue(prefs.getBoolean("replaceTitlebooleanDictionary", false));
    }

    @Test
    public void dailyPraySavesTimeAndAlarm() {
        checkScreen(SetupDailyPrayActivity.class, "DAILY_PRAY", 19, R.id.timePicker,
                R.id.settings_sound_switch_dp, "DAILY_PRAY_SOUND", R.id.btn_Save,
                DailyPrayNotificationReceiver.class, 103, SAVED);
    }

    @Test
    public void readingPlanSavesTimeAndAlarm() {
        checkScreen(SetupReadingPlanActivity.class, "READING_PLAN", 19, R.id.timePicker,
                R.id.settings_sound_switch_rp, "READING_PLAN_SOUND", R.id.btn_Save,
                ReadingPlanNotificationReceiver.class, 102, SAVED);
    }

    @Test
    public void verseOfTheDaySavesTimeAlarmAndKeepsOneRowPerDay() {
        Activity activity = checkScreen(SetupVerseOfTheDayActivity.class, "WORD_OF_DAY", 12,
                R.id.timePickerWeather, R.id.soundSwitch, "WORD_OF_DAY_SOUND", R.id.buttonSave,
                VerseOfDayNotificationReceiver.class, 101,
                "Pronto! O versículo do dia será notificado na hora escolhida.");

        PreferencesStore prefs = new PreferencesStore(activity);
        String today = DateUtil.getStringFromDate(new Date());
        // Saving records today's date as the day the current verse was chosen.
        assertEquals(today, prefs.getString("WORD_OF_DAY_TIME", null));
        int last = VerseOfTheDayActivity.ids.length - 1;
        // On the same day, Save keeps the stored index even when it points to the last row.
        prefs.putInt("WORD_OF_DAY_IDS_INDEX", last);
        activity.findViewById(R.id.buttonSave).performClick();
        assertEquals(last, prefs.getInt("WORD_OF_DAY_IDS_INDEX", -1));

        // A stored date from another day makes Save draw a new index and record today's date
        // again.
        prefs.putString("WORD_OF_DAY_TIME", "2000-01-01");
        activity.findViewById(R.id.buttonSave).performClick();
        assertEquals(today, prefs.getString("WORD_OF_DAY_TIME", null));
        int drawn = prefs.getInt("WORD_OF_DAY_IDS_INDEX", -1);
        assertTrue(drawn >= 0 && drawn < VerseOfTheDayActivity.ids.length);
    }

    @Test
    public void randomVerseHonoursTheTestamentFilter() {
        SetupVerseOfTheDayActivity activity = Robolectric.buildActivity(SetupVerseOfTheDayActivity.class).setup().get();
        PreferencesStore prefs = new PreferencesStore(activity);
        // The bound passed to getRandomIndex is one less than the table length, while the check
        // below accepts any index from 0 to length minus one.
        int rows = VerseOfTheDayActivity.ids.length - 1;

        boolean sawOld = false;
        boolean sawNew = false;
        for (int i = 0; i < 100; i++) {
            // Column 0 of an ids row is the book number: 1 to 39 count as Old Testament and 40 and
            // above as New Testament. A hundred unfiltered draws must hit both.
            int book = VerseOfTheDayActivity.ids[activity.getRandomIndex(rows)][0];
            sawOld |= book <= 39;
            sawNew |= book >= 40;
        }
        assertTrue(sawOld && sawNew);

        prefs.putBoolean("TRANSLATION_ONLY_OT", true);
        for (int i = 0; i < 50; i++) {
            int index = activity.getRandomIndex(rows);
            // Each draw is also stored under WORD_OF_DAY_IDS_INDEX, the key that Save reads.
            assertEquals(index, prefs.getInt("WORD_OF_DAY_IDS_INDEX", -1));
            assertTrue(VerseOfTheDayActivity.ids[index][0] <= 39);
        }

        // The Old Testament flag is cleared first, so only the New Testament filter is in force.
        prefs.putBoolean("TRANSLATION_ONLY_OT", false);
        prefs.putBoolean("TRANSLATION_ONLY_NT", true);
        for (int i = 0; i < 50; i++) {
            assertTrue(VerseOfTheDayActivity.ids[activity.getRandomIndex(rows)][0] >= 40);
        }
    }

    @Test
    public void saveWithExactAlarmsAllowedOpensNoSettingsAndSetsAnExactAlarm() {
        // When exact alarms are allowed, the save path changes: no settings screen opens, and the
        // alarm is set without a repeat interval.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Activity activity = Robolectric.buildActivity(SetupReadingPlanActivity.class).setup().get();
        // Clears what opening the screen started, so the null check below sees only what Save
        // starts.
        drainStartedActivities(activity);
        activity.findViewById(R.id.btn_Save).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms(activity);
        assertEquals(1, alarms.size());
        // Interval 0 marks a one-shot alarm, unlike the daily repeating alarm checkScreen expects
        // when exact alarms are not allowed.
        assertEquals(0, alarms.get(0).interval);
        // The picker is never touched, so Save stores the default hour of 19.
        assertEquals(19, new PreferencesStore(activity).getInt("READING_PLAN_HOUR", -1));
    }

    /**
     * Opens the screen (default time, notification permission request), flips the sound switch,
     * saves a new time through Save (exact alarms not allowed) and reopens it on the stored time.
     */
    private static Activity checkScreen(Class<? extends Activity> screen, String key, int defaultHour, int pickerId,
                                        int switchId, String soundKey, int saveId, Class<?> receiver, int code,
                                        String message) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        TimePicker picker = activity.findViewById(pickerId);
        assertEquals(defaultHour, picker.getHour());
        assertEquals(0, picker.getMinute());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS), Arrays.asList(request.requestedPermissions));

        PreferencesStore prefs = new PreferencesStore(activity);
        CompoundButton sound = activity.findViewById(switchId);
        assertTrue(sound.isChecked());
        sound.performClick();
        assertFalse(prefs.getBoolean(soundKey, true));

        // The new hour is five ahead and wraps past midnight: 7 gives 12, and 19 gives 0.
        int hour = (defaultHour + 5) % 24;
        picker.setHour(hour);
        picker.setMinute(25);
        // Drops the screen the permission request started, so the next started activity is the one
        // Save opens.
        drainStartedActivities(activity);
        activity.findViewById(saveId).performClick();
        // Runs the work Save posted, so the Snackbar is shown before its text is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        // With exact alarms not allowed, Save opens the system page that lets this package
        // schedule them.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        assertEquals(hour, prefs.getInt(key + "_HOUR", -1));
        assertEquals(25, prefs.getInt(key + "_MINUTES", -1));

        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms(activity);
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        assertEquals(receiver.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Request codes keep the screens' alarms apart: 100 bread, 101 verse, 102 reading plan,
        // 103 prayer.
        assertEquals(code, shadowOf(alarm.operation).getRequestCode());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The trigger must be the next occurrence of the picked time: at most one day ahead, and
        // at most a minute in the past for a time that is just passing.
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue("next occurrence, not " + ahead, ahead > -60_000 && ahead <= AlarmManager.INTERVAL_DAY);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(25, at.get(Calendar.MINUTE));

        // The Snackbar's text view is found in the decor view by the Material library id.
        TextView snackbar = activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(message, snackbar.getText().toString());

        // A new instance must read the stored hour and minutes back into its picker.
        TimePicker reopened = Robolectric.buildActivity(screen).setup().get().findViewById(pickerId);
        assertEquals(hour, reopened.getHour());
        assertEquals(25, reopened.getMinute());
        return activity;
    }

    /** Drops what opening the screen started (the permission request's screen). */
    private static void drainStartedActivities(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so this empty loop empties the
        // queue.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms(Activity activity) {
        // Every alarm scheduled through the activity's AlarmManager, as recorded by its
        // Robolectric shadow.
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }
}
