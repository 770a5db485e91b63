/*
 * Turns a message into a WAV file with TextToSpeech and offers it through a share chooser. The
 * engine starts asynchronously: its init callback sets the language and pitch and starts
 * synthesis. The utterance listener then shares the file on success or reports failure. Every path
 * ends by shutting the engine down, and every run overwrites the same cache file.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Speaks a message into an audio file in the cache and shares it.
 */
public abstract class TtsUtils {

    private static final String UTTERANCE_ID = "share-audio";

    /**
     * Speaks the message with TextToSpeech in the given language and pitch into shared_audio.wav
     * in the cache, then offers it to the apps that take audio, through the FileProvider. A text
     * over TextToSpeech's limit is refused with a message.
     */
    public static void shareTtsAudio(Activity activity, Locale locale, String message, float pitch) {
        if (message.length() > TextToSpeech.getMaxSpeechInputLength()) {
            SnackbarHelper.showLongTop(activity, activity.getString(StringResources.maximum_limit_of_4k_characters_reached));
            return;
        }
        SnackbarHelper.showLongTop(activity, activity.getString(StringResources.generating_audio_for_sharing));
        File file = new File(activity.getCacheDir(), "shared_audio.wav");
        // A one-slot array lets the init callback reach the engine, since a lambda cannot name the
        // variable it is being assigned to.
        TextToSpeech[] holder = new TextToSpeech[1];
        holder[0] = new TextToSpeech(activity.getApplicationContext(), status -> {
            TextToSpeech textToSpeech = holder[0];
            if (status != TextToSpeech.SUCCESS) {
                notPossible(activity, textToSpeech);
                return;
            }
            textToSpeech.setLanguage(locale);
            textToSpeech.setPitch(pitch);
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    // Utterance callbacks arrive off the main thread, so the shutdown and the
                    // share are posted to the UI thread.
                    activity.runOnUiThread(() -> {
                        textToSpeech.shutdown();
                        shareAudioFile(activity, file);
                    });
                }

                @Override
                public void onError(String utteranceId) {
                    activity.runOnUiThread(() -> notPossible(activity, textToSpeech));
                }
            });
            // synthesizeToFile only queues the work: an immediate error result ends the run here,
            // and otherwise onDone or onError follows.
            if (textToSpeech.synthesizeToFile(message, new Bundle(), file, UTTERANCE_ID) != TextToSpeech.SUCCESS) {
                notPossible(activity, textToSpeech);
            }
        });
    }

    private static void notPossible(Activity activity, TextToSpeech textToSpeech) {
        textToSpeech.shutdown();
        SnackbarHelper.showLongTop(activity, activity.getString(StringResources.not_possible_to_share_audio));
    }

    private static void shareAudioFile(Activity activity, File file) {
        // The authority must match the manifest's FileProvider, and the cache directory must be
        // among its paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/wav");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI without any storage
        // permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ShareUtils.startActivity(activity, Intent.createChooser(shareIntent, activity.getString(StringResources.share_audio_file)));
    }
}
