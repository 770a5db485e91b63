/*
 * On creation, passes the app's package name, name and description to ShareUtils to share the app
 * link, titled with the share-action string; it sets no layout. Back navigation opens
 * PrivacyPolicyActivity instead of finishing.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import app.share.ActivityNavigator;
import app.share.ShareUtils;

import android.os.Bundle;

import br.com.peldafen.bibliasagrada.almeida.R;

public class ShareThisAppActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getPackageName();
        String title = getString(R.string.app_name);
        String description = getString(R.string.app_description);
        ShareUtils.shareAppLinkWithDescription(this, getString(R.string.action_share_app), packageName, title, description);
    }

    @Override
    public void onMyBackPressed() {
        ActivityNavigator.callActivity(this, PrivacyPolicyActivity.class);
    }

}
