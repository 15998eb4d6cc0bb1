/*
 * Answers a stage 1 broadcast with a stage 2 broadcast whose action and required permission are
 * the same string, so only receivers holding that permission get it.
 */
package com.mirino.appsyncer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EReceiver
public class BroadcastReceiverBigScreen extends BroadcastReceiver {
    public BroadcastReceiverBigScreen(){}

    @Pref
    Prefs_ myPrefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing STAGE extra reads as 0, and any stage other than 1 is only logged.
        int stage = intent.getIntExtra("STAGE", 0);
        Log.d("ActivityMain", "               %%%% 1: A, Got message stage " + stage);
        if(stage == 1) {
            Log.d("ActivityMain", "               %%%% 1: A to B, Hide yourself 2");
            Intent i = new Intent();
            i.putExtra("STAGE", 2);
            i.setAction("appca.st.bigscreen");
            context.sendBroadcast(i, "appca.st.bigscreen");
        }
    }
}
