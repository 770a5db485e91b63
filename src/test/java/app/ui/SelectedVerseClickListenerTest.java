/*
 * Checks the click handler that clears a verse selection. showVerseScreen builds a bare activity
 * with a toolbar, an item menu, two chapter arrows and a ListView of four Genesis 1 verses. Two of
 * those verses are selected and stored as marked. One onClick is then fired, and the rows, the
 * adapter's selection set, the verse_mark table and the arrows are inspected. The fields are valid
 * only after showVerseScreen runs.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.SelectionAdapter;
import app.database.VerseMarkDatabase;
import app.share.PreferencesStore;
import br.com.peldafen.bibliasagrada.almeida.R;
import br.com.peldafen.bibliasagrada.almeida.model.BibleVerse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectedVerseClickListenerTest {

    /**
     * Replaced on every showVerseScreen call, so each check works on the screen built last.
     */
    private Activity activity;
    private ListView listView;
    private SelectionAdapter adapter;

    @Test
    public void clickUnmarksTheSelectedVersesAndRestoresTheChapterArrows() {
        showVerseScreen();
        // A null view is passed; the handler works from the list and adapter given to its
        // constructor.
        new SelectedVerseClickListener(activity, listView, Color.YELLOW).onClick(null);

        for (int position : new int[] {1, 3}) {
            View row = listView.getChildAt(position);
            // With no SCREEN_MODE stored, cleared rows take the white default.
            assertEquals(Color.WHITE, ((ColorDrawable) row.getBackground()).getColor());
            // The colour given to the listener is written as text into the row's
            // verse_selected_color view, and verse_background is set to "true".
            assertEquals(Integer.toString(Color.YELLOW), text(row, R.id.verse_selected_color));
            assertEquals("true", text(row, R.id.verse_background));
            BibleVerse verse = adapter.getItem(position);
            assertFalse(verse.isSelected());
            assertFalse(verse.isMarked());
            // The stored mark is not deleted but overwritten with marked 0 and colour 0.
            assertEquals("0/0", storedMark(verse.getVerseNumber()));
        }
        // Row 0 was never selected, so its background stays unset and it has no stored mark at
        // all.
        assertNull(listView.getChildAt(0).getBackground());
        assertNull(storedMark(1));
        assertTrue(adapter.getSelectedPositions().isEmpty());
        // The selection bars are hidden, and the chapter arrows, which showVerseScreen hid, are
        // shown again.
        assertEquals(View.GONE, activity.findViewById(R.id.verse_item_menu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_toolbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prev_chapter).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_chapter).getVisibility());
    }

    @Test
    public void rowsTakeTheBackgroundOfTheScreenMode() {
        // Pairs of a SCREEN_MODE value and the background expected for cleared rows, matching
        // ThemeUtils' black and tan colours.
        int[][] modes = {{0, Color.BLACK}, {2, Color.parseColor("#CCA17F")}};
        for (int[] mode : modes) {
            // Written before the screen is built and clicked; each pass then builds a fresh
            // screen.
            new PreferencesStore(RuntimeEnvironment.getApplication()).putInt("SCREEN_MODE", mode[0]);
            showVerseScreen();
            new SelectedVerseClickListener(activity, listView, Color.YELLOW).onClick(null);
            assertEquals(mode[1], ((ColorDrawable) listView.getChildAt(1).getBackground()).getColor());
            assertEquals(mode[1], ((ColorDrawable) listView.getChildAt(3).getBackground()).getColor());
        }
    }

    @Test
    public void aHeaderRowAboveTheVersesLeavesTheOtherMarksAsStored() {
        // One header shifts list positions by one, so the selected positions are 2 and 4 while the
        // adapter items stay at indices 1 and 3.
        showVerseScreen(1);
        // Verse 3 is marked in the store without being selected, to see that an unselected mark
        // survives.
        new VerseMarkDatabase(activity).updateVerseMark(1, 1, 3, true, Color.YELLOW);
        new SelectedVerseClickListener(activity, listView, Color.YELLOW).onClick(null);

        // Verses 2 and 4 are cleared and verse 3 is kept. This shows that list positions are
        // mapped back to adapter indices, minus the header, before verses are looked up.
        assertEquals("0/0", storedMark(2));
        assertEquals("1/" + Color.YELLOW, storedMark(3));
        assertEquals("0/0", storedMark(4));
        assertTrue(adapter.getSelectedPositions().isEmpty());
    }

    private void showVerseScreen() {
        showVerseScreen(0);
    }

    /**
     * Four verses of Genesis 1 below the given number of header rows, verses 2 and 4 selected (by
     * list position) and stored as marked.
     */
    private void showVerseScreen(int headers) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The ids the handler looks up in the activity. The bars start visible and the arrows
        // hidden, which is the screen state during a selection.
        int[] ids = {R.id.main_toolbar, R.id.verse_item_menu, R.id.prev_chapter, R.id.next_chapter};
        int[] visibilities = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < ids.length; i++) {
            LinearLayout view = new LinearLayout(activity);
            view.setId(ids[i]);
            view.setVisibility(visibilities[i]);
            root.addView(view);
        }
        List<BibleVerse> verses = new ArrayList<>();
        for (int v = 1; v <= 4; v++) {
            verses.add(new BibleVerse(1, 1, v, "texto " + v));
        }
        VerseMarkDatabase database = new VerseMarkDatabase(activity);
        adapter = new SelectionAdapter(activity, verses);
        // List indices 1 and 3 hold verses 2 and 4.
        for (int position : new int[] {1, 3}) {
            BibleVerse verse = verses.get(position);
            verse.setSelected(true);
            verse.setMarked(true);
            verse.setMarkColor(Color.YELLOW);
            // Selected positions are list positions, so header rows are counted in them.
            adapter.getSelectedPositions().add(position + headers);
            // The store is given the same marks the verse objects hold, so their reset can be seen
            // in both places.
            database.updateVerseMark(1, 1, verse.getVerseNumber(), true, Color.YELLOW);
        }
        listView = new ListView(activity);
        for (int h = 0; h < headers; h++) {
            listView.addHeaderView(new TextView(activity));
        }
        listView.setAdapter(adapter);
        root.addView(listView);
        activity.setContentView(root);
        // Idling the main looper lays out the list, so getChildAt returns real rows.
        shadowOf(Looper.getMainLooper()).idle();
        // Every row, headers included, must be laid out, or the getChildAt positions would not
        // match.
        assertEquals(4 + headers, listView.getChildCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** "marked/color" as stored for verse Genesis 1:verse, null when none. */
    private String storedMark(int verse) {
        // Reads the verse_mark table directly with SQL instead of going through the database
        // class.
        try (Cursor cursor = new VerseMarkDatabase(activity).getReadableDatabase().rawQuery(
                "SELECT marked, color FROM verse_mark WHERE book_id = ? AND chapter = ? AND verse = ?",
                new String[] {"1", "1", Integer.toString(verse)})) {
            // Only the first matching row is read, and no row gives null.
            return cursor.moveToFirst() ? cursor.getInt(0) + "/" + cursor.getInt(1) : null;
        }
    }
}
