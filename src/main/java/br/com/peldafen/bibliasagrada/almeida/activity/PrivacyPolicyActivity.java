package br.com.peldafen.bibliasagrada.almeida.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the title of the app's privacy policy, which the share-this-app screen and the test notifications open.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText(getTitle());
        setContentView(titleView);
    }
}
