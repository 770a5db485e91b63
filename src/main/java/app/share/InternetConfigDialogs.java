/*
 * Builds and shows an alert that sends the user to the system's Wi-Fi or data settings, or closes
 * it. The buttons are coloured only after show(), because AlertDialog creates its buttons when it
 * is shown. The shown dialog is returned so the caller can dismiss it later.
 */
package app.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;

public abstract class InternetConfigDialogs {

    /**
     * Offers the Wi-Fi settings and the mobile-data settings. The negative button closes the
     * dialog and, when closeActivity is true, the screen too.
     */
    public static AlertDialog showEnableInternetConfig(Activity activity, int colour, String negativeLabel, boolean closeActivity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(activity.getString(StringResources.settings_enable_internet))
                .setPositiveButton(activity.getString(StringResources.enable_WIFI),
                        (d, which) -> ShareUtils.startActivity(activity, new Intent(Settings.ACTION_WIFI_SETTINGS)))
                .setNeutralButton(activity.getString(StringResources.enable_mobile_data),
                        (d, which) -> ShareUtils.startActivity(activity, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)))
                .setNegativeButton(negativeLabel, (d, which) -> {
                    d.dismiss();
                    // finish runs after dismiss, so the dialog is closed before its activity goes.
                    if (closeActivity) {
                        activity.finish();
                    }
                })
                .create();
        dialog.show();
        // A saved colour of 0 leaves the buttons in the theme's colour.
        if (colour != 0) {
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null) {
                    button.setTextColor(colour);
                }
            }
        }
        return dialog;
    }
}
