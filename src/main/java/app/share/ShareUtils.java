/*
 * Static helpers that turn a text message, plus details taken from an AppInfo, into Android
 * ACTION_SEND intents and hand them to other apps. The message can go out as plain text, as a JPEG
 * drawn on a Canvas, or as text-to-speech audio through TtsUtils. The shareEverything overloads
 * and shareWithoutFacebook build a picker dialog whose rows come from a ShareAdapter, and a tap on
 * a row routes to shareTextToApp, shareMessageInImageOriginal, TtsUtils, an image activity or a
 * direct send. The image paths render a Bitmap with createAppInfoBitmap, createTextBitmap or
 * drawMultilineTextToBitmap, compress it to JPEG and write it to one cache file, shared.jpg, so
 * each new image share replaces the previous one. Every intent this class starts itself goes
 * through its own startActivity, which logs and then skips a null intent.
 */
package app.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import br.com.apps.utils.model.AppInfo;
import br.com.peldafen.bibliasagrada.almeida.R;

import app.adapter.ShareAdapter;
import app.model.ShareItem;

import com.safedk.android.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Declared abstract and holding only static members, so callers use it through the class and never
 * need an instance.
 */
public abstract class ShareUtils {
    public static String message;
    public static AppInfo appInfo;
    public static int imgRsrc;
    public static String shareVia;
    public static String generatingShareImgMsg;
    public static int MY_PERMISSIONS_REQUEST_READ_CONTACTS;

