package app.share;

import android.text.TextUtils;

public abstract class HtmlTitleUtil {

    /**
     * The title as HTML in the given colour, such as "#ff212121".
     */
    public static String getHtmlTitle(String colour, String title) {
        return "<font color='" + colour + "'>" + TextUtils.htmlEncode(title) + "</font>";
    }
}
