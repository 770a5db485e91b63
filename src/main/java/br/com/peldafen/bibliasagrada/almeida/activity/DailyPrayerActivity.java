package br.com.peldafen.bibliasagrada.almeida.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.almeida.R;

/**
 * Shows the title of the day's daily prayer that its notification receiver stored in DAILY_PRAY_TITLE.
 */
public class DailyPrayerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        String title = getSpUtil().getString("DAILY_PRAY_TITLE", getString(R.string.title_items_daily_prayer));
        titleView.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
        setContentView(titleView);
    }
}
