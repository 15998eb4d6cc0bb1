/*
 * Manages Google sign-in through a Plus-enabled GoogleApiClient for the activities that extend it.
 * onCreate builds the client and a GoogleAccountCredential seeded with the saved user ID; onStart
 * connects and onStop disconnects. When a connection fails with a resolution, the failure is
 * stored and its resolution UI is launched under RC_SIGN_IN. onActivityResult then reconnects,
 * repeating until onConnected reads the account name and writes it to the preferences, the shared
 * credential and the application. mIntentInProgress stops a second resolution from launching while
 * one is showing, and mConnectionResult keeps the last failure so that signInWithGplus and
 * changeAccount can relaunch its resolution.
 */
package com.mirino.appsyncer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.plus.Plus;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;

@EActivity
public abstract class ActivityBase extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    protected boolean mFacebookLoggingIn;

    /* Request code used to invoke sign in user interactions. */
    private static final int RC_SIGN_IN = 0;

    // Google client to communicate with Google
    public GoogleApiClient mGoogleApiClient;

    /**
     * A flag indicating that a PendingIntent is in progress and prevents us from starting further intents.
     */
    private boolean mIntentInProgress;

    protected Context mContext;

    Handler mHandler;

    private boolean mSignInClicked;

    private ConnectionResult mConnectionResult;

    protected FragmentManager mFragmentManager;

    @App
    MApp mApp;

    protected GoogleCloudMessaging gcm;
    protected String regid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (MApp.debuggingOn) Log.d("ActivityMain", "BaseActivity onCreate");
        super.onCreate(savedInstanceState);
        mContext = this;

        mFragmentManager = getSupportFragmentManager();

        initializeGooglePlusApi();

        // Initialize credentials.
        GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(getApplicationContext(), "server:client_id:" +
                "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");

        // The credential starts with the account saved by an earlier sign-in, so signedIn can
        // report true before the client connects.
        credential.setSelectedAccountName(mApp.mPrefs.userID().get());
        mApp.setCredential(credential);

        mHandler = new Handler();
    }

    public void changeAccount(String accountName) {
        setSelectedAccountName(accountName);
        mApp.getCredential().setSelectedAccountName(accountName);

        // sign in to Google with the selected account
        signInWithGplus();
    }

    @Override
    protected void onStart() {
        Log.d("ActivityMain", "ActivityBase onStart");

        // Connecting here and disconnecting in onStop ties the client's connection to the time the
        // activity is visible.
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.d("ActivityMain", "ActivityBase onStop");

        super.onStop();
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }

        mHandler.removeCallbacks(null);
    }

    @Override
    public void onConnected(Bundle arg0) {
        Log.d("ActivityMain", "   ActivityBase Google onConnected");
        // A completed connection ends any sign-in attempt, so the flag is cleared before the
        // account is read.
        mSignInClicked = false;

        onLoginSuccessGoogle();

        FlurryAgent.logEvent(Analytics.G_ACCOUNT_SIGNED_IN);
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        Log.d("ActivityMain", "   ActivityBase Google onConnectionSuspended");
        // Reconnects straight away after a suspension.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d("ActivityMain", "   ActivityBase Google onConnectionFailed");

        // Without a resolution, the user is shown the Play Services error dialog and nothing is
        // stored.
        if (!result.hasResolution()) {
            Log.d("ActivityMain", "       ActivityBase does not have resolution onConnectionFailed");

            // A result from this dialog is handled by the sign-in branch of onActivityResult.
            GooglePlayServicesUtil
                    .getErrorDialog(result.getErrorCode(), this, RC_SIGN_IN).show();
            return;
        }

        // A resolution is launched only when none is already showing and the saved stage is not 7;
        // otherwise the failure is ignored.
        if (!mIntentInProgress && mApp.mPrefs.stage().get() !=7) {
            // store mConnectionResult
            mConnectionResult = result;
            Log.d("ActivityMain", "       ActivityBase Google mConnectionResult " + mConnectionResult);

            resolveSignInError();
        }
    }

    /**
     * Appended to the resolver analytics event name. It counts up to 6 and then stays there, so
     * the event names run from suffix 1 to suffix 6.
     */
    int googleResolversShownCount = 1;

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {

        Log.d("ActivityMain", "   ActivityBase onActivityResult: " + requestCode + " : " + responseCode);

        if (requestCode == RC_SIGN_IN) {
            Log.d("ActivityMain", "       ActivityBase MApp.RC_SIGN_IN_GOOGLE");

            // Any result other than OK, such as the user backing out, ends the sign-in attempt.
            if (responseCode != RESULT_OK) {
                mSignInClicked = false;
            }

            // Clearing the flag lets the next connection failure launch a resolution again; the
            // reconnect below then either succeeds or fails once more.
            mIntentInProgress = false;
            Log.d("ActivityMain", "       ActivityBase mGoogleApiClient.isConnecting(): "  + mGoogleApiClient.isConnecting());

            // Reconnects only if no connection is already under way.
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Returns true only when Play Services is available. A user-recoverable problem shows a dialog
     * and an unrecoverable one finishes the activity; both return false.
     */
    protected boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Log.d("ActivityMain", "----------- Showing play services window .");
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            } else {
                Log.d("ActivityMain", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Method initialize Google Plus API.
     */
    private void initializeGooglePlusApi() {
        // The activity itself receives the connection callbacks and failures, and the Plus login
        // scope is requested.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();
    }

    /**
     * Method to resolve any signin errors
     */
    private void resolveSignInError() {
        Log.d("ActivityMain", "   BaseActivity resolveSignInError " + mConnectionResult);

        // Works on the failure stored by onConnectionFailed; when that failure has no resolution,
        // nothing is launched.
        if (mConnectionResult.hasResolution()) {
            FlurryAgent.logEvent(Analytics.G_ACCOUNT_RESOLVER_SHOWN + googleResolversShownCount);

            if (googleResolversShownCount <= 5) {
                googleResolversShownCount++;
            }

            try {
                if (MApp.debuggingOn) Log.d("ActivityMain", "BaseActivity trying tp startResolutionForResult");

                // Set before launching, so a failure reported while the resolution is showing is
                // not resolved twice.
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                Log.i("ActivityMain", "BaseActivity IntentSender.SendIntentException ", e);
                // If the resolution cannot be started, the flag is cleared and a fresh connect
                // produces a new failure to try again.
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Clear default account and disconnect from Google API client.
     */
    protected void signoutFromGplus() {
        Log.d("ActivityMain", "   signoutFromGplus, mGoogleApiClient.isConnected(): " + mGoogleApiClient.isConnected());

        if (mGoogleApiClient.isConnected()) {
            // Clearing the default account makes the next connect ask which account to use instead
            // of reusing the previous one.
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();

            Log.d("ActivityMain", "       Now, mGoogleApiClient.isConnected(): " + mGoogleApiClient.isConnected());

            // Reconnects at once, which leads to a new failure and a new account choice; nothing
            // happens when the client was not connected.
            mGoogleApiClient.connect();
        }
    }


    /**
     * Method to retrieve Google account information when it's successfully login.
     */
    private void onLoginSuccessGoogle() {
        Log.d("ActivityMain", "   onLoginSuccessGoogle");

        try {
            // A null person is treated like a failed network call, and so is any exception thrown
            // while reading the account.
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                // Getting user's information

                String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

                // Both the user list and the analytics user ID receive the email before the null
                // check below.
                mApp.addToListOfUsers(email);
                Log.d("ActivityMain", "       Setting local user from Google SignIn: " + email);

                // Flurry tracking
                FlurryAgent.setUserId(email);

                if (email != null) {
                    setSelectedAccountName(email);
                    mApp.setCurrentUserID(email);
                    mApp.mPrefs.signedInWith().put(5);

                }
            } else {
                mApp.errorMakingNetworkCall(findViewById(R.id.mMain), mFragmentManager);
                Log.w("ActivityMain", "       ** Handled Person information is null");
            }
        } catch (Exception e) {
            mApp.errorMakingNetworkCall(findViewById(R.id.mMain), mFragmentManager);
            Log.w("ActivityMain", "       ** Handled onLoginSuccessGoogle error", e);
        }
    }

    /**
     * Keeps the same account name in three places: the saved userID preference that onCreate reads
     * back, the shared credential and the application's current user ID.
     */
    private void setSelectedAccountName(String accountName) {

        mApp.mPrefs.userID().put(accountName);
        mApp.getCredential().setSelectedAccountName(accountName);
        mApp.setCurrentUserID(accountName);

    }

    /**
     * Revoking access from google
     */
    protected void revokeGplusAccess() {
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            // Revocation runs asynchronously, and the client reconnects only after its result
            // arrives.
            Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status arg0) {
                            mGoogleApiClient.connect();
                        }
                    });
        }
    }


    public boolean signedIn() {
        Log.d("ActivityMain", "Accoutn Name: " + mApp.getCredential().getSelectedAccountName());
        // True whenever the shared credential holds an account name, whether it came from this
        // session or from the saved preference.
        return (mApp.getCredential().getSelectedAccountName() != null);
    }

    /**
     * Sign-in into Gplus
     */
    protected void signInWithGplus() {
        Log.d("ActivityMain", "   signing in with Google: " + mGoogleApiClient.isConnecting());

        // Skipped while a connection is already under way; otherwise it marks the attempt and
        // relaunches the stored failure's resolution.
        if (!mGoogleApiClient.isConnecting()) {
            mSignInClicked = true;
            resolveSignInError();
        }
    }
}
