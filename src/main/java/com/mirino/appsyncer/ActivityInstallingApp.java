package com.mirino.appsyncer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shown while Apk downloads and installs an app, named by the APP_NAME extra.
 */
public class ActivityInstallingApp extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installing_app);

        ((TextView) findViewById(R.id.title)).setText(getString(R.string.installing_app_title) + getIntent().getStringExtra("APP_NAME"));
    }
}
