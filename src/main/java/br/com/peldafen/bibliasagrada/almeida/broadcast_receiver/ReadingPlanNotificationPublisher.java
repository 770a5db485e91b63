/*
 * Receiver for the reading plan reminder. A posting alarm brings a ready-made Notification and its
 * id as extras. The receiver posts it and records the day of the year in READING_PLAN_PK.
 */
package br.com.peldafen.bibliasagrada.almeida.broadcast_receiver;

import app.share.DateUtil;
import app.share.PreferencesStore;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the Notification carried in the intent extras while READING_PLAN_ON is true, which
 * defaults to false. A boot broadcast posts nothing.
 */
public class ReadingPlanNotificationPublisher extends BroadcastReceiver {

	public static String NOTIFICATION_ID = "READING_PLAN-NOTIFICATION-ID";
	public static String NOTIFICATION = "READING_PLAN-NOTIFICATION";

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Every exception is printed and ends the broadcast, such as one from a missing extra.
		try {
			PreferencesStore spUtil = new PreferencesStore(context);
			boolean boot = Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
					|| "android.intent.action.QUICKBOOT_POWERON".equals(intent.getAction());
			if (spUtil.getBoolean("READING_PLAN_ON", false) && !boot) {
				// The day is written before the post, so it is stored even if posting then fails.
				spUtil.putInt("READING_PLAN_PK", DateUtil.getDayOfYear());
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = intent.getParcelableExtra(NOTIFICATION);
				// Tag and id together name the notification, so a later post with the same id
				// replaces it; a missing id extra gives 0.
				notificationManager.notify(NOTIFICATION, intent.getIntExtra(NOTIFICATION_ID, 0), notification);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
