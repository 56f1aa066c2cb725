// Stand-in for Google Play Games' BaseGameActivity: sign-in is not rebuilt here. The sign-in tried
// when a screen starts fails, so onSignInFailed() is called; only signIn(), called by a test, signs in.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

    private final GoogleApiClient apiClient = new GoogleApiClient();

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a failure synchronously on every start while signed out; the library reports one
        // only after a connection attempt fails.
        if (!apiClient.isConnected()) {
            onSignInFailed();
        }
    }

    public void signIn() {
        apiClient.connect();
        onSignInSucceeded();
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
