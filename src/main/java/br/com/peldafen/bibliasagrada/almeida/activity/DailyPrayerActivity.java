/*
 * Shows the stored daily prayer title in place of TitleActivity's label, read as HTML.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.almeida.R;

/**
 * Shows the title of the day's daily prayer that its notification receiver stored in DAILY_PRAY_TITLE.
 */
public class DailyPrayerActivity extends TitleActivity {

    @Override
    protected CharSequence getScreenTitle() {
        String title = getSpUtil().getString("DAILY_PRAY_TITLE", getString(R.string.title_items_daily_prayer));
        // Markup in the stored text becomes styling rather than visible tags.
        return HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
