/*
 * Receiver for the verse of the day. An alarm broadcast posts a notification that opens
 * VerseOfTheDayActivity, and a boot broadcast books the alarm again through NotificationScheduler
 * at the stored hour and minute. Both paths are skipped when WORD_OF_DAY_ON is false. Preferences
 * come from one PreferencesStore cached in the receiver instance.
 */
package br.com.peldafen.bibliasagrada.almeida.broadcast_receiver;

import helper.NotificationHelper;

import app.notification.NotificationScheduler;

import app.share.PreferencesStore;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.almeida.R;
import br.com.peldafen.bibliasagrada.almeida.activity.VerseOfTheDayActivity;

/**
 * Shows the verse of the day notification, or after a reboot re-registers the alarm at the stored
 * time.
 */
public class VerseOfDayNotificationReceiver extends BroadcastReceiver {

    private PreferencesStore spUtil;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) return;

        // Treated as on when the key was never written.
        if (!getSpUtil(context).getBoolean("WORD_OF_DAY_ON", true)) return;

        String action = intent.getAction();
        // QUICKBOOT_POWERON is matched as a second boot action alongside ACTION_BOOT_COMPLETED.
        boolean boot = Intent.ACTION_BOOT_COMPLETED.equals(action) || "android.intent.action.QUICKBOOT_POWERON".equals(action);

        // On API 33+ without POST_NOTIFICATIONS only a reboot reschedules; nothing is shown.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || boot) {
            // A boot always reschedules and never shows; any other action shows.
            if (boot) {
                rescheduleAlarm(context);
            } else {
                showNotification(context);
            }
        }
    }

    /**
     * Defaults to 12:00 when no time is stored.
     */
    private void rescheduleAlarm(Context context) {
        int hour = getSpUtil(context).getInt("WORD_OF_DAY_HOUR", 12);
        // The two keys are read separately, so a stored hour of 7 with no minutes gives 7:00.
        int minutes = getSpUtil(context).getInt("WORD_OF_DAY_MINUTES", 0);

        NotificationScheduler.scheduleVerseOfDay(context, hour, minutes);
    }

    /**
     * Made on first use with the first context passed in; later calls return it whatever context
     * they pass.
     */
    public PreferencesStore getSpUtil(Context context) {
        if (spUtil == null) {
            spUtil = new PreferencesStore(context);
        }
        return spUtil;
    }

    private void showNotification(Context context) {
        Intent resultIntent = new Intent(context, VerseOfTheDayActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing VerseOfTheDayActivity to the front and
        // hands it the intent, instead of stacking a new one.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 101, the verse of the day's, as in NotificationScheduler.
        PendingIntent actionPendingIntent = PendingIntent.getActivity(
                context, 101, resultIntent, PendingIntent.FLAG_IMMUTABLE
        );

        NotificationHelper notificationHelper = new NotificationHelper(context);
        // Called on every post, before the notification is built.
        notificationHelper.createNotificationChannel();

        NotificationCompat.Builder notificationBuilder = notificationHelper
                .getVerseOfDayNotification(context.getString(R.string.verseOfTheDay), context.getString(R.string.verse_of_the_day_notification_text));
        notificationBuilder.setContentIntent(actionPendingIntent);

        try {
            // A later post under id 101 replaces one that is still shown.
            notificationHelper.getNotificationManager().notify(101, notificationBuilder.build());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