    /**
     * Renders a white card whose size follows the screen: the imgRsrc icon centered near the top,
     * the message pieces with the first one as a bold heading, then the platform description, a
     * name/by/publisher line and the app URL. The context is cast to Activity for DisplayUtils, so
     * an Activity must be passed. Any exception while drawing is swallowed, and the bitmap as far
     * as it was drawn, or null, is returned.
     */
    private static Bitmap createAppInfoBitmap(Context context, String message,
                                              String url, int imgRsrc, AppInfo appInfo) {
        Bitmap mBitmap = null;
        try {
            if (context.getResources() != null) {
                // The message is split by StringUtils.breakString with a limit of 51, and the
                // number of pieces decides how much height is added below the square.
                String[] strings = StringUtils.breakString(message, 51);
                // The card is 70% of the display width and starts square; on a display 1000 px
                // wide, width and height both start at 700.
                int width = (int) (DisplayUtils.getWidth((Activity) context) * 0.7);
                int height = width;
                // The font size is a 29th of the side, and each text line reserves the font size
                // plus 10 px: 700 / 29 gives 24, so a line slot is 34.
                int effectiveFontSize = (height / 29);
                int lineSlot = effectiveFontSize + 10;
                height += (strings.length * lineSlot);
                // The compound assignment keeps the value an int: with three pieces, 700 + 3 * 34
                // = 802, and 802 * 0.9 = 721.8 is stored as 721.
                height *= 0.9;
                mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Copying with the mutable flag set to true hands the Canvas a bitmap it can draw
                // on.
                mBitmap = mBitmap.copy(mBitmap.getConfig(), true);
                Canvas mCanvas = new Canvas(mBitmap);
                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setColor(Color.rgb(61, 61, 61));
                mPaint.setTextSize(effectiveFontSize);
                int mTextYPos = effectiveFontSize;
                // A FILL paint drawn over the whole canvas paints the background white, then the
                // paint switches to black for all text.
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.WHITE);
                mCanvas.drawPaint(mPaint);
                mPaint.setColor(Color.BLACK);
                // The left margin of every text line is the font size plus 20, which is 44 px in
                // the example.
                int mLetter_Position = effectiveFontSize + 20;
                // The icon is scaled to a square a fifth of the width (140 px for 700) and
                // centered: (700 - 140) / 2 = 280, drawn one line slot (34 px) from the top.
                Bitmap bmp1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), imgRsrc),
                        width / 5, width / 5, false);
                int left = (width - (width / 5)) / 2;
                mCanvas.drawBitmap(bmp1, left, lineSlot, null);
                // The text starts below the icon, so the first baseline is the font size plus a
                // third of the width: 24 + 233 = 257.
                mTextYPos += width / 3;
                for (int i = 0; i < strings.length; i++) {
                    String mTextLine = strings[i];
                    // Only the first piece is drawn bold at 1.5 times the font size; later pieces
                    // reset the typeface and size because the same Paint is reused.
                    if (i == 0) {
                        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                        mPaint.setTextSize(effectiveFontSize * 1.5f);
                        mCanvas.drawText(mTextLine, mLetter_Position,
                                (mTextYPos), mPaint);
                    } else {
                        mPaint.setTypeface(Typeface.DEFAULT);
                        mPaint.setTextSize(effectiveFontSize);
                        mCanvas.drawText(mTextLine, mLetter_Position,
                                (mTextYPos), mPaint);
                    }

                    // Baselines advance by 1.3 font sizes even after the larger heading: (int)(24
                    // * 1.3) = 31 px per line.
                    mTextYPos += (int) (effectiveFontSize * 1.3);
                }

                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                mPaint.setColor(Color.BLACK);
                String line = appInfo.getAppPlatformDescription();
                // The platform line sits one more 1.3 step below the last message line; the cursor
                // then moves past it plus a 1.2 step for the next line.
                mCanvas.drawText(line, mLetter_Position, mTextYPos + (int) (effectiveFontSize * 1.3), mPaint);
                mTextYPos += (int) (effectiveFontSize * 1.3) + (int) (effectiveFontSize * 1.2);

                // The paint is still bold here: app name, the "by" word and the publisher name are
                // joined by spaces and end with a period.
                line = appInfo.getAppName() + " " + appInfo.getBy() + " " + appInfo.getPublisherName() + ".";
                mCanvas.drawText(line, mLetter_Position, mTextYPos + (int) (effectiveFontSize * 1.2), mPaint);
                // The typeface returns to normal so that the URL lines drawn next are not bold.
                mPaint.setTypeface(Typeface.DEFAULT);
                mPaint.setColor(Color.BLACK);
                mTextYPos += (int) (effectiveFontSize * 1.2);

                // The app URL is split with the same limit of 51, and each piece is drawn 1.2 font
                // sizes below the previous baseline.
                line = appInfo.getAppUrl();
                strings = null;
                if (line != null) {
                    strings = StringUtils.breakString(line, 51);
                }

                for (String ln : strings) {
                    mCanvas.drawText(ln, mLetter_Position, mTextYPos + (int) (effectiveFontSize * 1.2), mPaint);
                    mTextYPos += (int) (effectiveFontSize * 1.2);
                }

                return mBitmap;
            } else {
                return null;
            }
        } catch (Exception ex) {
        }
        return mBitmap;
    }


    private static Uri buildResourceUri(Context context, int resId) {
        if (context == null) {
            return null;
        }
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getResources().getResourcePackageName(resId) + '/'
                + context.getResources().getResourceTypeName(resId) + '/'
                + context.getResources().getResourceEntryName(resId));
    }

    /**
     * Draws the message on a fixed 450 px wide white bitmap, 31 px tall per piece of
     * StringUtils.breakString with a limit of 38. Text is black at 5 dp, and each baseline sits
     * 1.2 font sizes below the last.
     */
    private static Bitmap createTextBitmap(Context context, String message) {
        float scale = ScreenUtils.getDisplayMetrics(context).density;
        int effectiveWidth = 450;
        String[] strings = StringUtils.breakString(message, 38);
        int effectiveHeight = strings.length * 31;
        Bitmap mBitmap = Bitmap.createBitmap(effectiveWidth, effectiveHeight, Bitmap.Config.ARGB_8888);
        mBitmap = mBitmap.copy(mBitmap.getConfig(), true);
        Canvas mCanvas = new Canvas(mBitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.rgb(61, 61, 61));
        // Density turns dp into pixels: at density 3 the font is 15 px and the baseline step is
        // (int)(15 * 1.2) = 18.
        int effectiveFontSize = (int) (5 * scale);
        mPaint.setTextSize(effectiveFontSize);
        // The first baseline depends on the piece count: four pieces start at 5 * (4 + 2) = 30 px.
        int mTextYPos = 5 * (strings.length + 2);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mCanvas.drawPaint(mPaint);
        mPaint.setColor(Color.BLACK);
        int mLetter_Position = 25;
        for (String ln : strings) {
            mCanvas.drawText(ln, mLetter_Position, mTextYPos, mPaint);
            mTextYPos += (int) (effectiveFontSize * 1.2);
        }
        return mBitmap;
    }

    /**
     * Uses the decoded drawable gResId as the background and centers gText on it, wrapped by a
     * StaticLayout into white 14 dp text with a gray shadow. StaticLayout.Builder exists from API
     * 23 on, so this method needs that level.
     */
    public static Bitmap drawMultilineTextToBitmap(Context context, int gResId, String gText) {
        // prepare canvas
        Resources resources = context.getResources();
        // Density converts the dp sizes below into pixels, so at density 2 the font is 28 px and
        // the side padding totals 32 px.
        float scale = ScreenUtils.getDisplayMetrics(context).density;

        Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);

        android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // text color
        paint.setColor(Color.WHITE);
        // text size in pixels
        paint.setTextSize((int) (14 * scale));
        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);

        // set text width to canvas width minus 16dp padding
        int textWidth = canvas.getWidth() - (int) (16 * scale);

        // init StaticLayout for text
        StaticLayout textLayout = StaticLayout.Builder.obtain(gText, 0, gText.length(), paint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0.0f, 1.0f)
                .setIncludePad(false)
                .build();

        // get height of multiline text
        int textHeight = textLayout.getHeight();

        // get position of text's top left corner
        float x = (bitmap.getWidth() - textWidth) / 2;
        // Both offsets center the text block. On a 1080 x 720 bitmap at density 2 the text width
        // is 1048, so x = 16, and a 200 px tall layout gives y = (720 - 200) / 2 = 260.
        float y = (bitmap.getHeight() - textHeight) / 2;

        // draw text to the Canvas center
        canvas.save();
        // StaticLayout draws from its own origin, so the canvas is shifted to (x, y) first; save
        // and restore keep the shift from leaking into later drawing.
        canvas.translate(x, y);
        textLayout.draw(canvas);
        canvas.restore();

        return bitmap;
    }

    /**
     * Sends only the store URL for packageName as plain text through a chooser titled with title.
     */
    public static void shareAppLink(Activity activity, String packageName, String title) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, PlayStoreUtils.getGooglePlayUrl(packageName));
        startActivity(activity, Intent.createChooser(sendIntent, title));
    }

    /**
     * Shares text shaped as "appName:\n<store url>\n\n<see more label>\n<minisiteUrl>" through a
     * chooser. Any exception, including a missing activity, is swallowed, so the caller gets no
     * signal.
     */
    public static void shareAppLinkWithDescription(Activity activity, String appName, String packageName, String minisiteUrl, String title) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, appName + ":\n" + PlayStoreUtils.getGooglePlayUrl(packageName) +
                    "\n\n" + activity.getString(StringResources.see_more_at) + "\n" + minisiteUrl);
            startActivity(activity, Intent.createChooser(sendIntent, title));
        } catch (Exception ex) {
        }
    }

    /**
     * Builds one text intent for each activity of the single package id checked below, carrying
     * app name, publisher, message and publisher URL. With no matching activity nothing is
     * launched.
     */
    public static void shareByWhatsapp(Activity activity, String message, AppInfo info, String title) {
        String seeMoreLabel = activity.getString(StringResources.see_more_at);
        // Create the new Intent using the 'Send' action.
        List<Intent> targetShareIntentsWA = new ArrayList<Intent>();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        // Find the apps responding to this intent.
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
        for (ResolveInfo info2 : resInfo) {
            String packageName = info2.activityInfo.packageName;
            if ((packageName.equals("com.whatsapp"))) {
                Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                targetedShare.setType("text/plain"); // put here your mime type
                // The text starts with "name - publisher", a blank line, then the message.
                String mSb = info.getAppName() + " - " + info.getPublisherName() + "\n\n" + message;
                StringBuilder sb = new StringBuilder(mSb);
                try {
                    // The two "\n\n" appends together leave three blank lines between the message
                    // and the "see more" label and publisher URL.
                    sb.append("\n\n");
                    sb.append("\n\n")
                            .append(seeMoreLabel)
                            .append("\n")
                            .append(info.getPublisherUrl());
                } catch (Exception ex) {
                }
                targetedShare.putExtra(Intent.EXTRA_TEXT, sb.toString());
                targetedShare.setPackage(packageName);
                targetShareIntentsWA.add(targetedShare);
            }
        }
        if (targetShareIntentsWA.isEmpty())
            return;
        // The first targeted intent becomes the chooser's main intent, and the rest are passed as
        // EXTRA_INITIAL_INTENTS so that they appear as extra options in the same chooser.
        Intent chooserIntent = Intent.createChooser(targetShareIntentsWA.remove(0), title);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntentsWA.toArray(new Parcelable[]{}));
        startActivity(activity, chooserIntent);
    }

    /**
     * Shows a picker with an audio row followed by one row per text/plain share target. A tap on
     * the katana package renders the card image, a tap on "audio" speaks the message in the given
     * language and pitch, and any other row sends text to that package.
     */
    public static void shareEverything(Activity activity, String message, int resourceid, AppInfo appInfo, String title, String language, float pitch) {

        View mDialogView = View.inflate(activity, R.layout.listview, null);

        final ListView listView = mDialogView.findViewById(R.id.listView);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(title);


        final AlertDialog alertDialog = builder.create();

        alertDialog.setView(mDialogView, 0, 0, 0, 0);

        // The dialog is shown only while the activity is alive, so no window is added over an
        // activity that is going away; the listener and adapter are still attached afterwards.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            alertDialog.show();
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {

                // The package id is read from the row's packageName TextView, so the row layout
                // used by ShareAdapter must hold the package id in that view.
                String packageName = (String) ((TextView) item.findViewById(R.id.packageName)).getText();

                // The katana package gets the rendered card with facebook set to false, which
                // opens a generic chooser for the JPEG.
                if (packageName.equals("com.facebook.katana")) {
                    String generatingImage = activity.getString(StringResources.generating_share_image);
                    shareMessageInImageOriginal(activity, message, generatingImage, resourceid, appInfo, title, false);
                } else if (packageName.equals("audio")) {
                    // new Locale(language) treats the string as a language code, for example "pt",
                    // and the pitch is passed on unchanged.
                    Locale locale = new Locale(language);
                    TtsUtils.shareTtsAudio(activity, locale, message, pitch);
                } else
                    shareTextToApp(activity, packageName, message, appInfo, title);

                // The dialog closes after every tap, whichever branch ran.
                alertDialog.dismiss();
            }
        });


        List<ShareItem> shareItemList = new ArrayList<>();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
        String appName = null;
        PackageManager packageManager = activity.getPackageManager();

        // The audio row always comes first, and its package id "audio" is a marker checked by the
        // click handler, not an installed package.
        ShareItem shareItem = new ShareItem();

        shareItem.setDescription(activity.getString(StringResources.audio));
        shareItem.setIcon(ContextCompat.getDrawable(activity, DrawableResources.share_audio));
        shareItem.setPackageName("audio");
        shareItemList.add(shareItem);

        // The query returns activities, not packages, so an app with several text/plain activities
        // gets one row for each of them.
        for (ResolveInfo info : resInfo) {
            String packageName = info.activityInfo.packageName;
            Drawable icon = AppUtils.getIconFromPackageName(packageName, activity);

            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                appName = (String) packageManager.getApplicationLabel(applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            shareItem = new ShareItem();

            shareItem.setDescription(appName);
            shareItem.setIcon(icon);
            shareItem.setPackageName(packageName);


            shareItemList.add(shareItem);
        }

        ShareAdapter adapter = new ShareAdapter(activity, R.layout.item_share_row, shareItemList);
        listView.setAdapter(adapter);
        listView.setDivider(null);

    }

    public static void shareCachedImage(Activity activity, int resId, String title) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        File file = new File(activity.getCacheDir() + "/myImage.png");
        Uri uri = Uri.fromFile(file);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(activity, Intent.createChooser(sendIntent, title));
    }


    public static void shareImageByResourceId(Activity activity, int resId, String title) {
        // Create the new Intent using the 'Send' action.
        List<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        // Find the apps responding to this intent.
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
        for (ResolveInfo info : resInfo) {
            String packageName = info.activityInfo.packageName;
            if (!packageName.equals("com.facebook.katana")) {
                Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                targetedShare.setType("image/*"); // put here your mime type
                // The resource URI is the same for every target; it is rebuilt on each pass.
                Uri uri = buildResourceUri(activity, resId);
                targetedShare.putExtra(Intent.EXTRA_STREAM, uri);
                targetedShare.setPackage(packageName);
                targetShareIntents.add(targetedShare);
            }
        }
        // As in shareByWhatsapp, the first intent becomes the chooser's main intent and the others
        // are its initial intents.
        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), title);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
        startActivity(activity, chooserIntent);
    }

    /**
     * Shows waitMessage in a snackbar, renders the message with createTextBitmap, writes it as
     * shared.jpg in the cache directory and shares it through a FileProvider URI as image/jpeg.
     */
    public static void shareMessageInImage(Activity activity, String message, String waitMessage, String title) {
        SnackbarHelper.showLongTop(activity, waitMessage);
        Bitmap mBitmap = createTextBitmap(activity, message);


        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting; the whole image is buffered in memory before it
        // is written.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        File f = new File(activity.getCacheDir() + File.separator + "shared.jpg");

        // Any earlier shared.jpg, written by this or another image share, is deleted so that the
        // new file holds only the new bytes.
        if (f.exists() && f.isFile()) {
            f.delete();
        }
        try {
            f.createNewFile();
            // try-with-resources closes the stream even when the write fails; an IOException is
            // only printed, and the share still goes ahead.
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The authority is the package name plus ".provider", which has to match a FileProvider
        // declared for the app with a path covering the cache directory, or getUriForFile throws
        // IllegalArgumentException.
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", f));
        // The read grant lets the receiving app open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(activity, Intent.createChooser(shareIntent, title));
    }


    /**
     * Renders the app card with createAppInfoBitmap, writes it to shared.jpg and shares it with a
     * caption naming the app and the publisher URL. With facebook true it looks for the katana
     * package first and then the lite package; otherwise it offers a generic chooser. A null
     * bitmap ends the call after the snackbar.
     */
    public static void shareMessageInImageOriginal(Activity activity, String message, String waitMessage, int imageRsrc, AppInfo appInfo, String title, boolean facebook) {
        SnackbarHelper.showLongTop(activity, waitMessage);
        List<Intent> facebookList = new ArrayList<Intent>();
        Bitmap mBitmap = createAppInfoBitmap(activity, message, appInfo.getPublisherUrl() , imageRsrc,
                appInfo);
        if (mBitmap != null) {

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            File f = new File(activity.getCacheDir() + File.separator + "shared.jpg");
            Uri sdcardUri = null;
            // From API 24 (N) on, a FileProvider content URI is used; older versions get a plain
            // file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sdcardUri = FileProvider.getUriForFile(activity, activity.getPackageName()+".provider", f);
            }
            else
                sdcardUri = Uri.fromFile(f);

            // Deleting after the URI is built is fine because the URI only names the path and the
            // file is rewritten right below.
            if (f.exists() && f.isFile()) {
                f.delete();
            }
            // The stream is closed by hand in finally so that it is released whether or not the
            // write succeeded.
            FileOutputStream fo = null;
            try {
                f.createNewFile();
                fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fo != null) {
                    try {
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, sdcardUri);

            try {
                // The caption is "appName", three blank lines, then the "see more" label and the
                // publisher URL; a failure while building it leaves the share without text.
                shareIntent.putExtra(Intent.EXTRA_TEXT, appInfo.getAppName() +
                        "\n\n\n\n" + activity.getString(StringResources.see_more_at) +
                        "\n" + appInfo.getPublisherUrl());
            } catch (Exception ex) {

            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (facebook) {
                List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
                // The resolver order decides: the first activity from either of the two packages
                // wins and the loop stops, so at most one intent reaches the list.
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    boolean facebookApp = resolveInfo.activityInfo.packageName.equals("com.facebook.katana");
                    if (facebookApp) {
                        shareIntent.setPackage("com.facebook.katana");
                        facebookList.add(shareIntent);
                        break;
                    } else {
                        boolean facebookAppLite = resolveInfo.activityInfo.packageName.equals("com.facebook.lite");
                        if (facebookAppLite) {
                            shareIntent.setPackage("com.facebook.lite");
                            facebookList.add(shareIntent);
                            break;
                        }
                    }
                }
                // When neither package can handle the image nothing is launched, and the user sees
                // only the snackbar.
                if (facebookList.size() > 0) {
                    Intent chooserIntent = Intent.createChooser(facebookList.remove(0), title);
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, facebookList.toArray(new Parcelable[]{}));
                    startActivity(activity, chooserIntent);
                }
            } else {
                // Without the facebook flag, any app that accepts image/jpeg can receive the file.
                Intent chooserIntent = Intent.createChooser(shareIntent, title);
                startActivity(activity, chooserIntent);
            }
        }
    }

    /**
     * Sends one text intent limited to packageName through a chooser. The text is the message, a
     * blank line, "appName:" with the store URL on the next line, a blank line, then the "see
     * more" label and the publisher URL.
     */
    public static void shareTextToApp(Activity activity, String packageName, String message, AppInfo appInfo, String title) {
        List<Intent> targetShareIntents = new ArrayList<Intent>();

        Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
        targetedShare.setType("text/plain"); // put here your mime type
        String googlePlayUrl = PlayStoreUtils.getGooglePlayUrl(appInfo.getPackageName());
        String seeMore = activity.getString(StringResources.see_more_at);
        targetedShare.putExtra(Intent.EXTRA_TEXT, message +
                "\n\n" + appInfo.getAppName() + ":\n" + googlePlayUrl +
                "\n\n" +
                seeMore +
                "\n" + appInfo.getPublisherUrl());
        targetedShare.setPackage(packageName);
        targetShareIntents.add(targetedShare);

        // The list holds a single intent, so after remove(0) the initial intents array is empty
        // and the chooser shows only the main intent.
        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), title);
        chooserIntent.putExtra(Intent.EXTRA_STREAM, "");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));

        startActivity(activity, chooserIntent);
    }

    /**
     * Composes "name - publisher", the message and the "see more" line once, then shows a dialog
     * listing every text/plain handler except the katana package. A tap sends the composed text
     * straight to that package without a chooser.
     */
    public static void shareWithoutFacebook(Activity activity, AppInfo appInfo, String message, String title) {
        StringBuilder sb = new StringBuilder(appInfo.getAppName() + " - " + appInfo.getPublisherName() + "\n\n" + message);
        try {
            sb.append("\n\n")
                    .append(
                            activity.getString(StringResources.see_more_at)
                    )
                    .append("\n")
                    .append(
                            appInfo.getPublisherUrl()
                    );
        } catch (Exception ex) {
        }
        // The message is built once outside the listener, so every tap sends the same text.
        String messageToShare = sb.toString();

        View mDialogView = View.inflate(activity, R.layout.listview, null);

        final ListView listView = mDialogView.findViewById(R.id.listView);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View customTitleView = inflater.inflate(R.layout.custom_dialog_title, null);
        builder.setCustomTitle(customTitleView);
        // The title bar of the custom header is painted dark gray, and the text comes from the
        // share_via string.
        int titleBackgroundColor = Color.DKGRAY;
        LinearLayout layout = customTitleView.findViewById(R.id.dialogTitleBackground);
        layout.setBackgroundColor(titleBackgroundColor);
        TextView textView = customTitleView.findViewById(R.id.dialogTitle);
        textView.setText(activity.getString(StringResources.share_via));

        final AlertDialog dialog = builder.create();
        dialog.setView(mDialogView, 0, 0, 0, 0);

        // Unlike the first shareEverything, this dialog is shown without checking whether the
        // activity is finishing.
        dialog.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    // The row's ShareItem comes from the adapter, not from a view in the row, so
                    // only the adapter's data matters here.
                    ShareItem item = (ShareItem) parent.getAdapter().getItem(position);
                    String itemPackageName = item.getPackageName();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // Setting the package sends the intent straight to that app, so no chooser
                    // appears.
                    shareIntent.setPackage(itemPackageName);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, messageToShare);
                    try {
                        // The inner catch keeps a missing target from skipping the dismiss below.
                        startActivity(activity, shareIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                    dialog.dismiss();
                } catch (Exception ex) {
                }
            }
        });

        List<ShareItem> shareItemList = new ArrayList<>();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
        String appName = null;
        PackageManager packageManager = activity.getPackageManager();
        for (ResolveInfo info : resInfo) {
            String packageName = info.activityInfo.packageName;
            // Only the katana package is excluded; its lite variant and any other handler stay in
            // the list.
            if (!packageName.equals("com.facebook.katana")) {
                Drawable icon = AppUtils.getIconFromPackageName(packageName, activity);

                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    appName = (String) packageManager.getApplicationLabel(applicationInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // appName is reset so that a failed lookup leaves that row without a
                    // description.
                    appName = null;
                }

                ShareItem shareItem = new ShareItem();

                shareItem.setDescription(appName);
                shareItem.setIcon(icon);
                shareItem.setPackageName(packageName);


                shareItemList.add(shareItem);
            }
        }

        ShareAdapter adapter = new ShareAdapter(activity, R.layout.item_share_row, shareItemList);
        listView.setAdapter(adapter);
        listView.setDivider(null);
    }

    /**
     * Draws the message over the landscape drawable with drawMultilineTextToBitmap, writes it to
     * the shared shared.jpg and sends it as image/jpeg limited to the katana package.
     */
    public static void shareMessageInImage(Activity activity, String message, String waitMessage, int imageRsrc, AppInfo appInfo, String title) {
        Bitmap mBitmap = drawMultilineTextToBitmap(activity, DrawableResources.landscape, message);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        File f = new File(activity.getCacheDir() + File.separator + "shared.jpg");
        Uri sdcardUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdcardUri = FileProvider.getUriForFile(activity, activity.getPackageName()+".provider", f);
        }
        else
            sdcardUri = Uri.fromFile(f);

        if (f.exists() && f.isFile()) {
            f.delete();
        }
        FileOutputStream fo = null;
        try {
            f.createNewFile();
            fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, sdcardUri);
        // With the package set, the chooser only lists matching activities of that package.
        shareIntent.setPackage("com.facebook.katana");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooserIntent = Intent.createChooser(shareIntent, title);

        startActivity(activity, chooserIntent);
    }

    /**
     * Same picker as the overload with language and pitch, except that audio uses the device
     * locale at normal pitch and the dialog is shown without a lifecycle check.
     */
    public static void shareEverything(Activity activity, String message, int resourceid, AppInfo appInfo, String title) {

        View mDialogView = View.inflate(activity, R.layout.listview, null);

        final ListView listView = mDialogView.findViewById(R.id.listView);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(title);


        final AlertDialog alertDialog = builder.create();

        alertDialog.setView(mDialogView, 0, 0, 0, 0);

        // The dialog is shown before the listener and adapter are attached; they are in place
        // before any user tap can arrive.
        alertDialog.show();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {

                String packageName = (String) ((TextView) item.findViewById(R.id.packageName)).getText();

                if (packageName.equals("com.facebook.katana")) {
                    String generatingImage = activity.getString(StringResources.generating_share_image);
                    shareMessageInImageOriginal(activity, message, generatingImage, resourceid, appInfo, title, false);
                } else if (packageName.equals("audio")) {
                    // No language or pitch is given here, so the device's language and normal pitch.
                    TtsUtils.shareTtsAudio(activity, Locale.getDefault(), message, 1f);
                } else
                    shareTextToApp(activity, packageName, message, appInfo, title);

                alertDialog.dismiss();
            }
        });


        List<ShareItem> shareItemList = new ArrayList<>();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
        String appName = null;
        PackageManager packageManager = activity.getPackageManager();

        ShareItem shareItem = new ShareItem();

        shareItem.setDescription(activity.getString(StringResources.audio));
        shareItem.setIcon(ContextCompat.getDrawable(activity, DrawableResources.share_audio));
        shareItem.setPackageName("audio");
        shareItemList.add(shareItem);

        for (ResolveInfo info : resInfo) {
            String packageName = info.activityInfo.packageName;
            Drawable icon = AppUtils.getIconFromPackageName(packageName, activity);

            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                appName = (String) packageManager.getApplicationLabel(applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            shareItem = new ShareItem();

            shareItem.setDescription(appName);
            shareItem.setIcon(icon);
            shareItem.setPackageName(packageName);


            shareItemList.add(shareItem);
        }

        ShareAdapter adapter = new ShareAdapter(activity, R.layout.item_share_row, shareItemList);
        listView.setAdapter(adapter);
        listView.setDivider(null);

    }

    /**
     * Shows a "share as" dialog with a fixed list of options: text, new image, gallery image,
     * audio, then rows for the messaging packages and the katana package when they are installed.
     * A tap dispatches on the row's id, and any exception falls back to a plain text chooser.
     */
    public static void shareEverything(Activity activity, String message, int resourceid, AppInfo appInfo, String title, String language, float pitch, int primaryColor, Class<? extends Activity> galleryImages, Class<? extends Activity> scrollImages, String selectedIndexes) {

        View mDialogView = View.inflate(activity, R.layout.listview, null);

        final ListView listView = mDialogView.findViewById(R.id.listView);

        // Dividers are removed before the adapter is set; the other overloads do it afterwards.
        listView.setDivider(null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View customTitleView = inflater.inflate(R.layout.custom_dialog_title, null);
        builder.setCustomTitle(customTitleView);
        LinearLayout layout = customTitleView.findViewById(R.id.dialogTitleBackground);
        // primaryColor tints the header of the custom title, whose text comes from the share_as
        // string.
        layout.setBackgroundColor(primaryColor);
        TextView textView = customTitleView.findViewById(R.id.dialogTitle);
        textView.setText(activity.getString(StringResources.share_as));


        final AlertDialog alertDialog = builder.create();

        alertDialog.setView(mDialogView, 0, 0, 0, 0);

        String playAudioLabel = activity.getString(StringResources.audio);
        String textOnlyLabel = activity.getString(StringResources.text);

        // The four built-in rows use marker ids ("other-apps", "image-new", "gallery", "audio")
        // that the click handler compares against, and they always appear in this order.
        ArrayList<ShareItem> sItems = new ArrayList<>();

        sItems.add(new ShareItem(ContextCompat.getDrawable(activity, DrawableResources.text), textOnlyLabel, "other-apps"));
        sItems.add(new ShareItem(ContextCompat.getDrawable(activity, DrawableResources.image), activity.getString(StringResources.image_new), "image-new"));
        sItems.add(new ShareItem(ContextCompat.getDrawable(activity, DrawableResources.image), activity.getString(StringResources.image), "gallery"));
        sItems.add(new ShareItem(ContextCompat.getDrawable(activity, DrawableResources.share_audio), playAudioLabel, "audio"));
        // A package gets a row only when it is installed and its icon loads; a null icon hides the
        // row even for an installed app.
        boolean isAppInstalled = AppUtils.isAppInstalled(activity, "com.whatsapp");
        Drawable icon = AppUtils.getIconFromPackageName("com.whatsapp", activity);
        if (isAppInstalled) {
            if (icon != null) {
                sItems.add(new ShareItem(icon, "WhatsApp", "com.whatsapp"));
            }
        }
        isAppInstalled = AppUtils.isAppInstalled(activity, "com.whatsapp.w4b");
        icon = AppUtils.getIconFromPackageName("com.whatsapp.w4b", activity);
        if (isAppInstalled) {
            if (icon != null) {
                sItems.add(new ShareItem(icon, "WhatsApp Business", "com.whatsapp.w4b"));
            }
        }
        isAppInstalled = AppUtils.isAppInstalled(activity, "jp.naver.line.android");
        icon = AppUtils.getIconFromPackageName("jp.naver.line.android", activity);
        if (isAppInstalled) {
            if (icon != null) {
                sItems.add(new ShareItem(icon, "LINE", "jp.naver.line.android"));
            }
        }
        isAppInstalled = AppUtils.isAppInstalled(activity, "com.facebook.katana");
        icon = AppUtils.getIconFromPackageName("com.facebook.katana", activity);
        if (isAppInstalled) {
            if (icon != null) {
                sItems.add(new ShareItem(icon, "Facebook", "com.facebook.katana"));
            }
        }

        ShareAdapter adapter = new ShareAdapter(activity, R.layout.item_share_row, sItems);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {

                // The ShareItem is read from the adapter at the tapped position; a null item just
                // closes the dialog.
                ShareItem shareItem = adapter.getItem(position);
                if (shareItem == null) {
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                }
                else {
                    String packageName = shareItem.getPackageName();
                    try {
                        if ("other-apps".equals(packageName)) {
                            // The text option opens the second picker from shareWithoutFacebook,
                            // which lists every text/plain handler except the katana package.
                            shareWithoutFacebook(activity, appInfo, message, activity.getString(StringResources.share_via));
                            if (alertDialog.isShowing())
                                alertDialog.dismiss();
                        } else if ("image-new".equals(packageName)) {
                            Intent intent = new Intent(activity, scrollImages);

                            intent.putExtra("MESSAGE_TO_SHARE", message);
                            // putExtra compiles only for a Serializable or Parcelable value, so
                            // AppInfo must be one of those to travel under the "appianfo" key.
                            intent.putExtra("appianfo", appInfo);
                            // The receiving activities must read these exact keys; this branch
                            // sends the message under "MESSAGE_TO_SHARE", while the gallery branch
                            // uses "message".
                            intent.putExtra("selected-indexes", selectedIndexes);
                            startActivity(activity, intent);
                            if (alertDialog.isShowing())
                                alertDialog.dismiss();
                        } else
                            if ("gallery".equals(packageName)) {
                            Intent intent = new Intent(activity, galleryImages);
                            intent.putExtra("appianfo", appInfo);
                            intent.putExtra("message", message);
                            intent.putExtra("selected-indexes", selectedIndexes);
                            startActivity(activity, intent);
                            if (alertDialog.isShowing())
                                alertDialog.dismiss();
                        } else
                            if ("audio".equals(packageName)) {
                            // As in the first overload, the language string becomes a Locale and
                            // the pitch is passed on unchanged.
                            Locale locale = new Locale(language);
                            TtsUtils.shareTtsAudio(activity, locale, message, pitch);
                            if (alertDialog.isShowing())
                                alertDialog.dismiss();
                        }
                        else if (
                                packageName.equals("com.whatsapp")
                                        || packageName.equals("com.whatsapp.w4b")
                                        || packageName.equals("jp.naver.line.android")
                        ) {
                            // The three messaging packages get the text intent with store and
                            // publisher links, titled with the share_via string.
                            shareTextToApp(activity, packageName, message, appInfo, activity.getString(StringResources.share_via));
                            if (alertDialog.isShowing())
                                alertDialog.dismiss();
                        } else if (packageName.equals("com.facebook.katana")) {
                            // The katana package gets the rendered card with facebook set to true,
                            // so only the katana or lite package is targeted.
                            shareMessageInImageOriginal(activity, message, activity.getString(StringResources.generating_share_image), resourceid, appInfo, activity.getString(StringResources.share_via), true);
                            if (alertDialog.isShowing())
                                alertDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        // If a branch throws, the message alone is offered through a generic text
                        // chooser; a failure there is only printed.
                        ex.printStackTrace();
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                            startActivity(activity, Intent.createChooser(sendIntent, title));
                        } catch (Exception ex1) {
                            ex1.printStackTrace();
                        }
                    }
                    // This final check closes the dialog on the fallback path and for any id that
                    // matched no branch.
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                }
            }
        });

        // The dialog is shown last, after the list and listener are ready, and only while the
        // activity is alive.
        if (!activity.isFinishing() && !activity.isDestroyed())
            alertDialog.show();
    }


    /**
     * The single launch point for the intents built in this class. It logs a fixed tag, ignores a
     * null intent and otherwise starts the activity; ActivityNotFoundException from
     * Activity.startActivity reaches the caller.
     */
    public static void startActivity(Activity activity, Intent intent){
        // The tag is logged before the null check, so it appears even when nothing is launched.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }
}
