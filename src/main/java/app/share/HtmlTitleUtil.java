/*
 * Wraps a title in an HTML font tag of a given colour.
 */
package app.share;

import android.text.TextUtils;

public abstract class HtmlTitleUtil {

    /**
     * The title as HTML in the given colour, such as "#ff212121". HTML font colours are read only
     * as #RRGGBB, so the alpha of an #AARRGGBB colour is dropped.
     */
    public static String getHtmlTitle(String colour, String title) {
        // A nine-character colour keeps its last six digits, so "#ff212121" becomes "#212121"; any
        // other length passes through as given. htmlEncode escapes the title so its characters are
        // not read as tags.
        String rgb = colour.length() == 9 ? "#" + colour.substring(3) : colour;
        return "<font color='" + rgb + "'>" + TextUtils.htmlEncode(title) + "</font>";
    }
}
