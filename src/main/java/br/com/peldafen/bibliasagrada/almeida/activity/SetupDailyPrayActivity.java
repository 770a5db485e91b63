/*
 * Lets the user pick a daily time for the daily prayer reminder and turn its sound on or off, then
 * schedules the reminder. onCreate creates a PreferencesStore and colors the top bar and save
 * button with the saved theme color. It also loads the stored hour and minute, which default to
 * 19:00, into a 24-hour TimePicker, sets up the sound switch and asks for notification permission.
 * The time is read and written through getSpUtil(), while the sound flag goes through the prefUtil
 * store. Save passes through runWithExactAlarmCheck to saveSettings, and onResume sets the
 * localized labels and the theme.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import app.notification.NotificationScheduler;

import app.share.PreferencesStore;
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

public class SetupDailyPrayActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code sent with the notification permission request; the result callback only
     * forwards to the superclass.
     */
    private final int notificationRequestCode = 112;
    private TimePicker timePicker;
    /**
     * Created in onCreate and used only for the DAILY_PRAY_SOUND flag. It must exist before
     * initSoundSwitch runs.
     */
    private PreferencesStore prefUtil;

    /**
     * Requests POST_NOTIFICATIONS only on API 33 and later, where it is granted at runtime. Any
     * exception is swallowed.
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
     * Saving is handed to runWithExactAlarmCheck, so that base method decides whether saveSettings
     * runs.
     */
    private void onSaveClicked(View view) {
        runWithExactAlarmCheck(this::saveSettings);
    }

    /**
     * Stores the picked hour and minute, schedules the prayer reminder for that time and confirms
     * with a top snackbar.
     */
    private void saveSettings() {
        // Marks the prayer setup as done once the user has saved.
        getSpUtil().putBoolean("IS_FIRST_RUN_DAILY_PRAY", false);

        int hour = timePicker.getHour();
        int minutes = timePicker.getMinute();

        getSpUtil().putInt("DAILY_PRAY_HOUR", hour);
        getSpUtil().putInt("DAILY_PRAY_MINUTES", minutes);

        // Agendamento usando o NotificationScheduler
        NotificationScheduler.scheduleDailyPray(this, hour, minutes);

        SnackbarHelper.showShortTop(this, getString(R.string.setup_save));
    }

    /**
     * Thumb: theme color when checked, white otherwise. Track: theme color at alpha 77 (about 30%)
     * when checked, black at the same alpha otherwise. The checked state is listed first because
     * the empty state set matches everything and the first match wins.
     */
    public static void setSwitchColor(SwitchCompat switchCompat, int color) {
        int alphaColor = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        // Switch thumb drawable
        Drawable switchDrawable = switchCompat.getThumbDrawable();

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
     * Shows the stored sound flag (true when unset) and writes every toggle immediately through
     * prefUtil.
     */
    private void initSoundSwitch() {
        int color = getSavedThemeColor();

        SwitchCompat toggle = findViewById(R.id.settings_sound_switch_dp);
        setSwitchColor(toggle, color);

        // Loaded before the listener is set, so restoring the state writes nothing.
        toggle.setChecked(prefUtil.getBoolean("DAILY_PRAY_SOUND", true));

        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefUtil.putBoolean("DAILY_PRAY_SOUND", isChecked);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_daily_pray);

        // Must run before initSoundSwitch, which reads and writes through prefUtil; otherwise that
        // call would hit a null field.
        prefUtil = new PreferencesStore(this);

        int savedThemeColor = getSavedThemeColor();

        View tvTopBarColor = findViewById(R.id.layout_top_bar);
        tvTopBarColor.setBackgroundColor(savedThemeColor);

        Button saveButton = findViewById(R.id.btn_Save);
        // BlendModeColorFilter needs API 29. Older versions use the PorterDuff form of the same
        // MULTIPLY tint.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            saveButton.getBackground().setColorFilter(new BlendModeColorFilter(savedThemeColor, BlendMode.MULTIPLY));
        } else {
            saveButton.getBackground().setColorFilter(savedThemeColor, PorterDuff.Mode.MULTIPLY);
        }

        saveButton.setOnClickListener(this::onSaveClicked);

        // With no saved time, 19 and 0 make the picker show 19:00.
        int hour = getSpUtil().getInt("DAILY_PRAY_HOUR", 19);
        int mins = getSpUtil().getInt("DAILY_PRAY_MINUTES", 0);

        timePicker = findViewById(R.id.timePicker);
        // In 24-hour mode the picked hour is 0 to 23 and is stored unchanged.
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

        // Labels are set on each resume, so they are reloaded from the string resources.
        findViewById(R.id.layout_settings_dp).setVisibility(View.VISIBLE);

        TextView txtSetupDailyPromptTitle1 = findViewById(R.id.txt_setup_daily_prompt_title1);
        txtSetupDailyPromptTitle1.setText(getString(R.string.settings_daily_pray));

        TextView txtSetupDailyPromptInfo1 = findViewById(R.id.txt_setup_daily_pray_info1);
        txtSetupDailyPromptInfo1.setText(getString(R.string.settings_daily_pray_info));

        TextView txtSettingsLabelSettings = findViewById(R.id.txt_settings_lbl_settings);
        txtSettingsLabelSettings.setText(getString(R.string.settings_label));

        // The switch extends TextView, so its label is set through that type.
        TextView txtSettingsSound = findViewById(R.id.settings_sound_switch_dp);
        txtSettingsSound.setText(getString(R.string.settings_sound));

        TextView txtSettingsChange = findViewById(R.id.btn_Save);
        txtSettingsChange.setText(getString(R.string.settings_change_button));

        // Applies the saved theme from the root of the hierarchy that holds the top bar.
        ThemeUtils.applyTheme(
                ThemeUtils.readTheme(getSpUtil()),
                (ViewGroup) findViewById(R.id.topbar_layout).getRootView()
        );
    }
}
