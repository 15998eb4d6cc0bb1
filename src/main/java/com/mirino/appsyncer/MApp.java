/*
 * Application object shared by every screen. onCreate opens the prefs and starts crash reporting
 * and analytics. It also holds the signed-in account, the current user id and the user's screen
 * list. Its cloud methods all build a fresh Appcastuser client and use mCurrentUserID as both the
 * user's email and id, so setCurrentUserID must run before them. They block on the network and
 * report failure as null, false or "" instead of throwing.
 */
package com.mirino.appsyncer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.appspot.app_cast.appcastuser.Appcastuser;
import com.appspot.app_cast.appcastuser.model.AppcastApiMessagesAppCastUserRequestMessage;
import com.appspot.app_cast.appcastuser.model.AppcastApiMessagesAppCastUserResponseMessage;
import com.appspot.app_cast.appcastuser.model.AppcastApiMessagesRemoteRequestMessage;
import com.bugsnag.android.Bugsnag;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;

import org.androidannotations.annotations.EApplication;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds what the screens share: prefs, the signed-in account and the user's screens, and makes
 * the calls to the cloud.
 */
@EApplication
public class MApp extends Application {

    public static boolean debuggingOn = true;

    /** JVM setting that points the cloud client at another root URL, such as a local stand-in. */
    public static final String ROOT_URL_PROPERTY = "appcast.rootUrl";

    private static final String SENDER_ID = "GCM_SENDER_ID_PLACEHOLDER";
    private static final String BUGSNAG_API_KEY = "00000000000000000000000000000000";

    /**
     * Only set in onCreate, so it is null until the application has been created.
     */
    public Prefs_ mPrefs;

    /**
     * Plain public state that screens read and write directly to pass these values between them.
     */
    public boolean mMainActivityShowing;
    public boolean mConnectActivityShowing;
    public String mLastClickedApp;
    public String mLastIcon;

