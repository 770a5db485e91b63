/*
 * Shows messages in a grey Material Snackbar with bold white 18sp text on the activity's content
 * view, and reads a saved theme colour from a fresh preferences store. Each public show method
 * fixes a duration and a position and hands both to one private builder, which styles the bar,
 * raises it for the top position and displays it. Any exception in the builder is swallowed, so a
 * failure shows nothing.
 */
package app.share;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {
    
    /**
     * Only POSITION_TOP changes placement; any other value, including POSITION_BOTTOM, leaves the
     * bar where Snackbar puts it.
     */
    public static final int POSITION_TOP = 1;
    public static final int POSITION_BOTTOM = 2;
    
    private static PreferencesStore getPreferences(Activity activity) {
        return new PreferencesStore(activity);
    }

    public static int getSavedThemeColor(Activity activity) {
        return getPreferences(activity).getInt("THEME_COLOR", 0);
    }

    /**
     * The library's own text view is looked up by id; if the lookup returns null or throws, the
     * bar keeps its default text style.
     */
    private static void setSnackbarTextSize(Snackbar snackbar, float textSize) {
        try {
            View view = snackbar.getView();
            TextView snackbarText = view.findViewById(com.google.android.material.R.id.snackbar_text);
            if (snackbarText != null) {
                snackbarText.setTextSize(textSize);
                snackbarText.setTypeface(null, android.graphics.Typeface.BOLD);
            }
        } catch (Exception ignored) {
        }
    }

    private static void showSnackbar(Activity activity, String msg, int duration, int position) {
        try {
            View rootView = activity.findViewById(android.R.id.content);
            int grey = Color.rgb(96, 96, 96);

            Snackbar snackbar = Snackbar.make(rootView, msg, duration)
                    .setBackgroundTint(grey)
                    .setTextColor(Color.WHITE);

            // setTextSize with a bare float uses scaled pixels, so 18 follows the user's font size
            // setting.
            setSnackbarTextSize(snackbar, 18);
            // Lift the bar when the top position is requested
            if (position == POSITION_TOP) {
                // Translation is in pixels and a negative value moves the view up, so the distance
                // on screen depends on display density.
                snackbar.getView().setTranslationY(-100);
            }
            snackbar.show();
        } catch (Exception ignored) {
        }
    }

    public static void showShortTop(Activity activity, String msg) {
        showSnackbar(activity, msg, Snackbar.LENGTH_SHORT, POSITION_TOP);
    }

    public static void showShortBottom(Activity activity, String msg) {
        showSnackbar(activity, msg, Snackbar.LENGTH_SHORT, POSITION_BOTTOM);
    }

    public static void showLongTop(Activity activity, String msg) {
        // Snackbar takes a custom duration in milliseconds: 3000 here and 4000 in showLongBottom.
        showSnackbar(activity, msg, 3000, POSITION_TOP);
    }

    public static void showLongBottom(Activity activity, String msg) {
        showSnackbar(activity, msg, 4000, POSITION_BOTTOM);
    }
}
