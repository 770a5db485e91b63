/*
 * Binds each BibleVerse to an item_verse row: the verse number and text go into verse_text, and
 * the row is painted in the verse's mark colour when it is marked. Rows come back through
 * convertView for reuse, so both branches of the mark check set the background. The adapter also
 * holds a list of selected positions, which callers read and change in place through its getter.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.almeida.R;
import br.com.peldafen.bibliasagrada.almeida.model.BibleVerse;

import java.util.ArrayList;
import java.util.List;

/**
 * The verse list's adapter. Each row is the LinearLayout of item_verse; its hidden TextViews
 * verse_background and verse_selected_color carry the row's state as text.
 */
public class SelectionAdapter extends ArrayAdapter<BibleVerse> {

    /**
     * Positions into the adapter's list; their order and any duplicates are whatever the callers
     * add.
     */
    private final List<Integer> selectedPositions = new ArrayList<>();

    public SelectionAdapter(Context context, List<BibleVerse> verses) {
        super(context, R.layout.item_verse, verses);
    }

    /**
     * The adapter's own list of selected positions, not a copy.
     */
    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = View.inflate(getContext(), R.layout.item_verse, null);
        }
        BibleVerse verse = getItem(position);
        ((TextView) row.findViewById(R.id.verse_text)).setText(verse.getVerseNumber() + " " + verse.getText());
        if (verse.isMarked()) {
            row.setBackgroundColor(verse.getMarkColor());
        } else {
            // a recycled row may still carry the mark of the verse it showed before
            row.setBackground(null);
        }
        return row;
    }
}
