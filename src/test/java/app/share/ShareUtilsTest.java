/*
 * Drives the share helpers through a real activity under Robolectric. setUp installs two fake apps
 * that accept plain text, then each test calls one ShareUtils entry point. The test then reads the
 * list dialog it shows, taps a row, or inspects the started intent and the file in the cache dir.
 * TtsUtilsTest reuses the static helpers, so they stay package-visible and hold no test state.
 */
package app.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import br.com.peldafen.bibliasagrada.almeida.R;
import br.com.peldafen.bibliasagrada.almeida.activity.PrivacyPolicyActivity;

import app.model.ShareItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    /**
     * The accented Portuguese characters check that the text reaches the receiving app unchanged.
     */
    static final String MESSAGE = "No princípio criou Deus os céus e a terra. E a terra era sem forma e vazia.";
    static final String STORE = "https://play.google.com/store/apps/details?id=br.com.peldafen.bibliasagrada.almeida";
    /**
     * The full text expected from the shareEverything routes: the message, then the app name with
     * its store link, then the website line.
     */
    static final String APP_TEXT = MESSAGE + "\n\nBíblia Sagrada Almeida:\n" + STORE
            + "\n\nVeja mais em:\nhttps://peldafen.com.br";

    private PrivacyPolicyActivity activity;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so it can host dialogs and
        // snackbars.
        activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // Must run before any FileProvider URI is built in this test, since the cleared map is
        // shared by the whole process.
        forgetFileProviderRoots();
        installTextApp(activity, "com.example.notes", "Notas");
        // Facebook is installed in every test so each entry point can be seen either dropping it
        // or keeping it.
        installTextApp(activity, "com.facebook.katana", "Facebook");
    }

    /**
     * FileProvider keeps the roots it read in a static map, but each test has its own cache dir
     * (robolectric issue 8773), so the map is emptied before each test.
     */
    static void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Registers a package with a label and an icon, plus an activity whose filter takes
     * ACTION_SEND in the default category with text/plain. This is what a query for plain-text
     * share targets matches.
     */
    static void installTextApp(PrivacyPolicyActivity activity, String packageName, String label) throws Exception {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(packageInfo);
        // The icon is set so that rows which load an app icon find one.
        pm.setApplicationIcon(packageName, new ColorDrawable());
        ComponentName component = new ComponentName(packageName, packageName + ".Send");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        pm.addIntentFilterForActivity(component, filter);
    }

    /** The ListView of the dialog on screen. */
    static ListView shownList() {
        // Runs queued main-thread work first, since the dialog may be shown by a posted task. The
        // isShowing assertion then fails early if no dialog appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Only the dialog opened last is searched for R.id.listView.
        return ShadowDialog.getLatestDialog().findViewById(R.id.listView);
    }

    static String rowPackage(ListView list, int position) {
        return ((ShareItem) list.getAdapter().getItem(position)).getPackageName();
    }

    /** Taps a row as the user would, with the row view the adapter draws. */
    static void tap(ListView list, int position) {
        // getView with a null convertView builds a fresh row. The position is passed as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static Intent sentIntent(PrivacyPolicyActivity activity) {
        // The share must go through a chooser, and the real target is the intent wrapped in
        // EXTRA_INTENT. getNextStartedActivity consumes the started intent, so a later call sees
        // the next one.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareViaListsTextAppsButFacebookAndSendsTheFullText() {
        // With notes and Facebook installed, only notes remains in this list. The sent text opens
        // with a different header from the shareEverything routes.
        ShareUtils.shareWithoutFacebook(activity, activity.getAppInfo(), MESSAGE, "Compartilhar via");

        ListView list = shownList();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Notas", ((ShareItem) list.getAdapter().getItem(0)).getDescription());
        tap(list, 0);

        // Here the tapped app's intent is started directly, with no chooser around it.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.notes", sent.getPackage());
        assertEquals("Bíblia Sagrada Almeida - Peldafen\n\n" + MESSAGE + "\n\nVeja mais em:\nhttps://peldafen.com.br",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        // Tapping a row must also dismiss the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareAsListsTheRoutesAndOnlyInstalledAppsAndSendsTextToTheApp() throws Exception {
        installTextApp(activity, "com.whatsapp", "WhatsApp");
        // LINE is confirmed absent so the row list below proves that uninstalled routes are
        // dropped. Its icon lookup returns null rather than throwing.
        assertFalse(AppUtils.isAppInstalled(activity, "jp.naver.line.android"));
        assertNull(AppUtils.getIconFromPackageName("jp.naver.line.android", activity));

        // This longer overload puts four routes that are not apps ahead of the installed apps. The
        // shorter overload in the next test gives only the audio route.
        ShareUtils.shareEverything(activity, MESSAGE, R.drawable.logo_icon, activity.getAppInfo(), "Compartilhar",
                "pt", 1f, 0xFF3F51B5, PrivacyPolicyActivity.class, PrivacyPolicyActivity.class, "1,2");

        ListView list = shownList();
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = rowPackage(list, i);
        }
        // WhatsApp Business and LINE are not installed, so they are left out.
        assertArrayEquals(new String[]{"other-apps", "image-new", "gallery", "audio", "com.whatsapp",
                "com.facebook.katana"}, rows);
        // Position 4 is com.whatsapp in the row order asserted just above.
        tap(list, 4);

        Intent sent = sentIntent(activity);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(APP_TEXT, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareEverythingListsAudioThenTextAppsAndSendsTextToTheApp() {
        ShareUtils.shareEverything(activity, MESSAGE, R.drawable.logo_icon, activity.getAppInfo(), "Compartilhar",
                "pt", 1f);

        ListView list = shownList();
        // The count is the audio route plus both installed text apps; Facebook is kept here,
        // unlike in shareWithoutFacebook.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("audio", rowPackage(list, 0));
        // The order of the two apps is not fixed, so the notes row is looked for at position 1 or
        // 2.
        int notes = "com.example.notes".equals(rowPackage(list, 1)) ? 1 : 2;
        tap(list, notes);

        Intent sent = sentIntent(activity);
        assertEquals("com.example.notes", sent.getPackage());
        assertEquals(APP_TEXT, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void imageCardIsAJpegInTheCacheSharedByContentUri() throws Exception {
        ShareUtils.shareMessageInImageOriginal(activity, MESSAGE, "Gerando a imagem", R.drawable.logo_icon,
                activity.getAppInfo(), "Compartilhar", false);

        // Lets the snackbar and any image work posted to the main thread run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbarText = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Gerando a imagem", snackbarText.getText().toString());
        Intent sent = sentIntent(activity);
        assertEquals("image/jpeg", sent.getType());
        // The content URI path maps to shared.jpg at the top of the cache dir, the file read
        // below.
        assertEquals(Uri.parse("content://br.com.peldafen.bibliasagrada.almeida.provider/cache/shared.jpg"),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = new FileInputStream(new File(activity.getCacheDir(), "shared.jpg"))) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the file really holds JPEG data and
            // is not just named like it.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void messageShorterThanALineIsSharedAsAnImageCardToo() {
        // A message short enough to fit on one line must still produce a non-empty image file.
        ShareUtils.shareMessageInImageOriginal(activity, "Deus é amor.", "Gerando a imagem", R.drawable.logo_icon,
                activity.getAppInfo(), "Compartilhar", false);

        assertEquals("image/jpeg", sentIntent(activity).getType());
        assertTrue(new File(activity.getCacheDir(), "shared.jpg").length() > 0);
    }

    @Test
    public void plainImageOfTheMessageIsSharedFromTheCacheByContentUri() {
        // This variant takes no icon or app info but writes the same cache file name.
        ShareUtils.shareMessageInImage(activity, MESSAGE, "Gerando a imagem", "Compartilhar");

        Intent sent = sentIntent(activity);
        assertEquals(Uri.parse("content://br.com.peldafen.bibliasagrada.almeida.provider/cache/shared.jpg"),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(activity.getCacheDir(), "shared.jpg").length() > 0);
    }

    @Test
    public void whatsappShareSendsTheTextOnlyWhenWhatsappIsInstalled() throws Exception {
        // Without WhatsApp installed, nothing is started and no exception escapes.
        ShareUtils.shareByWhatsapp(activity, MESSAGE, activity.getAppInfo(), "Compartilhar");
        assertNull(shadowOf(activity).getNextStartedActivity());

        installTextApp(activity, "com.whatsapp", "WhatsApp");
        ShareUtils.shareByWhatsapp(activity, MESSAGE, activity.getAppInfo(), "Compartilhar");
        Intent sent = sentIntent(activity);
        assertEquals("com.whatsapp", sent.getPackage());
        // Only the start of the text is checked here.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Bíblia Sagrada Almeida - Peldafen\n\n" + MESSAGE));
    }
}
