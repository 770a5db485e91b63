package br.com.peldafen.bibliasagrada.almeida.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.share.PreferencesStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {

    /** SCREEN_MODE 0 is black with white text, 2 tan, anything else white; text below is black there. */
    @Test
    public void storedScreenModePaintsRootAndNestedText() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesStore prefs = new PreferencesStore(context);

        check(prefs, Color.WHITE, Color.BLACK);
        prefs.putInt("SCREEN_MODE", 0);
        check(prefs, Color.BLACK, Color.WHITE);
        prefs.putInt("SCREEN_MODE", 2);
        check(prefs, Color.parseColor("#CCA17F"), Color.BLACK);
        prefs.putInt("SCREEN_MODE", 7);
        check(prefs, Color.WHITE, Color.BLACK);
    }

    private static void check(PreferencesStore prefs, int background, int text) {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        LinearLayout inner = new LinearLayout(context);
        TextView label = new TextView(context);
        label.setTextColor(Color.RED);
        inner.addView(label);
        root.addView(inner);

        ThemeUtils.applyTheme(ThemeUtils.readTheme(prefs), root);

        assertEquals(background, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(text, label.getCurrentTextColor());
    }
}
