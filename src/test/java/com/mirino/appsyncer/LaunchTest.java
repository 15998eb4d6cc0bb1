/*
 * Launches the app through its launcher intent and checks where it leads. The stored stage picks
 * the intro, connect-screen or main activity. With the app-player property set, the launcher
 * either starts an installed bigscreen, or shows the installing screen while it downloads
 * bigscreen and reports a fail ping. Started activities and broadcasts are read back from
 * Robolectric's shadow of the application, and work done off the main thread is awaited with
 * waitFor.
 */
package com.mirino.appsyncer;

import static com.mirino.appsyncer.TestSupport.app;
import static com.mirino.appsyncer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.appspot.app_cast.appcastuser.model.AppcastApiMessagesAppCastUserRequestMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** What the launcher icon opens, on a phone and in the app player. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private static final String USER = "ann@example.com";

    /**
     * The rule starts a new cloud before each test and stops it after, and points the app's root
     * URL and http proxy at it.
     */
    @Rule
    public final TestSupport.Cloud cloud = new TestSupport.Cloud();

    /**
     * The launch intent comes from the package manager, as a real icon tap would give it; setup
     * takes the launcher through create, start and resume, where it picks the next screen.
     */
    private void tapIcon() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(ActivitySuperMain_.class, launcher).setup();
    }

    /**
     * getNextStartedActivity hands each start out only once, so every call to launch reads the
     * start made by its own tap.
     */
    private Intent launch() {
        tapIcon();
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void launcherOpensTheScreenOfTheStage() {
        // No stage stored opens the intro, stage 8 opens the connect screen and stage 9 the main
        // screen, each read again on the next launch.
        assertEquals(ActivityAppIntro_.class.getName(), launch().getComponent().getClassName());
        app().mPrefs.stage().put(8);
        assertEquals(ActivityConnectScreen_.class.getName(), launch().getComponent().getClassName());
        app().mPrefs.stage().put(9);
        assertEquals(ActivityMain_.class.getName(), launch().getComponent().getClassName());
    }

    /**
     * Reads the user's last_ping field back from the cloud through the app's own client; it is
     * null until a ping has been stored.
     */
    private String lastPing() throws Exception {
        Object ping = app().getAppcastApi(USER).appcastuser().getUser(USER).execute().get("last_ping");
        return ping == null ? null : ping.toString();
    }

    /**
     * Gives bst.config.guid a value, stores the user in prefs and inserts it in the cloud, so
     * later pings have a user to update.
     */
    private void onAppPlayer() throws Exception {
        ShadowSystemProperties.override("bst.config.guid", "player-1");
        app().mPrefs.userID().put(USER);
        app().getAppcastApi(USER).appcastuser().insertUser(new AppcastApiMessagesAppCastUserRequestMessage().setEmail(USER)).execute();
    }

    @Test
    public void appPlayerStartsAnInstalledBigscreen() throws Exception {
        onAppPlayer();
        // Installing the bare package is enough for the launcher to find bigscreen present.
        PackageInfo bigscreen = new PackageInfo();
        bigscreen.packageName = "appca.st.bigscreen";
        shadowOf(app().getPackageManager()).installPackage(bigscreen);

        tapIcon();
        // The start comes from background work, so it is polled; the one-slot array keeps the
        // intent that the lambda consumed.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);

        assertEquals("appca.st.bigscreen.ActivityMain_", started[0].getComponent().getClassName());
        assertEquals("success", lastPing());
        // The first broadcast is the handshake to bigscreen, stage 2 on its package action.
        Intent stage = shadowOf(app()).getBroadcastIntents().get(0);
        assertEquals("appca.st.bigscreen", stage.getAction());
        assertEquals(2, stage.getIntExtra("STAGE", 0));
    }

    @Test
    public void appPlayerDownloadsAMissingBigscreenAndReportsAFailedInstall() throws Exception {
        onAppPlayer();

        tapIcon();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        // Building the installing screen from the started intent checks that APP_NAME was passed,
        // since the title is the fixed prefix followed by that extra.
        assertEquals(ActivityInstallingApp.class.getName(), started[0].getComponent().getClassName());
        ActivityInstallingApp installing = Robolectric.buildActivity(ActivityInstallingApp.class, started[0]).setup().get();
        assertEquals("Installing AppCast", ((TextView) installing.findViewById(R.id.title)).getText().toString());

        // The ping is sent from background work, so wait until any ping is stored before checking
        // that it is a fail; the APK file having content shows the download itself finished.
        waitFor(() -> lastPing() != null);
        assertEquals("fail", lastPing());
        assertTrue(new java.io.File(app().getFilesDir(), "appcast/tempApp.apk").length() > 0);
    }

    @Test
    public void appPlayerLogsADownloadThatCannotReachItsHost() throws Exception {
        onAppPlayer();
        // Port 1 sends the download through a local port where no answer is expected, so the
        // download fails; clearing the log first means only this run's failure message can end the
        // wait.
        System.setProperty("http.proxyPort", "1");
        Log.logcat.clear();
        tapIcon();
        waitFor(() -> Log.getLogCat().contains("Failed to download"));
    }
}
