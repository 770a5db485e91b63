/*
 * Ends the current verse selection when clicked. For each selected row, it rewrites the row's
 * hidden state views and background, updates the BibleVerse and stores the verse as unmarked in
 * VerseMarkDatabase. Rows are found by list position from the adapter's selected positions, with
 * the adapter unwrapped from a HeaderViewListAdapter when needed. After the loop, the selection is
 * emptied, the verse menu and toolbar are hidden and the chapter arrows are shown again.
 */
package app.ui;

import app.share.ListViewUtils;
import app.share.PreferencesStore;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.almeida.R;
import br.com.peldafen.bibliasagrada.almeida.model.BibleVerse;

import java.util.List;

import app.adapter.SelectionAdapter;
import app.database.VerseMarkDatabase;

/**
 * Click listener for the selected verses: resets their rows to the background of the current
 * screen mode, stores them as unmarked and restores the chapter navigation.
 */
public class SelectedVerseClickListener implements View.OnClickListener {

    private Activity activity;
    private ListView listView;
    /**
     * The colour written into each selected row's hidden colour view and onto its verse in
     * onClick.
     */
    private int markColor;
    private VerseMarkDatabase verseMarkDatabase;
    /**
     * Created on first use by getPreferences and reused afterwards.
     */
    private PreferencesStore preferences;

    public SelectedVerseClickListener(Activity activity, ListView listView, int markColor) {
        this.activity = activity;
        this.listView = listView;
        this.markColor = markColor;
        this.verseMarkDatabase = new VerseMarkDatabase(activity);
    }

    private void hideToolbar() {
        activity.findViewById(R.id.main_toolbar).setVisibility(View.GONE);
    }

    private void hideMenuAndClearSelection() {
        activity.findViewById(R.id.verse_item_menu).setVisibility(View.GONE);
        clearSelection();
    }

    private PreferencesStore getPreferences() {
        if (this.preferences == null)
            this.preferences = new PreferencesStore(this.activity);

        return this.preferences;
    }

    /**
     * Unselects and unmarks every selected verse, stores it as unmarked in the
     * {@link VerseMarkDatabase} and empties the selection.
     */
    private void clearSelection() {
        List<Integer> positionList = getSelectionAdapter().getSelectedPositions();

        for(int position : positionList) {
            BibleVerse verse = (BibleVerse) listView.getItemAtPosition(position);
            verse.setSelected(false);
            verse.setMarked(false);
            verse.setMarkColor(0);
            verseMarkDatabase.updateVerseMark(verse.getBookId(), verse.getChapterNumber(), verse.getVerseNumber(), false, 0);
        }

        // Empties the list returned by getSelectedPositions once every verse in it has been reset.
        positionList.clear();
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter when headers or footers are added, so
     * the SelectionAdapter is unwrapped in that case. Any other adapter type fails the cast.
     */
    public SelectionAdapter getSelectionAdapter() {
        if (listView.getAdapter() instanceof HeaderViewListAdapter)
            return (SelectionAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();

        return (SelectionAdapter) listView.getAdapter();
    }

    @Override
    public void onClick(View v) {
        List<Integer> positionList = getSelectionAdapter().getSelectedPositions();

        for (int position : positionList) {
            View viewItem = ListViewUtils.getViewByPosition(position, listView);
            BibleVerse verse = (BibleVerse) listView.getItemAtPosition(position);

            // These text views keep row state as strings: the mark colour in one and "true" in the
            // background view.
            TextView backgroundView = viewItem.findViewById(R.id.verse_background);
            TextView selectedColorView = viewItem.findViewById(R.id.verse_selected_color);
            selectedColorView.setText(Integer.toString(markColor));
            backgroundView.setText(Boolean.toString(true));

            verse.setSelected(false);
            verse.setMarkColor(markColor);
            verse.setMarked(false);

            // SCREEN_MODE 0, 1 and 2 give black, white and a tan colour, with 1 used when nothing
            // is stored. Any other value leaves the row background unchanged.
            switch (getPreferences().getInt("SCREEN_MODE", 1)) {
                case 0:
                    viewItem.setBackgroundColor(Color.BLACK);
                    break;
                case 1:
                    viewItem.setBackgroundColor(Color.WHITE);
                    break;
                case 2:
                    viewItem.setBackgroundColor(Color.parseColor("#CCA17F"));
                    break;
            }

            // Stores the verse as unmarked with colour 0. clearSelection then writes the same
            // values again and sets the verse colour to 0.
            verseMarkDatabase.updateVerseMark(verse.getBookId(), verse.getChapterNumber(), verse.getVerseNumber(), false, 0);
        }

        // This call must follow the loop, because clearSelection walks and then empties the same
        // selected positions.
        hideMenuAndClearSelection();
        hideToolbar();
        activity.findViewById(R.id.prev_chapter).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.next_chapter).setVisibility(View.VISIBLE);
    }
}
