/*
 * Lets the user pick a daily time for the daily bread reminder and turn its sound on or off, then
 * schedules the reminder and writes the settings a dictionary-style reader uses to show it.
 * onCreate loads the stored hour and minute, which default to 07:00, into a 24-hour TimePicker. It
 * also colors the save button, top bar and switch with the saved theme color and asks for
 * notification permission. onResume fills in the localized labels and applies the theme. Save goes
 * through runWithExactAlarmCheck to saveSettings, which stores the time, schedules the reminder
 * and writes the title and display options, while the sound flag is written on every toggle
 * instead of on save.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import app.notification.NotificationScheduler;

import app.share.DateUtil;
import app.share.SnackbarHelper;

import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import br.com.peldafen.bibliasagrada.almeida.R;
import br.com.peldafen.bibliasagrada.almeida.util.ThemeUtils;

/**
 * Settings screen for the daily bread reminder. The hour, the minute and the sound flag go to
 * getSpUtil() storage.
 */
public class SetupDailyBreadActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code sent with the notification permission request; onRequestPermissionsResult only
     * forwards to the superclass.
     */
    private final int notificationRequestCode = 112;
    private TimePicker timePicker;

    /**
     * Asks for POST_NOTIFICATIONS only on API 33 (TIRAMISU) and later, where it is a runtime
     * permission, so nothing is requested on older versions. Any exception from the request is
     * swallowed, so onCreate carries on.
     */
    public void getNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                        notificationRequestCode);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Click handler for the save button. Saving is passed to runWithExactAlarmCheck rather than
     * called directly, so that base method decides whether and when saveSettings runs.
     */
    private void onSaveClicked(View view) {
        runWithExactAlarmCheck(this::saveSettings);
    }

    /**
     * Reads the picked time, stores it and schedules the reminder. It then formats today's
     * extended date as the reader title, writes the reader options and ends with a short snackbar
     * at the top.
     */
    private void saveSettings() {
        // Clears the first-run flag, so the setup counts as done once the user has saved.
        getSpUtil().putBoolean("IS_FIRST_RUN_DAILY_BREAD", false);

        int hour = timePicker.getHour();
        int minutes = timePicker.getMinute();

        getSpUtil().putInt("DAILY_BREAD_HOUR", hour);
        getSpUtil().putInt("DAILY_BREAD_MINUTES", minutes);

        // Agendando a notificação diária
        NotificationScheduler.scheduleDailyBread(this, hour, minutes);

        // Salvando o título e as opções do dicionário
        String finalTitle = DateUtil.getExtendedDate(this);
        // Upper-cases only the first character and keeps the rest, so "abc, def" becomes "Abc,
        // def". substring(0, 1) needs at least one character in the string.
        finalTitle = finalTitle.substring(0, 1).toUpperCase() + finalTitle.substring(1);
        // Each comma becomes two HTML line breaks, so "Abc, def" becomes "Abc<br/><br/> def". Text
        // without a comma is left as it is.
        if (finalTitle.contains(",")) finalTitle = finalTitle.replace(",", "<br/><br/>");

        // Reader options are stored under keys ending in Dictionary. The formatted date goes into
        // newTitleStringDictionary, with replaceTitlebooleanDictionary set to true next to it.
        getSpUtil().putString("tableNameStringDictionary", "pao_diario");
        getSpUtil().putString("appNameStringDictionary", getString(R.string.dicionario_nop_daily_bread));
        getSpUtil().putString("dictAppName", getString(R.string.dicionario_nop_daily_bread));
        getSpUtil().putBoolean("showTitleNumbersbooleanDictionary", false);
        getSpUtil().putBoolean("showTitleInDetailbooleanDictionary", true);
        getSpUtil().putBoolean("showAddToFavoritebooleanDictionary", false);
        getSpUtil().putBoolean("allowMultiLevelbooleanDictionary", true);
        getSpUtil().putBoolean("hideDirectionalButtonsbooleanDictionary", true);
        getSpUtil().putBoolean("centerHorizontalbooleanDictionary", false);
        getSpUtil().putBoolean("replaceTitlebooleanDictionary", true);
        getSpUtil().putString("newTitleStringDictionary", finalTitle);
        getSpUtil().putBoolean("showPaginationbooleanDictionary", false);

        SnackbarHelper.showShortTop(this, getString(R.string.setup_save));
    }

    /**
     * Tints a switch with a theme color. The thumb is the full color when checked and white
     * otherwise. The track is the same color at alpha 77 of 255 (about 30%) when checked, and
     * black at that same alpha (0x4D = 77) otherwise.
     */
    public static void setSwitchColor(SwitchCompat switchCompat, int color) {
        int alphaColor = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        // Switch thumb drawable
        Drawable switchDrawable = switchCompat.getThumbDrawable();

        // ColorStateList uses the first state set that matches. The checked entry must therefore
        // come before the empty set, which matches every state; swapped, the default color would
        // always win.
        DrawableCompat.setTintList(switchDrawable,
                new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                        new int[]{color, Color.WHITE}));
        // Switch track drawable
        Drawable trackDrawable = switchCompat.getTrackDrawable();
        DrawableCompat.setTintList(trackDrawable,
                new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                        new int[]{alphaColor, Color.parseColor("#4D000000")}));
    }

    /**
     * Colors the sound switch, shows the stored DAILY_BREAD_SOUND flag (true when unset) and saves
     * each change at once.
     */
    private void initSoundSwitch() {
        int color = getSavedThemeColor();

        SwitchCompat toggle = findViewById(R.id.settings_sound_switch);
        setSwitchColor(toggle, color);

        // The value is loaded before the listener is attached, so this setChecked call does not
        // write the flag back.
        toggle.setChecked(getSpUtil().getBoolean("DAILY_BREAD_SOUND", true));

        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getSpUtil().putBoolean("DAILY_BREAD_SOUND", isChecked);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_daily_bread);

        int savedThemeColor = getSavedThemeColor();

        Button saveButton = findViewById(R.id.btn_Save);
        // BlendModeColorFilter exists only from API 29 (Q). Older devices use the PorterDuff
        // overload with the same MULTIPLY mode, which multiplies the button background by the
        // theme color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            saveButton.getBackground().setColorFilter(new BlendModeColorFilter(savedThemeColor, BlendMode.MULTIPLY));
        } else {
            saveButton.getBackground().setColorFilter(savedThemeColor, PorterDuff.Mode.MULTIPLY);
        }

        saveButton.setOnClickListener(this::onSaveClicked);

        View tvTopBarColor = findViewById(R.id.topbar_layout_color);
        tvTopBarColor.setBackgroundColor(savedThemeColor);

        // With no saved time, 7 and 0 make the picker show 07:00.
        int hour = getSpUtil().getInt("DAILY_BREAD_HOUR", 7);
        int mins = getSpUtil().getInt("DAILY_BREAD_MINUTES", 0);

        timePicker = findViewById(R.id.timePicker);
        // In 24-hour view getHour returns 0 to 23, and saveSettings stores that value unchanged.
        timePicker.setIs24HourView(Boolean.TRUE);
        timePicker.setHour(hour);
        timePicker.setMinute(mins);

        initSoundSwitch();

        getNotificationPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMyBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Texts are set here, not in onCreate, so they are reloaded from the string resources each
        // time the screen resumes.
        findViewById(R.id.layout_settings).setVisibility(View.VISIBLE);

        TextView txtSetupDailyPromptInfo1 = findViewById(R.id.txt_setup_daily_prompt_info1);
        txtSetupDailyPromptInfo1.setText(getString(R.string.settings_daily_bread_info));

        TextView txtSetupDailyPromptTitle2 = findViewById(R.id.txt_setup_daily_prompt_title2);
        txtSetupDailyPromptTitle2.setText(getString(R.string.settings_daily_bread));

        TextView txtSettingsLabelSettings = findViewById(R.id.txt_settings_lbl_settings);
        txtSettingsLabelSettings.setText(getString(R.string.settings_label));

        // The sound switch is a TextView subclass, so its label is set through the TextView type.
        TextView txtSettingsSound = findViewById(R.id.settings_sound_switch);
        txtSettingsSound.setText(getString(R.string.settings_sound));

        TextView txtSettingsChange = findViewById(R.id.btn_Save);
        txtSettingsChange.setText(getString(R.string.settings_change_button));

        // Applies the saved theme to the whole view hierarchy, reached through the root view of
        // the top bar.
        ThemeUtils.applyTheme(
                ThemeUtils.readTheme(getSpUtil()),
                (ViewGroup) findViewById(R.id.topbar_layout).getRootView()
        );

    }
}
