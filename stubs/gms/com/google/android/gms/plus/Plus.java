// Stand-in for Google Play services' Plus, written for this project.
package com.google.android.gms.plus;

import android.accounts.Account;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Plus {

    public static final Object API = new Object();
    public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";

    private Plus() {
    }

    public static final class AccountApi {
        private AccountApi() {
        }

        /** Email of the connected account, null when not connected. */
        public static String getAccountName(GoogleApiClient client) {
            Account account = client.getAccount();
            return account != null ? account.name : null;
        }

        public static void clearDefaultAccount(GoogleApiClient client) {
            GoogleApiClient.setDefaultAccountCleared(client.getContext(), true);
        }

        public static PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client) {
            clearDefaultAccount(client);
            client.disconnect();
            return new PendingResult<Status>(new Status());
        }
    }

    public static final class PeopleApi {
        private PeopleApi() {
        }

        /** The account in use stands in for the person; null when not connected. */
        public static Account getCurrentPerson(GoogleApiClient client) {
            return client.getAccount();
        }
    }
}
