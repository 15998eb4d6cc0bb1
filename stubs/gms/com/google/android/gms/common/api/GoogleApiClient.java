// Stand-in for Google Play services' GoogleApiClient, written for this project.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Signs in with the account last chosen in the sign-in resolution while it is on the device, else
 * with the first Google account, unless the default account has been cleared. Callbacks arrive on
 * the main thread.
 */
public class GoogleApiClient {

    private static final String PREFS = "gms_standin";
    private static final String KEY_ACCOUNT_CLEARED = "default_account_cleared";
    private static final String KEY_CHOSEN_ACCOUNT = "chosen_account";
    static final String ACCOUNT_TYPE = "com.google";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context mContext;
        private ConnectionCallbacks mCallbacks;
        private OnConnectionFailedListener mFailedListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mFailedListener = listener;
            return this;
        }

        /**
         * Ignores the API, and build never checks that one was added, whereas the real builder
         * registers each API and rejects a build without one.
         */
        public Builder addApi(Object api) {
            return this;
        }

        /**
         * The scope is dropped too, so no permission is ever requested.
         */
        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mContext, mCallbacks, mFailedListener);
        }
    }

    private final Context mContext;
    private final ConnectionCallbacks mCallbacks;
    private final OnConnectionFailedListener mFailedListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean mConnecting;
    private boolean mConnected;
    private Account mAccount;
    private Runnable mPendingOutcome;

    private GoogleApiClient(Context context, ConnectionCallbacks callbacks,
                            OnConnectionFailedListener failedListener) {
        mContext = context;
        mCallbacks = callbacks;
        mFailedListener = failedListener;
    }

    /** Does nothing while already connected or connecting, like the real client. */
    public void connect() {
        if (mConnected || mConnecting) {
            return;
        }
        mConnecting = true;
        mPendingOutcome = new Runnable() {
            @Override
            public void run() {
                deliverOutcome();
            }
        };
        mHandler.post(mPendingOutcome);
    }

    public void disconnect() {
        if (mPendingOutcome != null) {
            mHandler.removeCallbacks(mPendingOutcome);
            mPendingOutcome = null;
        }
        mConnecting = false;
        mConnected = false;
        mAccount = null;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    /** The account in use while connected, otherwise null. */
    public Account getAccount() {
        return mConnected ? mAccount : null;
    }

    /** Kept in SharedPreferences, so it outlives the client like the real flag does. */
    public static void setDefaultAccountCleared(Context context, boolean cleared) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_ACCOUNT_CLEARED, cleared).apply();
    }

    static void setChosenAccount(Context context, String accountName) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_CHOSEN_ACCOUNT, accountName).apply();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Instead of real authorization, picks a device account from AccountManager: the one last
     * chosen if still present, else the first; the cleared flag skips both and forces a failure.
     */
    private void deliverOutcome() {
        mPendingOutcome = null;
        mConnecting = false;

        Account account = null;
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.getBoolean(KEY_ACCOUNT_CLEARED, false)) {
            Account[] accounts = AccountManager.get(mContext).getAccountsByType(ACCOUNT_TYPE);
            String chosen = prefs.getString(KEY_CHOSEN_ACCOUNT, null);
            for (Account candidate : accounts) {
                if (candidate.name.equals(chosen)) {
                    account = candidate;
                }
            }
            if (account == null && accounts.length > 0) {
                account = accounts[0];
            }
        }

        if (account != null) {
            mAccount = account;
            mConnected = true;
            if (mCallbacks != null) {
                mCallbacks.onConnected(null);
            }
        } else {
            mConnected = false;
            // The resolution is a plain Intent to the local chooser activity, where the real one
            // is a Play services PendingIntent.
            Intent resolution = new Intent(mContext, SignInResolutionActivity.class);
            if (mFailedListener != null) {
                mFailedListener.onConnectionFailed(
                        new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution));
            }
        }
    }
}
