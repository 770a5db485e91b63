/*
 * Tests the four NotificationPublisher receivers by calling onReceive directly. Each call carries
 * a prebuilt Notification under the receiver's NOTIFICATION key and id 7 under its NOTIFICATION_ID
 * key. Each PUBLISHERS row links a class to those keys and to the preference flag that gates it.
 * postedTitle reads back what ShadowNotificationManager holds under that tag and id 7. The tests
 * check that flags gate posting, that both boot actions post nothing, and that the daily bread,
 * daily pray and reading plan publishers write preferences.
 */
package br.com.peldafen.bibliasagrada.almeida.broadcast_receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.share.DateUtil;
import app.share.PreferencesStore;

import br.com.peldafen.bibliasagrada.almeida.R;

import helper.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationPublishersTest {

    /**
     * Robolectric gives each test a fresh application, so preferences and posted notifications
     * start empty in every test.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final PreferencesStore preferences = new PreferencesStore(context);
    private final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(notificationManager);

    /** publisher, tag (its NOTIFICATION key), id key, on flag */
    private static final Object[][] PUBLISHERS = {
            {DailyBreadNotificationPublisher.class, DailyBreadNotificationPublisher.NOTIFICATION, DailyBreadNotificationPublisher.NOTIFICATION_ID, "DAILY_BREAD_ON"},
            {DailyPrayNotificationPublisher.class, DailyPrayNotificationPublisher.NOTIFICATION, DailyPrayNotificationPublisher.NOTIFICATION_ID, "DAILY_PRAY_ON"},
            {ReadingPlanNotificationPublisher.class, ReadingPlanNotificationPublisher.NOTIFICATION, ReadingPlanNotificationPublisher.NOTIFICATION_ID, "READING_PLAN_ON"},
            {VerseOfDayNotificationPublisher.class, VerseOfDayNotificationPublisher.NOTIFICATION, VerseOfDayNotificationPublisher.NOTIFICATION_ID, "WORD_OF_DAY_ON"},
    };

    /** Sends each publisher a ready Notification titled with its tag, with id 7, under the given action. */
    private void publishAll(String action) throws Exception {
        for (Object[] publisher : PUBLISHERS) {
            // The tag is both the extra key and the content title, so a posted notification shows
            // which publisher carried it.
            String tag = (String) publisher[1];
            Notification notification = new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_stat_notification)
                    .setContentTitle(tag)
                    .build();
            // Each publisher is built through its no-argument constructor and called directly,
            // with no broadcast dispatch.
            Intent intent = new Intent(context, (Class<?>) publisher[0]).setAction(action);
            intent.putExtra(tag, notification);
            // All four publishers use the same id, so only the tag tells their notifications
            // apart.
            intent.putExtra((String) publisher[2], 7);
            ((BroadcastReceiver) ((Class<?>) publisher[0]).getDeclaredConstructor().newInstance()).onReceive(context, intent);
        }
    }

    private String postedTitle(Object[] publisher) {
        // The lookup uses tag and id together, matching how the publishers are expected to post.
        Notification notification = notifications.getNotification((String) publisher[1], 7);
        // Gives null when nothing sits under that tag and id, which the assertNull further down
        // relies on.
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void eachPublisherPostsTheCarriedNotificationWhileItsFlagIsOn() throws Exception {
        for (Object[] publisher : PUBLISHERS) {
            preferences.putBoolean((String) publisher[3], true);
        }
        publishAll(null);

        for (Object[] publisher : PUBLISHERS) {
            assertEquals(publisher[1], postedTitle(publisher));
        }
        // Exactly four notifications means each publisher posted once and none posted twice.
        assertEquals(4, notifications.getAllNotifications().size());
        int today = DateUtil.getDayOfYear();
        // The -1 default tells an unwritten key apart from the day-of-year value each publisher
        // should store.
        assertEquals(today, preferences.getInt("DAILY_BREAD_PK", -1));
        assertEquals(today, preferences.getInt("DAILY_PRAY_PK", -1));
        assertEquals(today, preferences.getInt("READING_PLAN_PK", -1));
        assertNotNull(preferences.getString("DAILY_BREAD_TITLE", null));
        assertEquals("pao_diario", preferences.getString("tableNameStringDailyBread", null));
    }

    @Test
    public void onlyTheVerseOfTheDayIsOnByDefaultAndBootPostsNothing() throws Exception {
        // With no flags written, only the verse of the day posts, so its flag defaults on and the
        // others default off.
        publishAll(null);
        assertEquals(1, notifications.getAllNotifications().size());
        assertEquals(VerseOfDayNotificationPublisher.NOTIFICATION, postedTitle(PUBLISHERS[3]));
        // With its flag off, the daily bread publisher also skips its preference writes.
        assertEquals(-1, preferences.getInt("DAILY_BREAD_PK", -1));

        // Clearing the first notification makes the zero count below depend only on the boot
        // actions.
        notificationManager.cancelAll();
        for (Object[] publisher : PUBLISHERS) {
            preferences.putBoolean((String) publisher[3], true);
        }
        publishAll(Intent.ACTION_BOOT_COMPLETED);
        publishAll("android.intent.action.QUICKBOOT_POWERON");
        assertEquals(0, notifications.getAllNotifications().size());

        // Turning off only the verse flag leaves three notifications, and none under the verse
        // tag.
        preferences.putBoolean("WORD_OF_DAY_ON", false);
        publishAll(null);
        assertEquals(3, notifications.getAllNotifications().size());
        assertNull(postedTitle(PUBLISHERS[3]));
    }
}
