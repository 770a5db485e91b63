/*
 * Builds the Google Play address of a package, appending the package name as given.
 */
package app.share;

public abstract class PlayStoreUtils {

    /**
     * The store page of the given package.
     */
    public static String getGooglePlayUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }
}
