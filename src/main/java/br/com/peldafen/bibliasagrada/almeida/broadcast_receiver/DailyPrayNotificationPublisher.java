/*
 * Handles a daily prayer broadcast only when DAILY_PRAY_ON is true. A boot broadcast reschedules
 * the daily prayer alarm from the stored time. Any other broadcast records the day of the year and
 * posts the Notification carried in the intent, under this class's tag and the intent's id. The
 * preference store and notification manager are created on first use and cached on the instance.
 */
package br.com.peldafen.bibliasagrada.almeida.broadcast_receiver;

import app.notification.NotificationScheduler;

import app.share.DateUtil;
import app.share.PreferencesStore;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import locale.LocaleUtil;

public class DailyPrayNotificationPublisher extends BroadcastReceiver {

	public static String NOTIFICATION_ID = "DAILY_PRAY-NOTIFICATION-ID";
	public static String NOTIFICATION = "DAILY_PRAY-NOTIFICATION";
	private NotificationManager notificationManager;
	private PreferencesStore spUtil;

	public NotificationManager getDailyPrayNotificationManager(final Context context) {
		if (this.notificationManager == null) {
			this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return this.notificationManager;
	}

	public String getLocaleCode(Context context) {
		return getSpUtil(context).getString("TRANSLATION_LOCALE_CODE", LocaleUtil.getDeviceLocaleCode(context));
	}

	public PreferencesStore getSpUtil(Context context) {
		if (spUtil == null) {
			spUtil = new PreferencesStore(context);
		}
		return spUtil;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Every exception is printed and ends the broadcast, such as one from a missing or
		// malformed extra.
		try {
			// Defaults to false, so an unset preference keeps the receiver idle.
			if (getSpUtil(context).getBoolean("DAILY_PRAY_ON", false) == true) {
				if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || "android.intent.action.QUICKBOOT_POWERON".equals(intent.getAction())) {
					// Used when no time was saved, giving 8:00.
					final int defaultHour = 8;
					final int defaultMinutes = 0;
					final int hour = getSpUtil(context).getInt("DAILY_PRAY_HOUR", defaultHour);
					final int minutes = getSpUtil(context).getInt("DAILY_PRAY_MINUTES", defaultMinutes);
					NotificationScheduler.scheduleDailyPray(context, hour, minutes);
				} else {
					// A failure storing the day of year is ignored, so the notification is still
					// posted.
					try {
						getSpUtil(context).putInt("DAILY_PRAY_PK", DateUtil.getDayOfYear());
					} catch (Exception e) {
					}
					final NotificationManager notificationManager = this.getDailyPrayNotificationManager(context);
					if (notificationManager != null) {
						Notification notification = intent.getParcelableExtra(NOTIFICATION);
						// A missing id extra means 0; the tag NOTIFICATION plus this id identify
						// the posted notification.
						int id = intent.getIntExtra(NOTIFICATION_ID, 0);
						notificationManager.notify(NOTIFICATION, id, notification);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
