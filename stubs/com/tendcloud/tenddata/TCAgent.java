// Small working replacement for the TalkingData SDK, which no registry serves: reports go to the log while LOG_ON is set.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static boolean LOG_ON = false;

    public static void init(Context context) {
        report("init: " + context.getPackageName());
    }

    /** Reports a crash as an error event, then hands it on. */
    public static void setReportUncaughtExceptions(boolean report) {
        if (!report)
            return;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            report("onError: " + e);
            if (previous != null)
                previous.uncaughtException(thread, e);
        });
    }

    public static void onPageStart(Context context, String pageName) {
        report("onPageStart: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        report("onPageEnd: " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        report("onEvent: " + eventId);
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
        report("onEvent: " + eventId + ", label: " + eventLabel);
    }

    private static void report(String text) {
        // Reports only reach the log, unlike TalkingData, which sends them.
        if (LOG_ON)
            Log.i("TCAgent", text);
    }
}
