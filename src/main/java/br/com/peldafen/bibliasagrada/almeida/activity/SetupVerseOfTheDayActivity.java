/*
 * Settings screen for the daily verse notification. On creation it tints the save button and the
 * background with the saved theme color, falling back to colorAccent when that color is 0. It
 * loads the stored hour and minute into a 24-hour picker, binds the sound switch to a preference,
 * and asks for notification permission. Saving goes through runWithExactAlarmCheck into
 * saveSettings, which picks the verse row for today (reusing or redrawing it), stores the time,
 * schedules the notification and shows a snackbar. Values live in two stores: a PreferencesStore
 * created in onCreate, and the store returned by getSpUtil().
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import app.notification.NotificationScheduler;

import app.share.DateUtil;
import app.share.PreferencesStore;
import app.share.SnackbarHelper;

import android.Manifest;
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
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import br.com.peldafen.bibliasagrada.almeida.R;
import br.com.peldafen.bibliasagrada.almeida.model.BibleVerse;
import br.com.peldafen.bibliasagrada.almeida.util.ThemeUtils;

import java.util.Date;
import java.util.Random;

public class SetupVerseOfTheDayActivity extends BaseActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Row of VerseOfTheDayActivity.ids chosen by saveSettings; getRandomIndex reads element 0 of
     * such rows as a book number.
     */
    private int[] verseIds;

    public BibleVerse bibleVerse;
    /**
     * Created in onCreate; setupSoundSwitch and onResume read it, so both depend on onCreate
     * having run first.
     */
    private PreferencesStore prefs;
    /**
     * Passed with the notification permission request; onRequestPermissionsResult only forwards to
     * super, so no branch checks this code.
     */
    private final int permissionRequestCode = 112;
    /**
     * Kept as a field so saveSettings can read the hour and minute the user picked.
     */
    private TimePicker timePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_of_day_setup);

        // Must be assigned before setupSoundSwitch runs below, since that method reads and writes
        // through prefs.
        prefs = new PreferencesStore(this);

        int desiredColor = getSavedThemeColor();
        if (desiredColor == 0) {
            desiredColor = ContextCompat.getColor(this, R.color.colorAccent);
        }

        Button buttonSave = findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(this::onSaveClick);

        // BlendModeColorFilter exists only from API 29, so older devices use the PorterDuff
        // overload; MULTIPLY darkens the button background by the color instead of replacing it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            buttonSave.getBackground().setColorFilter(new BlendModeColorFilter(desiredColor, BlendMode.MULTIPLY));
        } else {
            buttonSave.getBackground().setColorFilter(desiredColor, PorterDuff.Mode.MULTIPLY);
        }

        findViewById(R.id.linearLayoutSetup).setBackgroundColor(desiredColor);

        // With nothing stored yet, the defaults show 12:00 in the picker.
        int hour = getSpUtil().getInt("WORD_OF_DAY_HOUR", 12);
        int minutes = getSpUtil().getInt("WORD_OF_DAY_MINUTES", 0);

        timePicker = findViewById(R.id.timePickerWeather);
        // The 24-hour view makes getHour return 0–23, which matches what is stored and scheduled.
        timePicker.setIs24HourView(true);
        timePicker.setHour(hour);
        timePicker.setMinute(minutes);

        setupSoundSwitch();
        // Runs on every creation; on API 33 and above this requests the permission again even if
        // it was already granted.
        getNotificationPermission();
    }

    /**
     * Colors the switch with the theme color and mirrors WORD_OF_DAY_SOUND, defaulting to on when
     * the key is absent.
     */
    private void setupSoundSwitch() {
        int savedThemeColor = getSavedThemeColor();
        if (savedThemeColor == 0) {
            savedThemeColor = ContextCompat.getColor(this, R.color.colorAccent);
        }

        SwitchCompat soundSwitch = findViewById(R.id.soundSwitch);
        setSwitchColor(soundSwitch, savedThemeColor);

        // Pega o estado atual do switch das preferências
        boolean shouldPlaySound = prefs.getBoolean("WORD_OF_DAY_SOUND", true);
        // The state is set before the listener is attached, so this initial setChecked does not
        // write the same value back.
        soundSwitch.setChecked(shouldPlaySound);

        // Adiciona o listener para salvar a alteração do usuário
        soundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Apenas salva a nova preferência.
            prefs.putBoolean("WORD_OF_DAY_SOUND", isChecked);
        });
    }

    /**
     * saveSettings is handed to runWithExactAlarmCheck as a callback, so that base-class method
     * decides whether and when the save runs.
     */
    private void onSaveClick(View v) {
        runWithExactAlarmCheck(this::saveSettings);
    }

    /**
     * Keeps one verse row per date. If the stored WORD_OF_DAY_TIME equals today's DateUtil string,
     * the row at the stored index is reused; otherwise a new row is drawn and today's string is
     * stored. For example, two saves on the same date give the same row.
     */
    private void saveSettings() {

        String wordOfDayTime = DateUtil.getStringFromDate(new Date());
        String lastDateTime = getSpUtil().getString("WORD_OF_DAY_TIME", null);

        // Defaults to 0 when no index is stored, and is only used when the stored date matches
        // today.
        int oldIndex = getSpUtil().getInt("WORD_OF_DAY_IDS_INDEX", 0);
        if (wordOfDayTime.equals(lastDateTime)) {
            verseIds = VerseOfTheDayActivity.ids[oldIndex];
        } else {
            verseIds = VerseOfTheDayActivity.ids[getRandomIndex(VerseOfTheDayActivity.ids.length)];
            // getRandomIndex has stored the drawn row as WORD_OF_DAY_IDS_INDEX.
            getSpUtil().putString("WORD_OF_DAY_TIME", DateUtil.getStringFromDate(new Date()));
        }

        // The hour and minute are read from the picker at save time; nothing is stored while the
        // user is still turning the picker.
        int hour = this.timePicker.getHour();
        int minutes = this.timePicker.getMinute();

        getSpUtil().putInt("WORD_OF_DAY_HOUR", hour);
        getSpUtil().putInt("WORD_OF_DAY_MINUTES", minutes);

        // Agendamento de Notificação (Alarme)
        NotificationScheduler.scheduleVerseOfDay(this, hour, minutes);

        // Marks the first-run setup as done once a time has been saved.
        getSpUtil().putBoolean("IS_FIRST_RUN_WORD_OF_DAY", false);

        // Exibição de Feedback
        SnackbarHelper.showShortTop(this, getString(R.string.info_message_verse_for_today_will_notify_saved));
    }

    /**
     * Builds two-state tint lists for the thumb and the track. For color 0xFF3366CC, the active
     * track becomes alpha 77 with the same red, green and blue values: 0x33, 0x66 and 0xCC.
     */
    public static void setSwitchColor(SwitchCompat switchCompat, int color) {

        // Calcula uma versão TRANSPARENTE da cor para a "trilha"
        int transparentColor = Color.argb(
                77, // 77 é um nível de alfa baixo (aprox. 30%)
                Color.red(color),
                Color.green(color),
                Color.blue(color)
        );

        // 1. Colore a BOLINHA (Thumb)
        Drawable thumbDrawable = switchCompat.getThumbDrawable();
        // A ColorStateList returns the first entry whose state set matches; the empty set matches
        // every state, so it must come after state_checked or the checked color would never be
        // used.
        DrawableCompat.setTintList(thumbDrawable,
                new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_checked}, // Ligado
                                new int[]{}                              // Desligado
                        },
                        new int[]{color, Color.WHITE} // ATIVO: 'color' (sólida), INATIVO: 'Color.WHITE'
                )
        );

        // 2. Colore a TRILHA (Track)
        Drawable trackDrawable = switchCompat.getTrackDrawable();
        DrawableCompat.setTintList(trackDrawable,
                new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_checked}, // Ligado
                                new int[]{}                              // Desligado (Padrão)
                        },
                        // Trilha ativa usa a versão TRANSPARENTE da cor.
                        // Trilha inativa usa uma cor cinza neutra
                        new int[]{
                                transparentColor,
                                 Color.parseColor("#4D000000") // 30% preto
                        }
                )
        );
    }

    /**
     * Requests POST_NOTIFICATIONS only on API 33 and above, without checking whether it is already
     * granted; any exception is swallowed.
     */
    public void getNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        permissionRequestCode);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws a uniform index in [0, maxIndex) and persists it. maxIndex must be positive, or
     * nextInt throws. With the Old Testament filter on, rows whose element 0 is above 39 are
     * redrawn; with the New Testament filter on, rows below 40 are redrawn. When both flags are
     * set, the New Testament loop runs last, so its condition is the one the returned index meets.
     */
    public int getRandomIndex(int maxIndex) {
        Random random = new Random();
        int randomIndex = 0;
        boolean onlyOldTestament = getSpUtil().getBoolean("TRANSLATION_ONLY_OT", false);
        boolean onlyNewTestament = getSpUtil().getBoolean("TRANSLATION_ONLY_NT", false);
        int book = 0;
        if (onlyOldTestament || onlyNewTestament) {
            randomIndex = random.nextInt(maxIndex);
            if (onlyOldTestament) {
                book = VerseOfTheDayActivity.ids[randomIndex][0];
                // This loop only ends once a row with element 0 of 39 or less is drawn, so at
                // least one such row must exist in ids.
                while (book > 39) {
                    randomIndex = random.nextInt(maxIndex);
                    book = VerseOfTheDayActivity.ids[randomIndex][0];
                }
            }
            if (onlyNewTestament) {
                book = VerseOfTheDayActivity.ids[randomIndex][0];
                while (book < 40) {
                    randomIndex = random.nextInt(maxIndex);
                    book = VerseOfTheDayActivity.ids[randomIndex][0];
                }
            }
        } else {
            randomIndex = random.nextInt(maxIndex);
        }

        // Stored here so that a later save on the same date can reuse this row.
        getSpUtil().putInt("WORD_OF_DAY_IDS_INDEX", randomIndex);
        return randomIndex;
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean wordOfDayOn = prefs.getBoolean("WORD_OF_DAY_ON", true);
        findViewById(R.id.linearLayoutSound).setVisibility(wordOfDayOn ? View.VISIBLE : View.VISIBLE);

        // Textos
        TextView labelVerseOfTheDay = findViewById(R.id.labelVerseOfTheDay);
        labelVerseOfTheDay.setText(getString(R.string.verseOfTheDay));

        TextView labelScheduledHour = findViewById(R.id.labelScheduledHour);
        labelScheduledHour.setText(getString(R.string.info_title_scheduled_hour));

        TextView labelScheduledAlert = findViewById(R.id.labelScheduledAlert);
        labelScheduledAlert.setText(getString(R.string.info_message_agenda_hour));

        // SwitchCompat is a TextView subclass, so this sets the switch's own label text.
        TextView labelSound = findViewById(R.id.soundSwitch);
        labelSound.setText(getString(R.string.info_title_sound));

        TextView buttonSave = findViewById(R.id.buttonSave);
        buttonSave.setText(getString(R.string.button_save));


        // The theme is applied to the whole window root after the labels are set, so the theme
        // styling is applied after the label texts are in place.
        String themeName = ThemeUtils.readTheme(getSpUtil());
        ViewGroup rootView = (ViewGroup) findViewById(R.id.scrollViewSetupConfig).getRootView();
        ThemeUtils.applyTheme(themeName, rootView);

    }



}
