package com.mirino.appsyncer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.flurry.android.FlurryAgent;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;

/**
 * This activity is just here to perform a check everytime it starts.
 * If you are in android its will move on straight to intro, connect screen or main
 * If you are in andy, its will try to get BigScreen to open available apps
 * on the screen.
 */
@EActivity
public class ActivitySuperMain extends Activity {

    @App
    MApp mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // check if we are an android or an andy
        Log.d("ActivityMain", "ActivitySuperMain OnCreate");
        
        // if app is in andy try to open the bigscreen
        if( onAppPlayer() ) {
            FlurryAgent.logEvent(Analytics.TRYING_OPEN_BIGSCREEN);
            Apk bigScreenApk = new Apk(ActivitySuperMain.this);
            bigScreenApk.downloadBigScreen(mApp.mPrefs.userID().get(), mApp.getAppcastApi(mApp.mPrefs.userID().get()));
            finish();
        }
        // app is in android. Direct to intro, connect screen or main activity
        else {
            goToCorrectActivity(mApp.mPrefs.stage().get());
            finish();
        }
    }

    /**
     * Just for Adjust tracking
     */
    @Override
    protected void onResume() {
        super.onResume();
        Adjust.onResume();
    }

    /**
     * Just for Adjust tracking
     */
    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    // Checks if a person is in Andy
    private boolean onAppPlayer() {
        String result = SystemPropertiesProxy.get(ActivitySuperMain.this, "bst.config.guid");
        return !TextUtils.isEmpty(result);
    }

    /**
     * Opens the appropriate activity
     *
     * @param stage: indicates where in the process we are
     * @return always true
     */
    private boolean goToCorrectActivity(int stage) {
        if (stage == 7) {
            Log.d("ActivityMain", "ActivitySuperMain OnCreate - Starting Intro");
            Intent intent = new Intent(ActivitySuperMain.this, ActivityAppIntro_.class);
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            finish();
        } else if(stage == 8){
            Log.d("ActivityMain", "ActivitySuperMain OnCreate - Starting connect Screen");
            Intent intent = new Intent(ActivitySuperMain.this, ActivityConnectScreen_.class);
            startActivity(intent);
            finish();
        } else {
            Log.d("ActivityMain", "ActivitySuperMain OnCreate - Starting main Screen");
            Intent i = new Intent(this, ActivityMain_.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(i);
            finish();
        }
        return true;
    }

}
