/*
 * Drives the font size setup screen and the chapter picker under Robolectric and checks what they
 * show and what they store in PreferencesStore. Each test writes the preferences an activity reads
 * before building it, then reads back the keys the screen writes. The helpers read the size label,
 * compare the sample text size in pixels, and collect chapter buttons from rows of five.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.share.PreferencesStore;
import br.com.peldafen.bibliasagrada.almeida.R;
import br.com.peldafen.bibliasagrada.almeida.repository.BibleRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FontSizeAndChaptersTest {

    /**
     * Built on the application Robolectric prepares for each test, so it reads and writes the same
     * store the activities use.
     */
    private final PreferencesStore prefs = new PreferencesStore(RuntimeEnvironment.getApplication());

    @Test
    public void fontScreenShowsTheDefaultSizeAndStoresADragTo30() {
        SetupFontSizeActivity activity = Robolectric.buildActivity(SetupFontSizeActivity.class).setup().get();
        SeekBar bar = activity.findViewById(R.id.fontSize);
        // With nothing stored, the screen opens on 20 and prints it as a float ("20.0"), while a
        // drag later prints a whole number such as 30.
        assertEquals("Tamanho da fonte: 20.0", label(activity));
        assertSampleSize(activity, 20);
        assertEquals(20, bar.getProgress());

        // a language without its own strings gets the default (Portuguese) label
        prefs.putString("TRANSLATION_LOCALE_CODE", "fr");
        bar.setProgress(30);
        // setProgress alone only moves the preview; the value is saved when the listener's
        // onStopTrackingTouch runs, as it does when a finger is lifted.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("Tamanho da fonte: 30", label(activity));
        assertSampleSize(activity, 30);
        assertEquals(30f, prefs.getFloat("FONT_SIZE", 0), 0);
    }

    @Test
    public void aDragBelow16SpringsBackTo16() {
        prefs.putFloat("FONT_SIZE", 24);
        SetupFontSizeActivity activity = Robolectric.buildActivity(SetupFontSizeActivity.class).setup().get();
        SeekBar bar = activity.findViewById(R.id.fontSize);
        assertEquals("Tamanho da fonte: 24.0", label(activity));
        assertSampleSize(activity, 24);

        // mid-drag: the bar and preview bounce to 16, nothing is stored until release
        bar.setProgress(10);
        // A drag to 10 is raised to 16 while the bar is still moving, and the stored 24 stays
        // until release.
        assertEquals(16, bar.getProgress());
        assertEquals("Tamanho da fonte: 16", label(activity));
        assertSampleSize(activity, 16);
        assertEquals(24f, prefs.getFloat("FONT_SIZE", 0), 0);
    }

    @Test
    public void chaptersScreenShowsOneButtonPerChapterAndStoresTheTappedOne() {
        prefs.putInt("BOOK_ID", 1);
        ActivityController<ShowChaptersTabActivity> controller =
                Robolectric.buildActivity(ShowChaptersTabActivity.class).setup();
        ShowChaptersTabActivity activity = controller.get();
        // coming back to the screen must not add the buttons a second time
        controller.pause().resume();
        List<Button> buttons = buttons(activity, View.VISIBLE);
        assertEquals(50, buttons.size());
        for (int i = 0; i < 50; i++) {
            assertEquals(String.valueOf(i + 1), buttons.get(i).getText().toString());
        }
        assertEquals(50, prefs.getInt("TOTAL_CHAPTERS", 0));

        // Button ids equal chapter numbers, so id 7 is chapter 7. Tapping it stores the chapter
        // and sets the tab index to 2.
        activity.findViewById(7).performClick();
        assertEquals(7, prefs.getInt("CHAPTER_ID", 0));
        assertEquals(2, prefs.getInt("currentTabIndex", 0));

        activity.onBackPressed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // A book with one chapter still fills a row of five: one visible button and four INVISIBLE
        // placeholders.
        prefs.putInt("BOOK_ID", 57);
        activity = Robolectric.buildActivity(ShowChaptersTabActivity.class).setup().get();
        assertEquals(1, buttons(activity, View.VISIBLE).size());
        assertEquals(4, buttons(activity, View.INVISIBLE).size());

        // Book ids 0 and 67 lie outside the range the repository knows, and both give a chapter
        // count of 0.
        assertEquals(0, new BibleRepository().getChaptersCount(0));
        assertEquals(0, new BibleRepository().getChaptersCount(67));
    }

    private static String label(SetupFontSizeActivity activity) {
        return ((TextView) activity.findViewById(R.id.currentFontSize)).getText().toString();
    }

    private static void assertSampleSize(SetupFontSizeActivity activity, float sp) {
        // Converts sp to pixels with the activity's display metrics, since getTextSize reports
        // pixels. For example, at density 1 and font scale 1, 20 sp gives 20 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) activity.findViewById(R.id.fontSizeExample)).getTextSize(), 0.01f);
    }

    /** The buttons of the given visibility, row by row; every row holding buttons holds five. */
    private static List<Button> buttons(ShowChaptersTabActivity activity, int visibility) {
        LinearLayout rows = activity.findViewById(R.id.linearLayoutButtons);
        List<Button> buttons = new ArrayList<>();
        for (int r = 0; r < rows.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(r);
            // A row is either empty or holds exactly five buttons, counting visible and invisible
            // ones together.
            assertTrue(row.getChildCount() == 0 || row.getChildCount() == 5);
            for (int b = 0; b < row.getChildCount(); b++) {
                if (row.getChildAt(b).getVisibility() == visibility) {
                    buttons.add((Button) row.getChildAt(b));
                }
            }
        }
        return buttons;
    }
}
