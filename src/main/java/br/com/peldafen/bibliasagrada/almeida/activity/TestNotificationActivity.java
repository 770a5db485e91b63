/*
 * Test screen that posts custom-layout notifications with downloaded images. onCreate creates the
 * channel (API 26+) and requests POST_NOTIFICATIONS (API 33+). Each of the two buttons builds a
 * sample data map and calls showCustomImageNotification with one or two image URLs. That method
 * checks the permission and starts a worker thread running sendNotification. sendNotification
 * fetches the bitmaps with Glide, falling back to the app icon, and builds the collapsed and
 * expanded RemoteViews. It copies the data map into an intent for PrivacyPolicyActivity and posts
 * the notification. Failures at any stage end silently or print a stack trace; none reach the UI.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.almeida.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TestNotificationActivity extends AppCompatActivity {

    /**
     * Returns null if decoding throws; decodeResource can also return null by itself when the
     * resource cannot be decoded.
     */
    private Bitmap loadIconBitmap(Context context) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_icon);
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_notification);

        // The builder posts to "channel_id", which on API 26+ must exist before notify or nothing
        // is shown.
        createNotificationChannel();
        // If the user denies this, showCustomImageNotification later returns without posting or
        // telling the user.
        requestNotificationPermission();

        Button btnSingle = findViewById(R.id.btnSingleImage);
        Button btnDouble = findViewById(R.id.btnDoubleImage);

        // Listener para solicitar 1 imagem
        btnSingle.setOnClickListener(this::onSingleImageClick);
        // Listener para solicitar 2 imagens
        btnDouble.setOnClickListener(this::onDoubleImageClick);
    }

    private void onSingleImageClick(View view) {
        sendVerseNotification();
        // The toast appears immediately, before the background download and posting finish.
        showToast("Gerando notificação com 1 imagem...");
    }

    private void onDoubleImageClick(View view) {
        sendPsalmNotification();
        showToast("Gerando notificação com 2 imagens...");
    }

    /**
     * Only the context parameter is null-checked; the worker receives this activity's application
     * context, not the passed one.
     */
    public void showCustomImageNotification(Context context, String bigImageUrl, String thumbnailImageUrl, boolean needDoubleImageURLs, Map<String, String> data) {
        if (context == null) return;
        final Context applicationContext = getApplicationContext();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Without the grant on API 33+, it returns before starting the thread, so nothing is
            // downloaded or posted.
            if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // Glide's submit().get() blocks and cannot be called on the main thread, so the downloads
        // and the notify call run here.
        new Thread(
                () -> sendNotification(bigImageUrl, thumbnailImageUrl, needDoubleImageURLs, applicationContext, data),
                "FCM_NotificationThread"
        ).start();
    }

    private void sendNotification(String bigImagePath, String smallImagePath, boolean needDoubleImageURLs, Context context, Map<String, String> data) {
        try {
            Bitmap appIconBitmap = loadIconBitmap(context);
            // The big image starts as the app icon; a null or blank URL skips the download and
            // keeps the icon.
            Bitmap bigBitmap = appIconBitmap;

            // Baixa a imagem grande
            if (bigImagePath != null && !bigImagePath.trim().isEmpty()) {
                RequestOptions optionsBig = new RequestOptions()
                        .timeout(10000)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.logo_icon)
                        .placeholder(R.drawable.logo_icon);
                try {
                    // Waits at most 10 seconds; a timeout or load failure throws into the catch
                    // below, which falls back to the icon.
                    bigBitmap = Glide.with(context).asBitmap().load(bigImagePath).apply(optionsBig).submit().get(10, TimeUnit.SECONDS);
                    if (bigBitmap == null) {
                        bigBitmap = appIconBitmap; // fallback
                    }
                } catch (Exception e) {
                    bigBitmap = appIconBitmap; // fallback
                }
            }
            // Reached with null only when the icon decode failed and the download was skipped or
            // failed; then nothing is posted.
            if (bigBitmap == null) {
                return; // Fallback se todas as tentativas falharem
            }

            // Stays null in one-image mode, where no layout uses it.
            Bitmap smallBitmap = null;
            // Baixa a segunda imagem SOMENTE se duas imagens forem necessárias
            if (needDoubleImageURLs) {
                if (smallImagePath != null && !smallImagePath.trim().isEmpty()) {
                    RequestOptions optionsSmall = new RequestOptions()
                            .timeout(10000)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.logo_icon)
                            .placeholder(R.drawable.logo_icon);
                    try {
                        smallBitmap =
                                Glide.with(context).asBitmap().load(smallImagePath).apply(optionsSmall).submit().get(10, TimeUnit.SECONDS);

                        if (smallBitmap == null) {
                            smallBitmap = bigBitmap; // fallback
                        }

                    } catch (Exception e) {
                        smallBitmap = bigBitmap; // fallback
                    }
                } else {
                    // A missing second URL falls back to the icon, or to the big image when the
                    // icon could not be decoded.
                    smallBitmap = appIconBitmap != null ? appIconBitmap : bigBitmap;
                }
            }

            // Missing keys leave title and message null, and buildRemoteViews then keeps the
            // layout's own text.
            String title = null;
            if (data != null && data.get("title") != null) {
                title = data.get("title");
            }
            String message = null;
            if (data != null && data.get("text") != null) {
                message = data.get("text");
            }

            // Constrói os layouts customizados
            RemoteViews smallView = null;
            RemoteViews bigView = null;
            try {
                if (!needDoubleImageURLs) {
                    // 1 Imagem: Ambos os layouts usam a bigBitmap
                    smallView = buildRemoteViews(context, R.layout.small_notification_layout_one_image, bigBitmap, title, message);
                    bigView = buildRemoteViews(context, R.layout.big_notification_layout_one_image, bigBitmap, title, message);
                } else {
                    // 2 Imagens: o layout expandido de duas imagens usa a smallBitmap
                    smallView = buildRemoteViews(context, R.layout.small_notification_layout_one_image, bigBitmap, title, message);
                    bigView = buildRemoteViews(context, R.layout.big_notification_layout_two_images, smallBitmap, title, message);
                }

                // Either view being null means buildRemoteViews hit an exception, so posting is
                // abandoned.
                if (smallView == null || bigView == null) {
                    return;
                }

            } catch (Exception e) {
                return;
            }

            Intent intent = null;
            PendingIntent pendingIntent = null;

            try {
                intent = new Intent(context, PrivacyPolicyActivity.class);
                if (data != null) {
                    // Every entry with a non-null key and value becomes a string extra; the verse
                    // sample adds title, text, activity, book, chapter and verse.
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                            intent.putExtra(entry.getKey(), entry.getValue());
                        }
                    }
                }
                // NEW_TASK lets the activity start from a non-activity context; CLEAR_TOP closes
                // activities above an existing instance of it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                // PendingIntents match on request code and intent but not extras, so a per-post
                // request code keeps UPDATE_CURRENT from replacing the extras of earlier
                // notifications. FLAG_IMMUTABLE satisfies the mutability flag that API 31+
                // requires.
                pendingIntent = PendingIntent.getActivity(
                        context,
                        (int) System.currentTimeMillis(),
                        intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                );
            } catch (Exception e) {
            }

            try {
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(context, "channel_id")
                                .setSmallIcon(R.drawable.ic_stat_notification)
                                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                                .setCustomContentView(smallView)
                                .setCustomBigContentView(bigView)
                                .setAutoCancel(true)
                                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                if (pendingIntent != null) {
                    notificationBuilder.setContentIntent(pendingIntent);
                }

                NotificationManagerCompat.from(context)
                        .notify((int) System.currentTimeMillis(), notificationBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The layout must contain ivBookNotification, tvTitle and tvMessage. Null arguments leave
     * those views as the layout defines them, and any exception returns null, which
     * sendNotification treats as a reason to stop.
     */
    private RemoteViews buildRemoteViews(Context context, int layoutResId, Bitmap bitmap, String title, String message) {
        try {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutResId);
            if (bitmap != null) {
                remoteViews.setImageViewBitmap(R.id.ivBookNotification, bitmap);
            }
            if(title != null) remoteViews.setTextViewText(R.id.tvTitle, title);
            if(message != null ) remoteViews.setTextViewText(R.id.tvMessage, message);
            return remoteViews;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creating a channel whose id already exists does not reset its importance or behavior, so
     * repeated calls from onCreate are harmless. The vibration pattern alternates off and on times
     * in milliseconds: 100 off, 200 on, 300 off, 400 on, 500 off.
     */
    private void createNotificationChannel() {
         if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationChannel channel = new NotificationChannel(
                        "channel_id",
                        "Notificações de Teste",
                        NotificationManager.IMPORTANCE_HIGH
                );

                channel.setDescription("Canal para testar notificações customizadas");
                channel.setShowBadge(true);
                channel.enableLights(true);
                channel.enableVibration(true);
                long[] vibrationPattern = {100, 200, 300, 400, 500};
                channel.setVibrationPattern(vibrationPattern);

                NotificationManager notificationManager =
                        getSystemService(NotificationManager.class);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {
            }
        }
    }

    private void requestNotificationPermission() {
         if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 is not handled anywhere in this class; only the grant itself
                // matters, checked again before each post.
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
            }
        }
    }

    private void showToast(String message) {
         if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One-image mode: no second URL is passed, and both layouts show the big image.
     */
    private void sendVerseNotification() {
         Map<String, String> data = new HashMap<>();
        data.put("title", "Versículo do Dia");
        data.put("text", "Porque Deus amou o mundo de tal maneira que deu o seu Filho unigênito...");
        data.put("activity", "MainActivity");
        data.put("book", "João");
        data.put("chapter", "3");
        data.put("verse", "16");

        String iconUrl = "https://media.istockphoto.com/id/470722012/pt/foto/christian-mulher-sentada-no-silhueta-de-ora%C3%A7%C3%A3o.jpg?s=612x612&w=0&k=20&c=jSz-GQKlslWxlU9U47TIeMVeR1UjcC3TjlhIFxZdzaw=";

        // Chama o método de notificação
        showCustomImageNotification(this, iconUrl, null, false, data);
    }

    /**
     * Two-image mode: the collapsed layout shows the first image and the expanded layout shows the
     * second.
     */
    private void sendPsalmNotification() {
         Map<String, String> data = new HashMap<>();
        data.put("title", "Salmo 23");
        data.put("text", "O Senhor é o meu pastor e nada me faltará. Ele me faz repousar em verdes pastagens...");
        data.put("activity", "DashboardActivity");
        data.put("book", "Salmos");
        data.put("chapter", "23");
        data.put("verse", "1");

        String bigUrl = "https://t4.ftcdn.net/jpg/02/71/29/75/360_F_271297554_0DAlzyFb8jzYg0lfmUOzyhtMer0orz4h.jpg";
        String smallIconUrl = "https://static.vecteezy.com/ti/fotos-gratis/t2/41878831-ai-gerado-jovem-mulher-rezar-dentro-uma-campo-do-flores-as-por-do-sol-foto.jpg";

        // Chama o método de notificação, informando que 2 imagens são necessárias
        showCustomImageNotification(this, bigUrl, smallIconUrl, true, data);
    }
}
