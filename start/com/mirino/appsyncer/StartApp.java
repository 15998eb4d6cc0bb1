package com.mirino.appsyncer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandIn;

/**
 * The start command (mvn -q test -Dtest=StartApp): opens the app as tapping its icon does, under
 * Robolectric with the cloud stand-in running, and prints which screen opened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void tapTheIcon() throws Exception {
        CloudStandIn cloud = TestSupport.startCloud();

        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(ActivitySuperMain_.class, launcher).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity opened = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen opened: " + opened.getClass().getSimpleName());
        cloud.stop();
    }
}
