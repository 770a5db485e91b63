package br.com.peldafen.bibliasagrada.almeida.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the title of the reading plans, which the reading plan reminder opens.
 */
public class SelectReadingPlanActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText(getTitle());
        setContentView(titleView);
    }
}
