/*
 * Returns the language part of the device's first locale, read from the context's resource
 * configuration; getLocales requires API 24.
 */
package locale;

import android.content.Context;

import java.util.Locale;

public abstract class LocaleUtil {

    /**
     * The language code of the device's first locale, such as "pt" or "en".
     */
    public static String getDeviceLocaleCode(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }
}
