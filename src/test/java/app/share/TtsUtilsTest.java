/*
 * Checks the audio share route. Tapping the audio row creates a TextToSpeech engine; the test then
 * fakes its init and synthesis results. The text should then be written to a WAV file in the cache
 * and shared through a chooser. A text over the engine's limit is refused with a snackbar before
 * any engine is created.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.almeida.R;
import br.com.peldafen.bibliasagrada.almeida.activity.PrivacyPolicyActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class TtsUtilsTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh activity.
     */
    private final PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

    @Test
    public void audioEntrySharesTheFileThatTextToSpeechWrote() {
        // The audio file is shared through FileProvider too, so the cached roots are cleared
        // first.
        ShareUtilsTest.forgetFileProviderRoots();
        ShareUtils.shareEverything(activity, ShareUtilsTest.MESSAGE, R.drawable.logo_icon, activity.getAppInfo(),
                "Compartilhar", "pt", 1.2f);
        ListView list = ShareUtilsTest.shownList();
        assertEquals("audio", ShareUtilsTest.rowPackage(list, 0));
        ShareUtilsTest.tap(list, 0);

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The synthesis result is queued before onInit fires, so it is ready when synthesis is
        // requested during init.
        shadowOf(tts).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        // The shadow engine never initialises by itself; calling the listener by hand is what
        // starts the synthesis.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Lets main-thread work posted after synthesis, such as starting the chooser, run.
        shadowOf(Looper.getMainLooper()).idle();

        // The language comes from the "pt" code given to shareEverything.
        assertEquals(new Locale("pt"), shadowOf(tts).getCurrentLanguage());
        assertEquals(ShareUtilsTest.MESSAGE, shadowOf(tts).getLastSynthesizeToFileText());
        File file = new File(activity.getCacheDir(), "shared_audio.wav");
        assertEquals(file, shadowOf(tts).getLastSynthesizeToFile());
        assertTrue(file.length() > 0);
        // The engine must be shut down once the file is written.
        assertTrue(shadowOf(tts).isShutdown());
        Intent sent = ShareUtilsTest.sentIntent(activity);
        assertEquals("audio/wav", sent.getType());
        assertEquals(Uri.parse("content://br.com.peldafen.bibliasagrada.almeida.provider/cache/shared_audio.wav"),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void audioEntryOfTheDialogWithoutLanguageSpeaksInTheDeviceLanguage() {
        ShareUtils.shareEverything(activity, ShareUtilsTest.MESSAGE, R.drawable.logo_icon, activity.getAppInfo(),
                "Compartilhar");
        ListView list = ShareUtilsTest.shownList();
        assertEquals("audio", ShareUtilsTest.rowPackage(list, 0));
        ShareUtilsTest.tap(list, 0);

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // With the overload that takes no language, the engine speaks in the default locale.
        assertEquals(Locale.getDefault(), shadowOf(tts).getCurrentLanguage());
        assertEquals(ShareUtilsTest.MESSAGE, shadowOf(tts).getLastSynthesizeToFileText());
    }

    @Test
    public void textTooLongForSpeechShowsTheLimitAndSharesNothing() {
        // One character over the engine's limit is enough to be refused.
        char[] text = new char[TextToSpeech.getMaxSpeechInputLength() + 1];
        Arrays.fill(text, 'a');

        TtsUtils.shareTtsAudio(activity, new Locale("pt"), new String(text), 1f);
        shadowOf(Looper.getMainLooper()).idle();

        TextView snackbarText = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("O texto passa do limite de 4 mil caracteres.", snackbarText.getText().toString());
        // Null means no TextToSpeech was ever created for the long text.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
