/*
 * Returns the display metrics of the context's resources, such as density and size in pixels.
 */
package app.share;

import android.content.Context;
import android.util.DisplayMetrics;

public abstract class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
