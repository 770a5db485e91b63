/*
 * Robolectric tests for WebViewActivity. start() launches the activity with a page address and a
 * title, runs it through setup(), and hands it back. The tests then check the action bar title,
 * the dialogs that ShadowDialog records, the address the shadow WebView recorded as loaded, and
 * the intents the activity starts. The first test follows the connected path: a loading dialog
 * stays up until the WebView client reports the page finished, then the share menu and back
 * navigation are exercised. The second test runs with no usable network and expects a settings
 * prompt instead of a page load.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.almeida.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Only compared with the address the shadow WebView records, so nothing needs to listen on
     * this port.
     */
    private static final String URL = "http://127.0.0.1:8080/ajuda.html";

    /**
     * The extra keys must match the ones the activity reads. setup() drives the lifecycle through
     * resume, so the loading dialog and the page load already exist when this returns.
     */
    private static WebViewActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("WEBVIEW_URL", URL).putExtra("WEBVIEW_TITLE", "Ajuda & Sobre");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTitledPageSharesItsAddressAndGoesBackToTheDashboard() {
        Context context = RuntimeEnvironment.getApplication();
        // A fake share target answering ACTION_SEND with text/plain. It makes the share list hold
        // exactly one row, which is asserted below.
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.ShareActivity";
        shadowOf(context.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);

        WebViewActivity activity = start();

        CharSequence title = activity.getSupportActionBar().getTitle();
        assertEquals("Ajuda & Sobre", title.toString());
        // The title must be a Spanned carrying exactly one ForegroundColorSpan; a plain String
        // title would fail this cast.
        ForegroundColorSpan[] spans = ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(ContextCompat.getColor(activity, R.color.action_bar_title_text), spans[0].getForegroundColor());
        // Right after start the latest dialog is the loading one, and it must be showing while the
        // page loads.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        // The shadow never calls the client by itself, so the test fires onPageFinished by hand,
        // and the loading dialog must close on that call.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        assertFalse(loading.isShowing());

        // Selecting the share item must return true and open a new dialog, which replaces the
        // loading dialog as the latest one.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuShare)));
        AlertDialog shareDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = shareDialog.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking row 0 must start ACTION_SEND aimed at the fake package, with text containing
        // the address, and must close the dialog.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.chat", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(URL));
        assertFalse(shareDialog.isShowing());

        // Back must start DashboardActivity explicitly and finish this activity, not just finish
        // it.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAConnectionOffersTheSettingsLoadsNothingAndCancelCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is available but its state is DISCONNECTED, so it is treated as no
        // connection.
        NetworkInfo disconnected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // Both a disconnected network and a null active network must take the offline path; each
        // pass builds a fresh activity.
        for (NetworkInfo info : new NetworkInfo[]{disconnected, null}) {
            shadowOf(connectivity).setActiveNetworkInfo(info);
            WebViewActivity activity = start();

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.settings_enable_internet), shadowOf(dialog).getMessage().toString());
            // A null last address proves loadUrl was never called.
            assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // The button click posts the dialog dismissal to the main looper, so the looper must
            // run before isShowing can be checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertTrue(activity.isFinishing());
        }
    }
}
