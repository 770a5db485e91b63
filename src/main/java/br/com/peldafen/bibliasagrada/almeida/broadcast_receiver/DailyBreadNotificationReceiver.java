/*
 * Receives the daily bread alarm and boot broadcasts, acting when DAILY_BREAD_ON is true or unset.
 * After a boot it reschedules the daily alarm from the stored time. Otherwise, when notifications
 * may be posted, it rewrites the daily bread display settings and day of year in preferences and
 * posts a notification that opens DailyBreadActivity. The preference store is created on first use
 * and kept for the instance.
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
import br.com.peldafen.bibliasagrada.almeida.activity.DailyBreadActivity;

public class DailyBreadNotificationReceiver extends BroadcastReceiver {

    private PreferencesStore spUtil;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) return;

        // Check if notifications are enabled
        boolean isDailyBreadOn = getSpUtil(context).getBoolean("DAILY_BREAD_ON", true);
        // The preference read above counts an unset value as true, unlike
        // DailyBreadNotificationPublisher, so only an explicit false stops here.
        if (!isDailyBreadOn) return;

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

        // Without a saved time the alarm is set for 7:00, not the 8:30 default used by
        // DailyBreadNotificationPublisher.
        int hour = getSpUtil(context).getInt("DAILY_BREAD_HOUR", 7);
        int minutes = getSpUtil(context).getInt("DAILY_BREAD_MINUTES", 0);

        NotificationScheduler.scheduleDailyBread(context, hour, minutes);
    }

    public PreferencesStore getSpUtil(Context context) {
        if (spUtil == null) {
            spUtil = new PreferencesStore(context);
        }
        return spUtil;
    }

    /**
     * Writes the title and display options for the daily bread content into preferences, under
     * DailyBread-suffixed keys plus DAILY_BREAD_TITLE and tableNameStringDictionary. The title is
     * the extended date with its first character uppercased and every comma replaced by two HTML
     * line breaks, e.g. "abc, def" becomes "Abc<br/><br/> def"; an empty date string makes
     * substring throw, and nothing here catches it.
     */
    public void setDailyBreadParameters(Context context) {
        final String title = DateUtil.getExtendedDate(context);
        String titleToShow = title.substring(0, 1).toUpperCase() + title.substring(1);
        if (titleToShow.contains(",")) {
            titleToShow = titleToShow.replace(",", "<br/><br/>");
        }
        getSpUtil(context).putString("DAILY_BREAD_TITLE", titleToShow);

        String tableNameStringDictionary = "pao_diario";
        getSpUtil(context).putString("tableNameStringDictionary", tableNameStringDictionary);
        getSpUtil(context).putString("tableNameStringDailyBread", tableNameStringDictionary);
        getSpUtil(context).putString("appNameStringDailyBread", context.getString(R.string.title_items_pao_diario));
        getSpUtil(context).putInt("appNameResourceIdIntDailyBread", R.string.title_items_pao_diario);
        getSpUtil(context).putBoolean("showTitleNumbersbooleanDailyBread", false);
        getSpUtil(context).putBoolean("showTitleInDetailbooleanDailyBread", true);
        getSpUtil(context).putBoolean("showAddToFavoritebooleanDailyBread", false);
        getSpUtil(context).putBoolean("allowMultiLevelbooleanDailyBread", true);
        getSpUtil(context).putBoolean("hideDirectionalButtonsbooleanDailyBread", true);
        getSpUtil(context).putBoolean("centerHorizontalbooleanDailyBread", false);
        getSpUtil(context).putBoolean("replaceTitlebooleanDailyBread", true);
        getSpUtil(context).putString("newTitleStringDailyBread", titleToShow);
        getSpUtil(context).putBoolean("showPaginationbooleanDailyBread", false);
    }

    private void showNotification(Context context) {

        // Runs before the notification is built, so the settings are written before it can be
        // tapped; an exception here escapes onReceive.
        setDailyBreadParameters(context);

        /** Store the current day of year in the preferences **/
        try{
            getSpUtil(context).putInt("DAILY_BREAD_PK", DateUtil.getDayOfYear());
        }catch (Exception ignored){}
        // Intent to open the daily bread screen
        Intent resultIntent = new Intent(context, DailyBreadActivity.class);
        // Brings an existing DailyBreadActivity forward, clearing screens above it, and delivers
        // the intent to it instead of creating another instance.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 100 matches the notification id used below; FLAG_IMMUTABLE keeps the intent
        // from being changed by whoever fires it.
        PendingIntent actionPendingIntent = PendingIntent.getActivity(
                context, 100, resultIntent, PendingIntent.FLAG_IMMUTABLE
        );

        // Create Notification using NotificationHelper
        NotificationHelper notificationHelper = new NotificationHelper(context);

        // Create the Notification Channel
        notificationHelper.createNotificationChannel();

        // The channel is created just before this, because Android 8 and later do not show
        // notifications posted to a channel that does not exist.
        NotificationCompat.Builder notificationBuilder = notificationHelper
                .getDailyBreadNotification(context.getString(R.string.title_items_pao_diario), context.getString(R.string.daily_bread_notification_text));
        notificationBuilder.setContentIntent(actionPendingIntent);

        // Fixed id 100 replaces an earlier daily bread notification that is still shown; a
        // SecurityException, such as a missing permission, or any other Throwable is printed and
        // swallowed.
        try {
            // Show notification
            notificationHelper.getNotificationManager().notify(100, notificationBuilder.build());
        }catch (SecurityException e){
            e.printStackTrace();
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
}
