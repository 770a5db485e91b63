/*
 * Maps the stored screen-mode number to a theme name and paints a view tree in that theme.
 * readTheme turns the SCREEN_MODE int into one of three name constants, and applyTheme takes such
 * a name, sets the root background and walks the tree to recolour text. Any name other than black
 * or tan, null included, is treated as white.
 */
package br.com.peldafen.bibliasagrada.almeida.util;

import app.share.PreferencesStore;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The screen modes stored as SCREEN_MODE: 0 black, 1 white (the default), 2 tan.
 */
public abstract class ThemeUtils {

    public static final String THEME_BLACK = "black";
    public static final String THEME_WHITE = "white";
    public static final String THEME_TAN = "tan";

    public static String readTheme(PreferencesStore preferences) {
        // A missing key reads as 1, and any stored value other than 0 or 2, such as 5 or -1, also
        // falls through to white.
        switch (preferences.getInt("SCREEN_MODE", 1)) {
            case 0:
                return THEME_BLACK;
            case 2:
                return THEME_TAN;
            default:
                return THEME_WHITE;
        }
    }

    /**
     * Paints the root in the mode's colour and makes the text of every TextView below it readable
     * on it: white on black, black otherwise.
     */
    public static void applyTheme(String themeName, ViewGroup root) {
        int background;
        // Black text is kept for both white and tan; only the black mode switches to white text.
        int textColor = Color.BLACK;
        if (THEME_BLACK.equals(themeName)) {
            background = Color.BLACK;
            textColor = Color.WHITE;
        } else if (THEME_TAN.equals(themeName)) {
            background = Color.parseColor("#CCA17F");
        } else {
            background = Color.WHITE;
        }
        root.setBackgroundColor(background);
        setTextColor(root, textColor);
    }

    /**
     * Walks depth-first: a TextView is recoloured and not searched further, and a nested ViewGroup
     * is recursed into. Any other View is skipped. Buttons are recoloured too, since they extend
     * TextView. Only the root's own background is set, so nested groups keep theirs.
     */
    private static void setTextColor(ViewGroup group, int textColor) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textColor);
            } else if (child instanceof ViewGroup) {
                setTextColor((ViewGroup) child, textColor);
            }
        }
    }
}
