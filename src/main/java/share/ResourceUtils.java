/*
 * Looks up a string in a chosen language through a context built from a copy of the current
 * configuration with only the locale replaced. The app's own configuration is left untouched.
 */
package share;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public abstract class ResourceUtils {

    /**
     * The string resource in the given language; the default strings where that language has none.
     */
    public static String getStringFromResourceName(Context context, int resId, String localeCode) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(localeCode));
        return context.createConfigurationContext(configuration).getString(resId);
    }
}
