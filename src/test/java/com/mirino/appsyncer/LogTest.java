/*
 * Checks the app's Log wrapper: it keeps a rolling buffer of recent messages and passes info,
 * warning and error calls on to Bugsnag, but not debug calls.
 */
package com.mirino.appsyncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bugsnag.android.BeforeNotify;
import com.bugsnag.android.Bugsnag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The log keeps the last 100 messages and reports i, w and e through Bugsnag. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @Test
    public void keepsTheLastHundredMessagesAndReportsInfoWarningsAndErrors() {
        final List<String> reported = new ArrayList<>();
        // The callback records each report and returns false, which tells Bugsnag not to send it,
        // so reports are counted with no network.
        Bugsnag.beforeNotify(new BeforeNotify() {
            @Override
            public boolean run(com.bugsnag.android.Error error) {
                reported.add(error.getExceptionMessage());
                return false;
            }
        });

        // 150 messages into a 100-line buffer leave messages 50 to 149, so the kept text starts
        // with message 50.
        for (int i = 0; i < 150; i++) {
            Log.d("LogTest", "message " + i);
        }
        assertEquals(0, reported.size());
        String kept = Log.getLogCat();
        assertEquals(100, kept.split("\n").length);
        assertTrue(kept.startsWith("message 50\n"));

        Log.i("LogTest", "info");
        Log.w("LogTest", "warning");
        Log.e("LogTest", "error");
        assertEquals(3, reported.size());
        assertTrue(reported.get(2).contains("error"));
    }
}
