/*
 * Receives the daily prayer alarm and boot broadcasts, acting when DAILY_PRAY_ON is true or unset.
 * After a boot it reschedules the daily prayer alarm from the stored time. Otherwise, when
 * notifications may be posted, it rewrites the daily prayer display settings and day of year in
 * preferences and posts a notification that opens DailyPrayerActivity. The preference store is
 * created on first use and kept for the instance.
 */
package br.com.peldafen.bibliasagrada.almeida.broadcast_receiver;

import helper.NotificationHelper;

import app.notification.NotificationScheduler;

import app.share.DateUtil;
import app.share.PreferencesStore;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.almeida.R;
import br.com.peldafen.bibliasagrada.almeida.activity.DailyPrayerActivity;

public class DailyPrayNotificationReceiver extends BroadcastReceiver {

    private PreferencesStore spUtil;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) return;

        // Check if notifications are enabled
        boolean isDailyPrayOn = getSpUtil(context).getBoolean("DAILY_PRAY_ON", true);
        // The preference read above counts an unset value as true, unlike
        // DailyPrayNotificationPublisher, so only an explicit false stops here.
        if (!isDailyPrayOn) return;

        String action = intent.getAction();
        // Both the standard boot action and the quick-boot power-on action count as a reboot.
        boolean boot = Intent.ACTION_BOOT_COMPLETED.equals(action) || "android.intent.action.QUICKBOOT_POWERON".equals(action);

        // ✅ Check notification permission for Android 13+; a reboot reschedules without it
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU || boot) {

            if (boot) {

                // Reset alarm after reboot
                rescheduleAlarm(context);
            } else {
                // ✅ Show notification
                showNotification(context);
            }
        }
    }

    private void rescheduleAlarm(Context context) {

        // Without a saved time the alarm is set for 7:00, not the 8:00 default used by
        // DailyPrayNotificationPublisher.
        int hour = getSpUtil(context).getInt("DAILY_PRAY_HOUR", 7);
        int minutes = getSpUtil(context).getInt("DAILY_PRAY_MINUTES", 0);

        NotificationScheduler.scheduleDailyPray(context, hour, minutes);
    }

    public PreferencesStore getSpUtil(Context context) {
        if (spUtil == null) {
            spUtil = new PreferencesStore(context);
        }
        return spUtil;
    }

    /**
     * Stores the title and display options for the daily prayer content under DailyPray-suffixed
     * keys, plus DAILY_PRAY_TITLE and tableNameStringDictionary, which the daily bread code also
     * writes with the same "pao_diario" value. The title is the extended date with its first
     * character uppercased and every comma turned into two HTML line breaks, e.g. "abc, def"
     * becomes "Abc<br/><br/> def"; an empty date string makes substring throw.
     */
    public void setDailyPrayParameters(Context context) {
        final String title = DateUtil.getExtendedDate(context);
        String titleToShow = title.substring(0, 1).toUpperCase() + title.substring(1);
        if (titleToShow.contains(",")) {
            titleToShow = titleToShow.replace(",", "<br/><br/>");
        }
        getSpUtil(context).putString("DAILY_PRAY_TITLE", titleToShow);

        String tableNameStringDictionary = "pao_diario";
        getSpUtil(context).putString("tableNameStringDictionary", tableNameStringDictionary);
        getSpUtil(context).putString("tableNameStringDailyPray", tableNameStringDictionary);
        getSpUtil(context).putString("appNameStringDailyPray", context.getString(R.string.title_items_daily_prayer));
        getSpUtil(context).putInt("appNameResourceIdIntDailyPray", R.string.title_items_daily_prayer);
        getSpUtil(context).putBoolean("showTitleNumbersbooleanDailyPray", false);
        getSpUtil(context).putBoolean("showTitleInDetailbooleanDailyPray", true);
        getSpUtil(context).putBoolean("showAddToFavoritebooleanDailyPray", false);
        getSpUtil(context).putBoolean("allowMultiLevelbooleanDailyPray", true);
        getSpUtil(context).putBoolean("hideDirectionalButtonsbooleanDailyPray", true);
        getSpUtil(context).putBoolean("centerHorizontalbooleanDailyPray", false);
        getSpUtil(context).putBoolean("replaceTitlebooleanDailyPray", true);
        getSpUtil(context).putString("newTitleStringDailyPray", titleToShow);
        getSpUtil(context).putBoolean("showPaginationbooleanDailyPray", false);
    }

    private void showNotification(Context context) {

        // Written before the notification is built, so the settings are in place before it can be
        // tapped; an exception here escapes onReceive.
        setDailyPrayParameters(context);

        /** Store the current day of year in the preferences **/
        try{
            getSpUtil(context).putInt("DAILY_PRAY_PK", DateUtil.getDayOfYear());
        }catch (Exception ignored){}
        // Intent to open the daily prayer screen
        Intent resultIntent = new Intent(context, DailyPrayerActivity.class);
        // Brings an existing DailyPrayerActivity forward, clearing screens above it, and delivers
        // the intent to it instead of creating another instance.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 103 matches the notification id used below and differs from the 100 and 102
        // used by the daily bread and reading plan receivers, so their pending intents stay
        // distinct.
        PendingIntent actionPendingIntent = PendingIntent.getActivity(
                context, 103, resultIntent, PendingIntent.FLAG_IMMUTABLE
        );

        // Create Notification using NotificationHelper
        NotificationHelper notificationHelper = new NotificationHelper(context);

        // Create the Notification Channel
        notificationHelper.createNotificationChannel();

        // The channel is created just before this, so the notification has a channel to be posted
        // on.
        NotificationCompat.Builder notificationBuilder = notificationHelper
                .getDailyPrayNotification(context.getString(R.string.title_items_daily_prayer), context.getString(R.string.daily_prayer_notification_text));
        notificationBuilder.setContentIntent(actionPendingIntent);

        // Fixed id 103 replaces an earlier daily prayer notification that is still shown; a
        // SecurityException or any other Throwable is printed and swallowed.
        try {
            // Show notification
            notificationHelper.getNotificationManager().notify(103, notificationBuilder.build());
        }catch (SecurityException e){
            e.printStackTrace();
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
}
