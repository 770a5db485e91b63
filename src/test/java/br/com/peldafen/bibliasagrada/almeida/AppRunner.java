/*
 * Builds one activity from system properties, lets its main looper run, then walks its decor view
 * for visible text and renders that view to a PNG. run resolves the class and extras, and
 * printTexts and writePng both work on the same decor view root. writePng comes last because it
 * measures and lays out the root again at a fixed size.
 */
package br.com.peldafen.bibliasagrada.almeida;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric (run-app.sh): MainActivity, or the activity named by app.activity with the
 * string extras of app.extras (KEY=value pairs split by ';'), prints the texts that the screen shows and writes
 * the screen to the PNG file app.png. Not one of the tests: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        // An empty app.activity counts as unset, so both a missing and a blank property open
        // MainActivity.
        String name = System.getProperty("app.activity", "MainActivity");
        if (name.isEmpty()) {
            name = "MainActivity";
        }
        // A name with a dot is taken as fully qualified; a bare name such as SetupFontSizeActivity
        // is looked up in the activity package. asSubclass throws ClassCastException for a class
        // that is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(name.contains(".") ? name
                : "br.com.peldafen.bibliasagrada.almeida.activity." + name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        // Every extra is put as a String. For "BOOK_ID=1;X;=2" only BOOK_ID gets "1", because a
        // pair with no '=' or with an empty key is skipped. Only the first '=' splits a pair, so a
        // value may contain further '=' signs.
        for (String pair : System.getProperty("app.extras", "").split(";")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                intent.putExtra(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Runs the work the activity posted to the main looper during setup, so the printed texts
        // and the picture show its settled state.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activityClass.getSimpleName() + " (" + activity.getTitle() + ")");
        printTexts(root);
        String png = System.getProperty("app.png", "target/screen.png");
        writePng(root, png);
        System.out.println("== screen written to " + png);
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view hides its whole subtree, so none of its descendants are
        // printed; texts come out in depth-first order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePng(View root, String path) throws IOException {
        int width = 1080;
        int height = 1920;
        // Measures and lays out at exactly 1080 by 1920 pixels whatever the emulated display is,
        // so every picture has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
