package com.mirino.appsyncer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import standin.CloudStandIn;

/** What the tests share: the app, the cloud stand-in it is pointed at, and waiting on its threads. */
final class TestSupport {

    static MApp app() {
        return (MApp) RuntimeEnvironment.getApplication();
    }

    /** Starts the cloud stand-in and points the app's root URL and fixed http hosts at it. */
    static CloudStandIn startCloud() throws Exception {
        CloudStandIn cloud = CloudStandIn.start();
        System.setProperty(MApp.ROOT_URL_PROPERTY, cloud.rootUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(cloud.port()));
        return cloud;
    }

    /** Runs the cloud stand-in around each test. */
    static final class Cloud extends ExternalResource {
        CloudStandIn standIn;

        @Override
        protected void before() throws Exception {
            standIn = startCloud();
        }

        @Override
        protected void after() {
            standIn.stop();
        }
    }

    /** Registers a screen for the user, as the bigscreen does. */
    static void addScreen(CloudStandIn cloud, String email, String name) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(cloud.rootUrl() + "appcastuser/v1/screen?email=" + email).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"name\":\"" + name + "\",\"device_id\":\"" + name + "-pc\",\"registration_id\":\"reg-" + name + "\"}").getBytes("UTF-8"));
        }
        if (post.getResponseCode() != 200) fail("screen not registered");
    }

    static void addGoogleAccount(String email) {
        shadowOf(AccountManager.get(app())).addAccount(new Account(email, "com.google"));
    }

    /** Installs a package, launchable from the launcher when asked. */
    static void installApp(String packageName, String label, boolean launchable, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app().getPackageManager()).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /** Runs the main looper until the condition holds, while the app's background threads go on. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
