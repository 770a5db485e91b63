/*
 * Lets the user pick a daily time for the reading plan reminder and turn its sound on or off, then
 * schedules the reminder. onCreate creates a PreferencesStore and colors the save button and the
 * whole layout with the saved theme color. It also loads the stored time, which defaults to 19:00,
 * into a 24-hour TimePicker, sets up the sound switch and asks for notification permission. Hour
 * and minute are kept through getSpUtil(), and the READING_PLAN_SOUND flag through prefUtil. Save
 * passes through runWithExactAlarmCheck to saveSettings, and onResume sets the localized labels
 * and the theme.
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

public class SetupReadingPlanActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code sent with the notification permission request; the result callback just
     * forwards to the superclass.
     */
    private final int notificationRequestCode = 112;
    private TimePicker timePicker;
    /**
     * Created in onCreate before initSoundSwitch, which needs it for the sound flag.
     */
    private PreferencesStore prefUtil;

    /**
     * Requests POST_NOTIFICATIONS only on API 33 and later; earlier versions have no runtime
     * prompt for it. Any exception is swallowed.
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
     * Passes saveSettings to runWithExactAlarmCheck rather than calling it, so that base method
     * controls whether it runs.
     */
    private void onSaveClicked(View view) {
        runWithExactAlarmCheck(this::saveSettings);
    }

    /**
     * Clears the first-run flag, stores the picked time, schedules the reading plan reminder and
     * confirms with a top snackbar.
     */
    private void saveSettings() {
        getSpUtil().putBoolean("IS_FIRST_RUN_READING_PLAN", false);

        int hour = timePicker.getHour();
        int minutes = timePicker.getMinute();

        getSpUtil().putInt("READING_PLAN_HOUR", hour);
        getSpUtil().putInt("READING_PLAN_MINUTES", minutes);

        // Agendamento usando o NotificationScheduler
        NotificationScheduler.scheduleReadingPlan(this, hour, minutes);

        SnackbarHelper.showShortTop(this, getString(R.string.setup_save));
    }

    /**
     * Thumb is the theme color when checked and white otherwise. Track is the theme color at alpha
     * 77 (about 30%) when checked and black at that alpha otherwise. Checked comes first because
     * the empty state set matches any state.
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
     * Shows the stored sound flag (true when unset) and saves each toggle right away.
     */
    private void initSoundSwitch() {
        int color = getSavedThemeColor();

        SwitchCompat toggle = findViewById(R.id.settings_sound_switch_rp);
        setSwitchColor(toggle, color);

        // Set before the listener exists, so restoring the state does not trigger a write.
        toggle.setChecked(prefUtil.getBoolean("READING_PLAN_SOUND", true));

        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefUtil.putBoolean("READING_PLAN_SOUND", isChecked);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_reading_plan);

        // Has to precede initSoundSwitch, which reads and writes through this store.
        prefUtil = new PreferencesStore(this);
        int savedThemeColor = getSavedThemeColor();

        Button saveButton = findViewById(R.id.btn_Save);
        // BlendModeColorFilter needs API 29. Below that, the PorterDuff overload applies the same
        // MULTIPLY tint.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            saveButton.getBackground().setColorFilter(new BlendModeColorFilter(savedThemeColor, BlendMode.MULTIPLY));
        } else {
            saveButton.getBackground().setColorFilter(savedThemeColor, PorterDuff.Mode.MULTIPLY);
        }

        saveButton.setOnClickListener(this::onSaveClicked);

        // Fills this whole layout with the theme color.
        findViewById(R.id.reading_plan_layout_completa).setBackgroundColor(savedThemeColor);

        // With no saved time, 19 and 0 make the picker show 19:00.
        int hour = getSpUtil().getInt("READING_PLAN_HOUR", 19);
        int mins = getSpUtil().getInt("READING_PLAN_MINUTES", 0);

        timePicker = findViewById(R.id.timePicker);
        // 24-hour mode, so the stored hour is 0 to 23.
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

        // Labels are set on each resume and reloaded from the string resources.
        findViewById(R.id.layout_settings_rp).setVisibility(View.VISIBLE);

        TextView txtSetupReadingPlanTitle2 = findViewById(R.id.txt_setup_reading_title2);
        txtSetupReadingPlanTitle2.setText(getString(R.string.settings_reading_plan));

        TextView txtSetupReadingPlanInfo1 = findViewById(R.id.txt_setup_reading_plan_info1);
        txtSetupReadingPlanInfo1.setText(getString(R.string.settings_reading_plan_info));

        TextView txtSettingsLabelSettingsRP = findViewById(R.id.txt_settings_lbl_settings);
        txtSettingsLabelSettingsRP.setText(getString(R.string.settings_label));

        // The switch is a TextView subclass, so its label is set through that type.
        TextView txtSettingsSoundRP = findViewById(R.id.settings_sound_switch_rp);
        txtSettingsSoundRP.setText(getString(R.string.settings_sound));

        TextView btnSave = findViewById(R.id.btn_Save);
        btnSave.setText(getString(R.string.settings_change_button));

        // Applies the saved theme to the hierarchy under the top bar's root view.
        ThemeUtils.applyTheme(
                ThemeUtils.readTheme(getSpUtil()),
                (ViewGroup) findViewById(R.id.topbar_layout).getRootView()
        );
    }
}
