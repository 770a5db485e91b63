/*
 * Creates the two reminder channels and builds the reminder notifications. Each public getter
 * passes its own preference key to getNotification, which reads that sound flag and picks the
 * channel id. On Android 8 and later, createNotificationChannel has to run before a notification
 * built here is posted, because the builder only names its channel. The NotificationManager is
 * looked up once and then reused.
 */
package helper;

import app.share.PreferencesStore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import br.com.peldafen.bibliasagrada.almeida.R;

/**
 * Builds the daily reminders. Each reminder's sound flag (DAILY_BREAD_SOUND, DAILY_PRAY_SOUND,
 * READING_PLAN_SOUND, WORD_OF_DAY_SOUND, on by default) picks its channel: from Android 8 on a
 * channel, not the notification, decides the sound, so a silent reminder goes to a silent channel.
 */
public class NotificationHelper {

    public static final String CHANNEL_ID = "daily_reminders";
    public static final String SILENT_CHANNEL_ID = "daily_reminders_silent";

    private final Context context;
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void createNotificationChannel() {
        // Channels exist only from API 26. Below that, the sound comes from setDefaults in
        // getNotification instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationChannel silentChannel = new NotificationChannel(SILENT_CHANNEL_ID,
                    context.getString(R.string.notification_channel_silent_name), NotificationManager.IMPORTANCE_DEFAULT);
            // Clearing the sound is the only difference between the two channels; both have the
            // same importance. The platform does not let an app change a channel's sound after
            // creation, which is why silence needs a channel of its own.
            silentChannel.setSound(null, null);
            getNotificationManager().createNotificationChannel(channel);
            getNotificationManager().createNotificationChannel(silentChannel);
        }
    }

    public NotificationCompat.Builder getDailyBreadNotification(String title, String text) {
        return getNotification(title, text, "DAILY_BREAD_SOUND");
    }

    public NotificationCompat.Builder getDailyPrayNotification(String title, String text) {
        return getNotification(title, text, "DAILY_PRAY_SOUND");
    }

    public NotificationCompat.Builder getReadingPlanNotification(String title, String text) {
        return getNotification(title, text, "READING_PLAN_SOUND");
    }

    public NotificationCompat.Builder getVerseOfDayNotification(String title, String text) {
        return getNotification(title, text, "WORD_OF_DAY_SOUND");
    }

    private NotificationCompat.Builder getNotification(String title, String text, String soundKey) {
        // The flag is read again on every build, so changing a sound preference affects the next
        // notification without recreating the channels.
        boolean sound = new PreferencesStore(context).getBoolean(soundKey, true);
        // Auto-cancel dismisses the notification when the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, sound ? CHANNEL_ID : SILENT_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // Before Android 8 the notification itself carries the sound. On newer versions the
        // channel governs sound and these defaults are ignored.
        if (sound) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        return builder;
    }

    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
