/*
 * Handles a daily bread broadcast and acts only when the DAILY_BREAD_ON preference is true. Each
 * such broadcast first rewrites the daily bread display settings in preferences. A boot broadcast
 * then reschedules the daily alarm from the stored time, while any other broadcast records the day
 * of the year and posts the Notification carried in the intent. The preference store and
 * notification manager are created on first use and cached on the instance.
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

import br.com.peldafen.bibliasagrada.almeida.R;

public class DailyBreadNotificationPublisher extends BroadcastReceiver {

	/**
	 * Extra key for the notification id; NOTIFICATION below is both the extra key for the
	 * Notification and the tag it is posted under.
	 */
	public static String NOTIFICATION_ID = "DAILY_BREAD-NOTIFICATION-ID";
	public static String NOTIFICATION = "DAILY_BREAD-NOTIFICATION";
	private NotificationManager notificationManager;
	private PreferencesStore spUtil;

	public NotificationManager getDailyBreadNotificationManager(final Context context) {
		if (this.notificationManager == null) {
			this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return this.notificationManager;
	}

	/**
	 * Returns the stored translation locale, falling back to the device locale when none is saved.
	 */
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
		// Every exception is printed and ends the broadcast, including one from an empty date
		// title.
		try {
			// Defaults to false, so nothing happens until the feature has been switched on.
			if (getSpUtil(context).getBoolean("DAILY_BREAD_ON", false) == true) {
				// Runs before the branch, so the settings are refreshed on boot as well as on a
				// normal delivery.
				setDailyBreadParameters(context);
				if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || "android.intent.action.QUICKBOOT_POWERON".equals(intent.getAction())) {
					// Used when no time was saved, giving 8:30.
					final int defaultHour = 8;
					final int defaultMinutes = 30;
					final int hour = getSpUtil(context).getInt("DAILY_BREAD_HOUR", defaultHour);
					final int minutes = getSpUtil(context).getInt("DAILY_BREAD_MINUTES", defaultMinutes);
					NotificationScheduler.scheduleDailyBread(context, hour, minutes);
				} else {
					// A failure storing the day of year is ignored, so the notification is still
					// posted.
					try {
						getSpUtil(context).putInt("DAILY_BREAD_PK", DateUtil.getDayOfYear());
					} catch (Exception e) {
					}
					final NotificationManager notificationManager = getDailyBreadNotificationManager(context);
					if (notificationManager != null) {
						Notification notification = intent.getParcelableExtra(NOTIFICATION);
						// A missing id extra means 0; tag plus id identify the notification, so a
						// later post with the same pair replaces it.
						int id = intent.getIntExtra(NOTIFICATION_ID, 0);
						notificationManager.notify(NOTIFICATION, id, notification);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDailyBreadParameters(Context context) {
		final String title = DateUtil.getExtendedDate(context);
		// Uppercases the first character and turns every comma into two HTML line breaks, e.g.
		// "abc, def" becomes "Abc<br/><br/> def"; an empty date string makes substring throw.
		String titleToShow = (title.substring(0, 1)).toUpperCase() + (title.substring(1));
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
}
