package com.mirino.appsyncer;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code BroadcastReceiverGcm} holds a wake lock for this service while the
 * service does its work. When the service is finished, it calls
 * {@code completeWakefulIntent()} to release the wake lock.
 */
public class IntentServiceGcm extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	public static final String TAG = "ActivityMain";
	Boolean debuggingOn = true;
	
	public IntentServiceGcm() {
		super("GcmIntentService");
	}

	/**
	 * Every path, including empty extras and ignored message types, falls through to releasing the
	 * receiver's wake lock at the end.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);
		if (!extras.isEmpty()) {
			/*
			 * Filter messages based on message type; unrecognized message
			 * types are ignored.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				// Send errors are ignored.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				extras.toString();
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				Log.d(TAG, "onHandleIntent Received: " + extras.toString());
				// collapse_key selects the broadcast. A missing key sends nothing, and any key
				// other than the two named below counts as an app start.
				String mAction = extras.getString("collapse_key");
				if(mAction != null) {
					if(mAction.equals("update_screen_list")) {
						Log.d(TAG, "onHandleIntent Received: update_screen_list"); 
						// All three cases share one action and differ only in the extra's name.
						// Each extra holds the whole extras bundle as text, not a single field.
						Intent in = new Intent("com.mirino.appcast.GOT_PUSH");
						in.putExtra("SCREENS", extras.toString());
						// Ordered, with no receiver permission required, and only to this app's receivers.
						in.setPackage(getPackageName());
						sendOrderedBroadcast(in, null);
					} else if(mAction.equals("app_started_fail")) {
						Log.d(TAG, "onHandleIntent Received: APP_FAILED"); 
						Intent in = new Intent("com.mirino.appcast.GOT_PUSH");
						in.putExtra("APP_FAILED", extras.toString());
						in.setPackage(getPackageName());
						sendOrderedBroadcast(in, null);
					} else {
						Log.d(TAG, "onHandleIntent Received: APP_STARTED"); 
						Intent in = new Intent("com.mirino.appcast.GOT_PUSH");
						in.putExtra("APP_STARTED", extras.toString());
						in.setPackage(getPackageName());
						sendOrderedBroadcast(in, null);
					}
				}

			}
		}
		// Release the wake lock held by the receiver.
		BroadcastReceiverGcm.completeWakefulIntent(intent);
	}

}
