// Stand-in for Google Play services' sign-in resolution screen, written for this project.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the account chooser for Google accounts, keeps the chosen account for the next connect
 * and finishes with the chooser's result code. A cancelled chooser keeps nothing.
 */
public class SignInResolutionActivity extends Activity {

    private static final int RC_CHOOSE_ACCOUNT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
                new String[]{GoogleApiClient.ACCOUNT_TYPE}, null, null, null, null), RC_CHOOSE_ACCOUNT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            GoogleApiClient.setChosenAccount(this, data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
        }
        setResult(resultCode);
        finish();
    }
}