    private GoogleAccountCredential mCredential;
    private String mCurrentUserID;
    private List<String> mUserMenuScreens = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mPrefs = new Prefs_(this);
        Bugsnag.init(this, BUGSNAG_API_KEY);
        new FlurryAgent.Builder().build(this, Analytics.FLURRY_API_KEY);
    }

    public static int convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts dp to pixels and truncates the result: 10dp at density 1.5 gives 15, while 3dp
        // gives 4.5, cut to 4.
        return (int) (dp * metrics.density);
    }

    public GoogleAccountCredential getCredential() {
        return mCredential;
    }

    public void setCredential(GoogleAccountCredential credential) {
        mCredential = credential;
    }

    public String getCurrentUserID() {
        return mCurrentUserID;
    }

    public void setCurrentUserID(String userID) {
        mCurrentUserID = userID;
    }

    /**
     * Keeps every account that signed in on this phone in the accountList pref, comma separated.
     */
    public void addToListOfUsers(String email) {
        String list = mPrefs.accountList().get();
        // Matches on whole comma-separated entries, so a duplicate email is not added. An empty
        // pref splits into a single empty entry, so the first email is stored without a leading
        // comma: "" then "a@x" then "b@x" gives "a@x,b@x".
        if (email != null && !Arrays.asList(list.split(",")).contains(email)) {
            mPrefs.accountList().put(list.isEmpty() ? email : list + "," + email);
        }
    }

    public List<String> getUserMenuScreens() {
        return mUserMenuScreens;
    }

    public void setUserMenuScreens(List<String> screens) {
        mUserMenuScreens = screens;
    }

    public boolean userMenuScreensContains(String screen) {
        return mUserMenuScreens.contains(screen);
    }

    public Appcastuser getAppcastApi(String userID) {
        // Each call builds a new client with no HttpRequestInitializer. The root URL comes from
        // the appcast.rootUrl JVM property when it is set, otherwise from the default.
        return new Appcastuser.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(System.getProperty(ROOT_URL_PROPERTY, Appcastuser.DEFAULT_ROOT_URL))
                .setApplicationName(getPackageName())
                .build();
    }

    /**
     * The stored GCM registration id, or "" when there is none or it was made by another version
     * of the app.
     */
    public String getRegistrationId(Context context) {
        String registrationId = mPrefs.registrationID().get();
        // A stored id from a different versionCode counts as none, so the caller ends up
        // registering again after an app update.
        if (registrationId.isEmpty() || mPrefs.appVersion().get() != getAppVersion(context)) {
            return "";
        }
        return registrationId;
    }

    /**
     * Gets a GCM registration id, stores it with the app version and registers this phone as a
     * remote of the current user.
     */
    public boolean registerDevice(GoogleCloudMessaging gcm, Context context) {
        try {
            // gcm.register blocks on the network and throws IOException on failure, which makes
            // this method return false.
            String registrationId = gcm.register(SENDER_ID);
            // The id and version are saved before the cloud call, so getRegistrationId returns the
            // id even if insertRemote then fails.
            mPrefs.registrationID().put(registrationId);
            mPrefs.appVersion().put(getAppVersion(context));

            getAppcastApi(mCurrentUserID).appcastuser().insertRemote(new AppcastApiMessagesRemoteRequestMessage()
                    .setEmail(mCurrentUserID)
                    .setRegistrationId(registrationId)).execute();
            // Reached only when both the GCM registration and insertRemote succeeded.
            return true;
        } catch (IOException e) {
            Log.i("ActivityMain", "   ** Registering device failed", e);
            return false;
        }
    }

    public AppcastApiMessagesAppCastUserResponseMessage insertUser(Context context) {
        String registrationId = getRegistrationId(context);
        // An empty id becomes null rather than an empty list, so the Google JSON client leaves
        // registration_id out of the request.
        return updateUser(new AppcastApiMessagesAppCastUserRequestMessage()
                .setRegistrationId(registrationId.isEmpty() ? null : Collections.singletonList(registrationId)));
    }

    /**
     * The current user as the cloud has it, as a JSON string, or null when the call fails.
     */
    public String getUserFromCloud() {
        try {
            // Serializes the reply under its @Key names (such as "screens" and
            // "current_screen_name"), which is the JSON that getUserScreens and the tests parse.
            return GsonFactory.getDefaultInstance().toString(
                    getAppcastApi(mCurrentUserID).appcastuser().getUser(mCurrentUserID).execute());
        } catch (IOException e) {
            Log.i("ActivityMain", "   ** Getting user from cloud failed", e);
            return null;
        }
    }

    /**
     * The current user's screens, or null when there are none or the call fails.
     */
    public JSONArray getUserScreens() {
        String user = getUserFromCloud();
        try {
            // optJSONArray gives null when "screens" is missing or is not an array, so a user with
            // no screens and a failed call look the same to callers.
            return user == null ? null : new JSONObject(user).optJSONArray("screens");
        } catch (org.json.JSONException e) {
            Log.i("ActivityMain", "   ** User from cloud is not JSON", e);
            return null;
        }
    }

    public boolean setUsersCurrentScreenInCloud(String screenName) {
        // True whenever the cloud answered. The reply itself is not checked.
        return updateUser(new AppcastApiMessagesAppCastUserRequestMessage().setCurrentScreen(screenName)) != null;
    }

    public boolean setUsersCurrentAppInCloud(String packageName, String appName, String remoteRegistrationId) {
        return updateUser(new AppcastApiMessagesAppCastUserRequestMessage()
                .setCurrentApp(packageName)
                .setCurrentAppName(appName)
                .setLastRemote(remoteRegistrationId)) != null;
    }

    private AppcastApiMessagesAppCastUserResponseMessage updateUser(AppcastApiMessagesAppCastUserRequestMessage user) {
        try {
            // Every update is an insertUser sent with the current user's email, so the server
            // stores it as that user. Only the fields the caller set are filled in.
            return getAppcastApi(mCurrentUserID).appcastuser().insertUser(user.setEmail(mCurrentUserID)).execute();
        } catch (IOException e) {
            Log.i("ActivityMain", "   ** Updating user in cloud failed", e);
            return null;
        }
    }

    /**
     * Shows the offline dialog. Callers run on background threads, so it is shown from the main
     * thread, and committed at once so that the next call finds it.
     */
    public void errorMakingNetworkCall(View view, final FragmentManager fragmentManager) {
        // Posting to the main looper lets background threads call this. The tag check inside stops
        // a second dialog from being added while one is already showing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragmentManager.findFragmentByTag("frag_dialog_offline") == null) {
                    fragmentManager.beginTransaction().add(new FragmentDialogOffline(), "frag_dialog_offline")
                            .commitNowAllowingStateLoss();
                }
            }
        });
    }

    public void goToMainActivity(Context context) {
        Intent intent = new Intent(context, ActivityMain_.class);
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TASK clears the task first,
        // so back does not return to the screens before it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found, so this is turned into an unchecked
            // exception instead of being passed up to every caller.
            throw new RuntimeException("Could not get own package name: " + e);
        }
    }
}
