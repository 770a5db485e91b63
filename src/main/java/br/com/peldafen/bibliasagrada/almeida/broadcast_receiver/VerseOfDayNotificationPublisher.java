/*
 * Handles the verse of the day broadcast when WORD_OF_DAY_ON is true or unset. A boot broadcast
 * only reschedules the alarm, while any other broadcast posts the Notification carried in the
 * intent and then reschedules. onReceive stores its Context in a field first, because getSpUtil
 * and getLocaleCode read that field instead of taking a parameter.
 */
package br.com.peldafen.bibliasagrada.almeida.broadcast_receiver;

import app.notification.NotificationScheduler;

import app.share.PreferencesStore;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import locale.LocaleUtil;

public class VerseOfDayNotificationPublisher extends BroadcastReceiver {
	
	public static String NOTIFICATION_ID = "WORD_OF_DAY-NOTIFICATION-ID";
	public static String NOTIFICATION = "WORD_OF_DAY-NOTIFICATION";
	public NotificationManager notificationManager;
	public Context context;
	private PreferencesStore spUtil;

	/**
	 * Builds the store from the context field on the first call, so that field must already be
	 * set; later calls reuse it.
	 */
	private PreferencesStore getSpUtil() {
		if (spUtil == null) {
			spUtil = new PreferencesStore(context);
		}
		return spUtil;
	}

	private void rescheduleAlarm(Context context) {
		final int defaultHour = 12;
		final int defaultMinutes = 0;
		// Falls back to 12:00 when no time was saved.
		final int hour = getSpUtil().getInt("WORD_OF_DAY_HOUR", defaultHour);
		final int minutes = getSpUtil().getInt("WORD_OF_DAY_MINUTES", defaultMinutes);
		NotificationScheduler.scheduleVerseOfDay(context, hour, minutes);
	}


	public String getLocaleCode() {
		return getSpUtil().getString("TRANSLATION_LOCALE_CODE", LocaleUtil.getDeviceLocaleCode(context));
	}

	public NotificationManager getNotificationManager(final Context context) {
		if (this.notificationManager == null) {
			this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return this.notificationManager;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Every exception is printed and ends the broadcast, such as one from a missing extra.
		try {
			// Must come before the first getSpUtil call, which reads this field.
			this.context = context;
			// Defaults to true, so an unset preference still posts.
			if (getSpUtil().getBoolean("WORD_OF_DAY_ON", true) == true) {
				if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || "android.intent.action.QUICKBOOT_POWERON".equals(intent.getAction())) {
					rescheduleAlarm(context);
				} else {
					final NotificationManager notificationManager = getNotificationManager(context);
					if (notificationManager != null) {
						Notification notification = intent.getParcelableExtra(NOTIFICATION);
						// A missing id extra means 0; the tag NOTIFICATION with this id identifies
						// the posted notification.
						int id = intent.getIntExtra(NOTIFICATION_ID, 0);
						notificationManager.notify(NOTIFICATION, id, notification);
					}
					// Called after posting as well as on boot, so scheduleVerseOfDay runs after
					// every delivered notification.
					rescheduleAlarm(context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
