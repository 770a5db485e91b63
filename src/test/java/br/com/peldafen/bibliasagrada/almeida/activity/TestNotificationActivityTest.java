/*
 * Presses the buttons of the test notification screen and checks the notifications its worker
 * threads post. clickAndAwait grants the permission, clicks, waits, and checks the channel,
 * collapsed layout and pictures that every button shares. awaitNotification waits on the threads
 * named FCM_NotificationThread, runs the main looper and requires exactly one posted notification.
 * The picture test serves two PNGs of different sizes from a loopback HTTP server, so the
 * downloaded bitmaps can be told apart by size.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.almeida.R;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestNotificationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void oneImageButtonPostsTheVerseThatOpensThePrivacyPolicy() throws Exception {
        Notification notification = clickAndAwait(R.id.btnSingleImage);
        // The one-image button uses the one-image expanded layout, and its title and opening words
        // are the verse's.
        assertEquals(R.layout.big_notification_layout_one_image, notification.bigContentView.getLayoutId());
        assertShows(notification, "Versículo do Dia", "Porque Deus amou o mundo");

        // Tapping the notification opens the privacy policy screen with book, verse and title
        // extras. Building that screen from the same intent must show the policy title.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PrivacyPolicyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("João", opened.getStringExtra("book"));
        assertEquals("16", opened.getStringExtra("verse"));
        assertEquals("Versículo do Dia", opened.getStringExtra("title"));
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, opened).setup().get();
        assertEquals(app.getString(R.string.privacy_policy_title), policy.getTitle().toString());
    }

    @Test
    public void twoImagesButtonPostsThePsalmAndDownloadsTheLoopbackPictures() throws Exception {
        Notification notification = clickAndAwait(R.id.btnDoubleImage);
        assertEquals(R.layout.big_notification_layout_two_images, notification.bigContentView.getLayoutId());
        assertShows(notification, "Salmo 23", "O Senhor é o meu pastor");
        // Removes the psalm notification, because awaitNotification requires exactly one posted
        // notification.
        manager.cancelAll();

        // Port 0 lets the system choose a free port, which is read back below to build the URLs;
        // only the loopback address is bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/big.png", exchange -> send(exchange, png(40, 30)));
        server.createContext("/small.png", exchange -> send(exchange, png(20, 10)));
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            TestNotificationActivity activity = Robolectric.buildActivity(TestNotificationActivity.class).setup().get();
            // Calls the notification method directly with the two loopback URLs instead of going
            // through a button.
            activity.showCustomImageNotification(activity, base + "/big.png", base + "/small.png", true, null);
            notification = awaitNotification();
        } finally {
            // Stops the server even when waiting fails, so no listening socket outlives the test.
            server.stop(0);
        }
        // The first URL's 40 by 30 picture ends up in the collapsed view, and the second's 20 by
        // 10 picture in the expanded view.
        assertEquals(40, picture(notification.contentView).getWidth());
        assertEquals(30, picture(notification.contentView).getHeight());
        assertEquals(20, picture(notification.bigContentView).getWidth());
        assertEquals(10, picture(notification.bigContentView).getHeight());
    }

    @Test
    public void withoutThePermissionNothingIsPosted() throws Exception {
        // With the permission denied, neither button may post. awaitWorkers still gives any
        // started thread time to post before the check.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TestNotificationActivity activity = Robolectric.buildActivity(TestNotificationActivity.class).setup().get();
        activity.findViewById(R.id.btnSingleImage).performClick();
        activity.findViewById(R.id.btnDoubleImage).performClick();
        awaitWorkers();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    private Notification clickAndAwait(int buttonId) throws Exception {
        // Granted before the screen is built, so the click reaches the posting code.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TestNotificationActivity activity = Robolectric.buildActivity(TestNotificationActivity.class).setup().get();
        activity.findViewById(buttonId).performClick();
        Notification notification = awaitNotification();
        // Both buttons share the channel and the collapsed one-image layout; only the expanded
        // layout differs.
        assertEquals("channel_id", notification.getChannelId());
        assertEquals(R.layout.small_notification_layout_one_image, notification.contentView.getLayoutId());
        assertNotNull(picture(notification.contentView));
        assertNotNull(picture(notification.bigContentView));
        return notification;
    }

    private Notification awaitNotification() throws InterruptedException {
        awaitWorkers();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** Waits, at most 25 s (two 10 s image timeouts), for the notification threads the screen started. */
    private static void awaitWorkers() throws InterruptedException {
        // One deadline covers all threads. Short 100 ms joins alternate with looper idles, so work
        // the threads post to the main thread runs while waiting.
        long deadline = System.currentTimeMillis() + 25_000;
        // The thread set is taken once, so a worker started after this call is not waited for.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            while ("FCM_NotificationThread".equals(thread.getName()) && thread.isAlive()
                    && System.currentTimeMillis() < deadline) {
                thread.join(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // A final idle runs whatever the last worker posted just before it ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShows(Notification notification, String title, String textStart) {
        for (RemoteViews views : new RemoteViews[]{notification.contentView, notification.bigContentView}) {
            // Inflating with a null parent gives a standalone view tree to read the texts from;
            // only the start of the message is compared.
            View view = views.apply(app, null);
            assertEquals(title, ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
            assertTrue(((TextView) view.findViewById(R.id.tvMessage)).getText().toString().startsWith(textStart));
        }
    }

    private Bitmap picture(RemoteViews views) {
        ImageView image = views.apply(app, null).findViewById(R.id.ivBookNotification);
        // Expects the image to hold a BitmapDrawable; any other drawable type makes this cast
        // fail.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // An empty ARGB bitmap of the given size is enough, since only the width and height are
        // compared later.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        // The content length is the exact body size, so the client knows where the image ends.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
