/*
 * The launcher screen. On each creation it cancels and then restores the scheduled reminders. It
 * then builds a plain ListView in code whose rows are the manifest labels of the screens in
 * SCREENS. A tap starts the screen at the same index, so the titles and SCREENS must stay in the
 * same order.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import app.notification.NotificationScheduler;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: books the reminders again and lists the screens that open without extras, each
 * under its title.
 */
public class MainActivity extends BaseActivity {

    private static final Class<?>[] SCREENS = {
            SetupDailyBreadActivity.class, SetupDailyPrayActivity.class, SetupReadingPlanActivity.class,
            SetupVerseOfTheDayActivity.class, SetupFontSizeActivity.class, ShowChaptersTabActivity.class,
            ShareThisAppActivity.class, TestNotificationActivity.class
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls run on every creation, including the one after a configuration change.
        NotificationScheduler.cancelPublisherAlarms(this);
        NotificationScheduler.restoreAlarms(this);

        PackageManager packageManager = getPackageManager();
        List<CharSequence> titles = new ArrayList<>();
        for (Class<?> screen : SCREENS) {
            try {
                // loadLabel gives the activity's label, or the application's label when the
                // activity has none.
                titles.add(packageManager.getActivityInfo(new ComponentName(this, screen), 0).loadLabel(packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                // A screen missing from the manifest still gets a row, under its class name.
                titles.add(screen.getSimpleName());
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, SCREENS[position])));
        setContentView(listView);
    }
}
