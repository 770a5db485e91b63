/*
 * Receives the reading plan alarm and boot broadcasts, acting when READING_PLAN_ON is true or
 * unset. After a boot it reschedules the reading plan alarm from the stored time. Otherwise, when
 * notifications may be posted, it shows a notification that opens SelectReadingPlanActivity.
 * Unlike the daily bread and prayer receivers, it writes no preferences before notifying.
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
import br.com.peldafen.bibliasagrada.almeida.activity.SelectReadingPlanActivity;

public class ReadingPlanNotificationReceiver extends BroadcastReceiver {

    private PreferencesStore spUtil;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) return;

        // Check if notifications are enabled
        boolean isReadingPlanOn = getSpUtil(context).getBoolean("READING_PLAN_ON", true);
        // An unset READING_PLAN_ON reads as true, so only an explicit false stops here.
        if (!isReadingPlanOn) return;

        String action = intent.getAction();
        // Both the standard boot action and the quick-boot power-on action count as a reboot.
        boolean boot = Intent.ACTION_BOOT_COMPLETED.equals(action) || "android.intent.action.QUICKBOOT_POWERON".equals(action);

        // ✅ Check notification permission for Android 13+; a reboot reschedules without it
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || boot) {

            if (boot) {

                // Reset alarm after reboot
                rescheduleAlarm(context);
            } else {
                // ✅ Show notification
                showNotification(context);
            }
        }
    }
    private void showNotification(Context context) {
        // Intent to open the reading plan selection screen
        Intent resultIntent = new Intent(context, SelectReadingPlanActivity.class);
        // Brings an existing SelectReadingPlanActivity forward, clearing screens above it, rather
        // than creating another instance.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 102 matches the notification id used below; the pending intent is
        // immutable.
        PendingIntent actionPendingIntent = PendingIntent.getActivity(
                context, 102, resultIntent, PendingIntent.FLAG_IMMUTABLE
        );

        // Create Notification using NotificationHelper
        NotificationHelper notificationHelper = new NotificationHelper(context);

        // Create the Notification Channel
        notificationHelper.createNotificationChannel();

        NotificationCompat.Builder notificationBuilder = notificationHelper
                .getReadingPlanNotification(context.getString(R.string.title_items_reading_plan), context.getString(R.string.reading_plan_select_plan));
        notificationBuilder.setContentIntent(actionPendingIntent);

        // Only SecurityException is caught here, so any other exception from posting escapes
        // onReceive; fixed id 102 replaces an earlier reading plan notification.
        try {
            // Show notification
            notificationHelper.getNotificationManager().notify(102, notificationBuilder.build());
        }catch (SecurityException e){
            e.printStackTrace();
        }
    }
    private void rescheduleAlarm(Context context) {

        // Without a saved time the alarm is set for 19:00.
        int hour = getSpUtil(context).getInt("READING_PLAN_HOUR", 19);
        int minutes = getSpUtil(context).getInt("READING_PLAN_MINUTES", 0);

        NotificationScheduler.scheduleReadingPlan(context, hour, minutes);
    }

    public PreferencesStore getSpUtil(Context context) {
        // Created on first use and reused for the life of this receiver instance.
        if (spUtil == null) {
            spUtil = new PreferencesStore(context);
        }
        return spUtil;
    }
}
