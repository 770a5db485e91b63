/*
 * Root of the app's activities. Back handling is funnelled into onMyBackPressed, so a subclass
 * overrides that one method and both the back key and the up arrow follow it. getAppInfo assembles
 * the app's description from string resources and the package name.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import app.share.PlayStoreUtils;
import app.share.SnackbarHelper;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.com.apps.utils.model.AppInfo;
import br.com.peldafen.bibliasagrada.almeida.R;

/**
 * The app's AppCompatActivity: the saved theme colour, the app's AppInfo, and one back action
 * (onMyBackPressed) for the back key and the action bar's up arrow.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * THEME_COLOR as stored, 0 when none was saved.
     */
    public int getSavedThemeColor() {
        return SnackbarHelper.getSavedThemeColor(this);
    }

    public AppInfo getAppInfo() {
        // A new AppInfo is built on each call; the store address comes from the package name, not
        // from a resource.
        String packageName = getPackageName();
        return new AppInfo(getString(R.string.app_name), packageName, getString(R.string.publisher_name),
                getString(R.string.publisher_url), PlayStoreUtils.getGooglePlayUrl(packageName),
                getString(R.string.app_platform_description), getString(R.string.by));
    }

    /**
     * What back does on this screen; by default it closes it.
     */
    public void onMyBackPressed() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onMyBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onMyBackPressed();
            // Returning true marks the up arrow as handled, so the superclass does not act on it
            // as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
