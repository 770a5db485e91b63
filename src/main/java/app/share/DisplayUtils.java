/*
 * Reads the size of the activity's default display through its WindowManager.
 */
package app.share;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

public abstract class DisplayUtils {

    public static Display getDisplay(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay();
    }

    /**
     * The display's width in pixels.
     */
    public static int getWidth(Activity activity) {
        Point size = new Point();
        // getSize fills the Point in place; x is the width and y the height.
        getDisplay(activity).getSize(size);
        return size.x;
    }
}
