/*
 * Base class for screens that need stored settings or the Bible's structure. Both helpers are
 * private, stay null until their getter first runs, and are then kept for the activity's life.
 * Saves that book alarms go through runWithExactAlarmCheck.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import app.notification.NotificationScheduler;
import app.share.PreferencesStore;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import br.com.peldafen.bibliasagrada.almeida.repository.BibleRepository;

import locale.LocaleUtil;

/**
 * The screens' base: the preferences store, the reading language and the Bible's structure.
 */
public abstract class BaseActivity extends BaseAppCompatActivity {

    private PreferencesStore spUtil;
    private BibleRepository bibleRepository;

    public PreferencesStore getSpUtil() {
        if (spUtil == null) {
            spUtil = new PreferencesStore(this);
        }
        return spUtil;
    }

    /**
     * TRANSLATION_LOCALE_CODE, else the device's language.
     */
    public String getLocaleCode() {
        // Once a screen has saved a code, the stored code wins over the device language.
        return getSpUtil().getString("TRANSLATION_LOCALE_CODE", LocaleUtil.getDeviceLocaleCode(this));
    }

    public BibleRepository getBibleRepository() {
        if (bibleRepository == null) {
            bibleRepository = new BibleRepository();
        }
        return bibleRepository;
    }

    /**
     * Runs the save. Where exact alarms are not allowed it first opens the system's exact-alarm
     * setting for this app; the save still runs, and the scheduler takes its inexact branch.
     */
    public void runWithExactAlarmCheck(Runnable save) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !NotificationScheduler.canScheduleExactAlarms(this)) {
            // The package URI opens the setting for this app rather than the list of all apps.
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + getPackageName()));
            // startActivity returns at once, so the save below runs before the user answers the
            // setting.
            startActivity(intent);
        }
        save.run();
    }
}
