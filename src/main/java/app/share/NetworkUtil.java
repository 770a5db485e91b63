/*
 * Checks connectivity through the ConnectivityManager's active network.
 */
package app.share;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class NetworkUtil {

    /**
     * Whether the active network is connected.
     */
    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end in false.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // isConnected stays false while a network is still connecting.
        return networkInfo != null && networkInfo.isConnected();
    }
}
