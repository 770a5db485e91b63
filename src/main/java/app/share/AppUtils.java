/*
 * Asks the PackageManager about other installed apps, and treats NameNotFoundException as the sign
 * that a package is absent.
 */
package app.share;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public abstract class AppUtils {

    public static boolean isAppInstalled(Activity activity, String packageName) {
        try {
            // Flags 0 asks for basic package info only; the return value is not used, only whether
            // the lookup throws.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app's icon, null when it is not installed.
     */
    public static Drawable getIconFromPackageName(String packageName, Activity activity) {
        try {
            return activity.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
