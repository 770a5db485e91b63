/*
 * Checks that opening the share screen at once starts a chooser that wraps a plain-text send
 * intent. The chooser is read from the queue of started activities, and the send intent from the
 * chooser's EXTRA_INTENT extra.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareThisAppActivityTest {

    @Test
    public void startOffersTheStoreLinkThroughAChooser() {
        ShareThisAppActivity activity = Robolectric.buildActivity(ShareThisAppActivity.class).setup().get();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // Tests containment rather than equality, so the message may hold more text around the
        // store page address.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=br.com.peldafen.bibliasagrada.almeida"));
    }
}
