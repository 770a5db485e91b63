/*
 * Shows a font size slider with a sample text and stores the chosen size as FONT_SIZE. All wiring
 * happens in onResume, so the bar, label, sample and slider are reset from the stored value, 20 by
 * default, each time the screen resumes. While dragging, the label and sample follow the slider
 * and any value under 16 snaps back to 16. The size is written only when the finger is lifted.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import app.share.PreferencesStore;
import share.ResourceUtils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.almeida.R;
import br.com.peldafen.bibliasagrada.almeida.util.ThemeUtils;

public class SetupFontSizeActivity extends BaseActivity {
    private TextView fontSizeExample;
    private TextView currentFontSize;

    public TextView getCurrentFontSize() {
        return this.currentFontSize;
    }

    public void setCurrentFontSize(TextView currentFontSize) {
        this.currentFontSize = currentFontSize;
    }

    public TextView getFontSizeExample() {
        return this.fontSizeExample;
    }

    public void setFontSizeExample(TextView fontSizeExample) {
        this.fontSizeExample = fontSizeExample;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_font_size);
    }

    @Override
    public void onMyBackPressed() {
        finish();
    }

    public void onChangeFontSize(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        LinearLayout layoutBar = findViewById(R.id.layout_bar);
        int themeColor = getSavedThemeColor();
        if (themeColor != 0) layoutBar.setBackgroundColor(themeColor);

        PreferencesStore prefs = new PreferencesStore(this);

        findViewById(R.id.layout_bar).setBackgroundColor(getSavedThemeColor());

        fontSizeExample = findViewById(R.id.fontSizeExample);
        currentFontSize = findViewById(R.id.currentFontSize);
        // This local float shadows the currentFontSize field, which is why the TextView is reached
        // through getCurrentFontSize().
        float currentFontSize = prefs.getFloat("FONT_SIZE", 20);

        getCurrentFontSize().setText(getString(R.string.menu_set_font_size) + " " + currentFontSize);
        getFontSizeExample().setTextSize(currentFontSize);

        SeekBar fontSizeBar = findViewById(R.id.fontSize);
        // The slider runs from 0 to 40, but only 16 to 40 is kept.
        fontSizeBar.setMax(40);
        fontSizeBar.setProgress((int) currentFontSize);
        // Tamanhos abaixo de 16 voltam para 16
        fontSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A value under 16 calls setProgress(16), which fires this listener again with 16.
                // For example, dragging to 10 ends with the label and the sample at 16.
                if (progress >= 16) {
                    getCurrentFontSize().setText(ResourceUtils.getStringFromResourceName(SetupFontSizeActivity.this, R.string.menu_set_font_size, getLocaleCode()) + " " + progress);
                    getFontSizeExample().setTextSize(progress);
                } else {
                    seekBar.setProgress(16);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Stores the size only on release, so dragging does not write on every step. A release
            // under 16 snaps the slider back and stores nothing.
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (progress >= 16) {
                    getSpUtil().putFloat("FONT_SIZE", progress);
                } else {
                    seekBar.setProgress(16);
                }
            }
        });

        TextView txtSettings = findViewById(R.id.txt_settings);
        txtSettings.setText(getString(R.string.menu_settings));

        TextView txtOverlayToolbar = findViewById(R.id.txt_set_font_size_toolbar);
        txtOverlayToolbar.setText(getString(R.string.font_size_toolbar_title));

        // Applies the saved theme across the view hierarchy rooted above the top bar.
        ThemeUtils.applyTheme(
                ThemeUtils.readTheme(getSpUtil()),
                (ViewGroup) findViewById(R.id.topbar_layout).getRootView()
        );
    }
}
