/*
 * Drives the two broadcast paths. A GCM intent reaches BroadcastReceiverGcm, which starts
 * IntentServiceGcm; here the test runs onHandleIntent by hand, and the service must send one
 * ordered GOT_PUSH broadcast to the app's own package, with an extra chosen by the collapse key. A
 * bigscreen stage-1 broadcast must be answered with stage 2.
 */
package com.mirino.appsyncer;

import static com.mirino.appsyncer.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** GCM pushes and the bigscreen handshake. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /** Sends a GCM message with the collapse key, runs the service it reaches, and returns what it broadcast. */
    private Intent push(String collapseKey) {
        final List<Intent> got = new ArrayList<>();
        // Each call registers a new receiver; receivers left from earlier calls still get later
        // pushes but add only to their own lists, so each call counts just its own broadcast.
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                assertTrue(isOrderedBroadcast());
                got.add(intent);
            }
        }, new IntentFilter("com.mirino.appcast.GOT_PUSH"));

        app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("collapse_key", collapseKey));
        shadowOf(Looper.getMainLooper()).idle();
        Intent toService = shadowOf(app()).getNextStartedService();
        assertEquals(IntentServiceGcm.class.getName(), toService.getComponent().getClassName());
        // Robolectric doesn't run a started service by itself, so the service is built from the
        // intent the receiver produced and handles it directly.
        Robolectric.buildIntentService(IntentServiceGcm.class, toService).create().get().onHandleIntent(toService);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(app().getPackageName(), got.get(0).getPackage());
        return got.get(0);
    }

    @Test
    public void gcmMessagesBecomeOrderedPushBroadcasts() {
        assertNotNull(push("update_screen_list").getStringExtra("SCREENS"));
        assertNotNull(push("app_started_fail").getStringExtra("APP_FAILED"));
        assertNotNull(push("app_started").getStringExtra("APP_STARTED"));
    }

    @Test
    public void bigscreenStageOneIsAnsweredWithStageTwo() {
        app().sendBroadcast(new Intent("appca.st.bigscreen").putExtra("STAGE", 1));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // The answer is the last broadcast, sent after the stage-1 intent that the test broadcast
        // itself.
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("appca.st.bigscreen", answer.getAction());
        assertEquals(2, answer.getIntExtra("STAGE", 0));
    }
}
