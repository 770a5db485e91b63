/*
 * Fills the whole screen with one TextView holding getScreenTitle, which subclasses override to
 * show another title.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * A plain screen that shows only its title.
 */
public abstract class TitleActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        // The title is read once here; a later change to its source shows only when the screen is
        // created again.
        titleView.setText(getScreenTitle());
        setContentView(titleView);
    }

    /**
     * The activity's label unless the screen shows another title.
     */
    protected CharSequence getScreenTitle() {
        return getTitle();
    }
}
