package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for the logger that an ad SDK's build plugin adds to the app; no registry serves it.
 * It only writes the message to the Android log.
 */
public final class Logger {

    private static final String TAG = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
