/*
 * Builds explicit intents for the app's screens and hands them to ShareUtils.startActivity, so
 * every start goes through one method.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens through ShareUtils.startActivity, the single launch point.
 */
public abstract class ActivityNavigator {

    /**
     * activityClass is limited to Activity subclasses, unlike the method below, which takes any
     * class.
     */
    public static void callActivity(Activity activity, Class<? extends Activity> activityClass) {
        ShareUtils.startActivity(activity, new Intent(activity, activityClass));
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which a start from a context outside an activity task needs.
     */
    public static void callStartActivityFromOutsideOfAnActivity(Activity activity, Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShareUtils.startActivity(activity, intent);
    }
}
