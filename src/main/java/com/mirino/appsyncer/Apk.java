/*
 * Makes sure a separate app package is installed and then launches it. downloadBigScreen stores
 * the user id and the server client, then starts an AsyncTask, so the check, download, install and
 * server pings all run off the main thread. If the package is present, it is told by broadcast to
 * move to stage 2 and is started. Otherwise an installing screen is shown, the APK is fetched into
 * the app's files directory, installed through Rooted.exec and started. Each failure path in
 * installApk ends in failedToDownloadOrInstallApp.
 */
package com.mirino.appsyncer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.appspot.app_cast.appcastuser.Appcastuser;
import com.flurry.android.FlurryAgent;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.io.IOException;

// Class to download app from appcast bigscreen then install it when done
public class Apk {

    /**
     * Display name handed to the installing screen.
     */
    private String mAppName =  "AppCast";
    /**
     * Package that is checked for, installed and launched.
     */
    private String mPackageName = "appca.st.bigscreen";
    /**
     * Set only by downloadBigScreen; an empty string turns off the success and failure pings.
     */
    private String mUserID;
    private static final String SAVED_APK_FILE =  "tempApp.apk";
    private static final String APPCAST_DIRECTORY = "/appcast";
    private Context mContext;
    private Appcastuser mService;

    /**
     * Must be called after construction and before the task runs, since the pings read mUserID and
     * mService.
     */
    public void downloadBigScreen(String userID, Appcastuser service) {
        mUserID = userID;
        mService = service;

        Log.d("ActivityMain", "       ### Starting Download of appcast bigscreen for user " + mUserID + " with " + service);
        DownloadAndInstallFileFromURLActivityClosed task = new DownloadAndInstallFileFromURLActivityClosed();
        task.execute();
    }

    Apk(Context context) {
        mContext = context;
    }

    class DownloadAndInstallFileFromURLActivityClosed extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on a background thread, so network calls and shell commands are allowed here but
         * views must not be touched.
         */
        @Override
        protected Void doInBackground(Void... args) {
            Log.d("ActivityMain", "       ### DownloadAndInstallFileFromURLActivityClosed doInBackground");

            checkApp();

            return null;
        }
    }

    // Check if the desired app is installed on the device before installing
    private void checkApp() {
        Log.d("ActivityMain", "       ### checkApp() ");
        // The download throws the unchecked HttpRequestException as well as IOException; both are
        // caught here, so a network error ends the task with only a log entry.
        if (!isPackageInstalled(mContext)) {
            Log.d("ActivityMain", "       ### Package NOT on device ");
            try {
                downloadApkFile();
            } catch (IOException | HttpRequest.HttpRequestException e) {
                Log.e("ActivityMain", "       ** Failed to download caused be IOException 1: ", e);
            }
        } else {
            Log.d("ActivityMain", "       ### Package on device ");
            Log.d("ActivityMain", "               %%%% 1: A to B, Hide yourself 2");
            Intent i = new Intent();
            // Only receivers that hold the permission of the same name get this broadcast, which
            // asks the installed app to move to stage 2 before it is started.
            i.putExtra("STAGE", 2);
            i.setAction("appca.st.bigscreen");
            mContext.sendBroadcast(i, "appca.st.bigscreen");
            startApp(mContext);
        }
    }

    // Download the apk of the app
    private void downloadApkFile() throws IOException {
        Log.d("ActivityMain", "       ### downloadApkFile() ");
        Intent i = new Intent();
        i.putExtra("APP_NAME", mAppName);
        i.setClass(mContext.getApplicationContext(), ActivityInstallingApp.class);
        // Together these flags open the installing screen as a new task of its own, separate from
        // the caller's.
        i.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);

        File path = new File(mContext.getFilesDir(), APPCAST_DIRECTORY);
        if (path.mkdirs()) {
        } else {
            Log.e("ActivityMain", "       ** Unable to make a directory to save .apk file to 1");
        }
        File output = new File(path, SAVED_APK_FILE);
        // Redirects are followed, and the response body is written straight to
        // filesDir/appcast/tempApp.apk, which then goes to installApk.
        HttpRequest.get("http://cloud.vendor.example/api/appcast-bigscreen/url").followRedirects(true).receive(output);
        installApk(mContext);
    }

    // Check if app is already on the device
    protected boolean isPackageInstalled(Context context) {
        Log.d("ActivityMain", " ##Checking if package is installed: " + mPackageName);
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // the only way this method returns false.
            pm.getPackageInfo(mPackageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    // Attempt to install the app using a rooted device
    protected void installApk(Context context) {
        Log.d("ActivityMain", "       ## Attempting to install: " + mPackageName);
        File path = new File(context.getFilesDir(), APPCAST_DIRECTORY);
        // Goes on when the directory was just created or already exists; the install is abandoned
        // only when both checks fail.
        if (!path.mkdirs() && !path.isDirectory()) {
            Log.e("ActivityMain", "   ** Unable to make a directory for saving .apk file 2");
            failedToDownloadOrInstallApp();
            return;
        }

        // grant read permision to the apk file
        String file = path + "/" + SAVED_APK_FILE;
        // The file sits in app-private storage, so it is made readable to other users, which lets
        // the install command read it.
        Rooted.exec("chmod 644 " + file);

        File app = new File(file);
        if (!app.exists()) {
            Log.e("ActivityMain", "       ** " + file + " file not found " + app.getName());
            failedToDownloadOrInstallApp();
            return;
        }

        // The -r flag replaces an existing install. The output is matched case-insensitively on
        // "success", so null or any text without that word counts as a failure.
        String result = Rooted.exec("pm install -r " + app.getAbsolutePath());
        if (result != null && result.toLowerCase().contains("success")) {
            Log.d("ActivityMain", "       ## Successfully installed " + app.getName());
            // Delete the file and start app
            app.delete();
            startApp(context);
        } else {
            Log.e("ActivityMain", "       ** Install result indicated a fail " + result
                    + " for file " + app.getName());
            failedToDownloadOrInstallApp();
        }
    }

    // App failed to open: log it to Flurry and tell the server
    protected boolean failedToDownloadOrInstallApp() {
        FlurryAgent.logEvent(Analytics.FAIL_OPEN_BIGSCREEN);
        Log.d("ActivityMain", "       ** Failed to download or install attempting to send GCM message");
        try {
            if (!mUserID.equals("")) {
                mService.appcastuser().appStartFailPing().setId(mUserID).execute();
            }
        } catch (IOException e) {
            Log.i("ActivityMain", "       ** Failed to let cloud know bigscreen failed to install or download an app: " + e);
            return true;
        }
        return false;
    }

    // Start the app and tell the server it started
    protected void startApp(Context context) {
        FlurryAgent.logEvent(Analytics.SUCCESS_OPEN_BIGSCREEN);
        Log.d("ActivityMain", "      ##Starting App" + mPackageName);
        try {
            // A failed ping is logged but does not stop the launch below.
            if (!mUserID.equals("")) {
                mService.appcastuser().appStartSucessPing().setId(mUserID).execute();
            }
        } catch (IOException e) {
            Log.i("ActivityMain", "       ** Failed to let cloud know bigscreen successfully started");
        }

        Intent intent = new Intent();
        // Names an explicit component in the other package, so the launch does not depend on an
        // intent filter.
        intent.setComponent(new ComponentName(mPackageName, "appca.st.bigscreen.ActivityMain_"));
        context.startActivity(intent);
    }
}
