/*
 * Receives a broadcast and only writes a log line; it changes no state and sends nothing on.
 */
package com.mirino.appsyncer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastReceiverAppClosed extends BroadcastReceiver {
    public BroadcastReceiverAppClosed(){}

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ActivityMain", "ACTIVITY CLOSED ON RECEIVE Doing Nothing");
    }

}
