/*
 * Chapter picker for the current book. On every resume it asks the Bible repository for the
 * chapter count of the stored book id and saves it as TOTAL_CHAPTERS. It then rebuilds a grid of
 * square buttons, five per row, tinted with the saved theme color. Tapping a button only stores
 * that chapter as CHAPTER_ID and sets currentTabIndex to 2. The get/put pairs wrap getSpUtil()
 * keys from Constants, so this state lives in that store rather than in fields, with defaults of 0
 * or "".
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import constants.Constants;

import app.share.ActivityNavigator;
import app.share.DisplayUtils;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import br.com.peldafen.bibliasagrada.almeida.R;

public class ShowChaptersTabActivity extends BaseActivity {

    public String getBOOK_DESCRIPTION() {
        return getSpUtil().getString(Constants.BOOK_DESCRIPTION, "");
    }

    public int getBOOK_ID() {
        return getSpUtil().getInt(Constants.BOOK_ID, 0);
    }

    public String getCHAPTER_DESCRIPTION() {
        return getSpUtil().getString(Constants.CHAPTER_DESCRIPTION, "");
    }

    public int getCHAPTER_ID() {
        return getSpUtil().getInt(Constants.CHAPTER_ID, 0);
    }

    public int getTOTAL_BOOKS() {
        return getSpUtil().getInt(Constants.TOTAL_BOOKS, 0);
    }

    public int getTOTAL_CHAPTERS() {
        return getSpUtil().getInt(Constants.TOTAL_CHAPTERS, 0);
    }

    public String getVERSE_DESCRIPTION() {
        return getSpUtil().getString(Constants.VERSE_DESCRIPTION, "");
    }

    public int getVERSE_ID() {
        return getSpUtil().getInt(Constants.VERSE_ID, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_chapters);
        getSpUtil().putString("RequestFromActivityConstants", "MainActivity");
    }


    @Override
    public void onMyBackPressed() {
        // Back always launches MainActivity instead of just finishing this screen.
        ActivityNavigator.callStartActivityFromOutsideOfAnActivity(this, MainActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getBOOK_ID returns 0 when no book is stored, so the count is requested for book 0.
        int chaptersTotal = getBibleRepository().getChaptersCount(this.getBOOK_ID());
        putTOTAL_CHAPTERS(chaptersTotal);

        LinearLayout linearLayout = findViewById(
                R.id.linearLayoutButtons);
        // Rebuilt on every resume, so the rows of the previous one go first.
        linearLayout.removeAllViews();
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layout.setLayoutParams(layoutParams);
        linearLayout.addView(layout);

        // display size in pixels
        Display display = DisplayUtils.getDisplay(this);
        Point size = new Point();
        display.getSize(size);
        // Each button is a sixth of the display width and is square. On a 1080-pixel-wide screen,
        // buttons are 180 by 180 and a full row of five spans 900 pixels.
        int widthPixels = size.x / 6;
        int heightPixels = widthPixels;

        // Used as read, with no fallback when the saved color is 0.
        int desiredColor = getSavedThemeColor();

        // The bound is re-read from the store on each pass; it equals the chaptersTotal written
        // above.
        for (int m = 0; m < getTOTAL_CHAPTERS(); m++) {

            // Starts a new centered row before buttons 0, 5, 10 and so on, which gives five
            // buttons per row.
            if (m % 5 == 0) {
                layout = new LinearLayout(this);
                layout.setGravity(Gravity.CENTER);
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(layoutParams);
                linearLayout.addView(layout);
            }

            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            Button button = new Button(this);
            button.setLayoutParams(layoutParams);
            button.setText("" + (m + 1));
            button.setTextSize(20);
            button.setTextColor(Color.WHITE);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                button.getBackground()
                        .setColorFilter(new BlendModeColorFilter(desiredColor, BlendMode.MULTIPLY));
            } else {
                button.getBackground().setColorFilter(desiredColor, PorterDuff.Mode.MULTIPLY);
            }

            layoutParams = new LinearLayout.LayoutParams(widthPixels, heightPixels);
            button.setLayoutParams(layoutParams);
            // The id is the chapter number, 1 to N; the click listener reads it back through
            // v.getId().
            button.setId(m + 1);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores only the chapter choice; the tap neither navigates nor rebuilds the
                    // grid.
                    ShowChaptersTabActivity.this.putCHAPTER_ID( v.getId() );
                    getSpUtil().putInt("currentTabIndex", 2);
                }
            });

            layout.addView(button);


            // Preenche a última linha com botões invisíveis para manter o alinhamento
            if ((m + 1) == getTOTAL_CHAPTERS() && ( ( getTOTAL_CHAPTERS() % 5 ) != 0 ) ) {

                int diff = 5 - ( getTOTAL_CHAPTERS() % 5 );
                for (int n = 0; n < ( diff ); n++) {

                    layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    button = new Button(this);
                    button.setLayoutParams(layoutParams);
                    button.setText("" + (m + 2));
                    button.setTextSize(20);
                    button.setVisibility(View.INVISIBLE);
                    button.setBackgroundColor(desiredColor);
                    button.setTextColor(Color.WHITE);

                    layoutParams = new LinearLayout.LayoutParams(widthPixels, heightPixels);
                    button.setLayoutParams(layoutParams);
                    button.setId(m + 2);
                    layout.addView(button);
                }

            }

        }

    }

    public void putBOOK_DESCRIPTION(String bookDescription) {
        getSpUtil().putString(Constants.BOOK_DESCRIPTION, bookDescription);
    }

    public void putBOOK_ID(int bookId) {
        getSpUtil().putInt(Constants.BOOK_ID, bookId);
    }

    public void putCHAPTER_DESCRIPTION(String chapterDescription) {
        getSpUtil().putString(Constants.CHAPTER_DESCRIPTION, chapterDescription);
    }

    /**
     * Written by each chapter button's click listener with that button's id.
     */
    public void putCHAPTER_ID(int chapterId) {
        getSpUtil().putInt(Constants.CHAPTER_ID, chapterId);
    }

    public void putTOTAL_BOOKS(int totalBooks) {
        getSpUtil().putInt(Constants.TOTAL_BOOKS, totalBooks);
    }

    public void putTOTAL_CHAPTERS(int totalChapters) {
        getSpUtil().putInt(Constants.TOTAL_CHAPTERS, totalChapters);
    }

    public void putVERSE_DESCRIPTION(String verseDescription) {
        getSpUtil().putString(Constants.VERSE_DESCRIPTION, verseDescription);
    }

    public void putVERSE_ID(int verseId) {
        getSpUtil().putInt(Constants.VERSE_ID, verseId);
    }

}
