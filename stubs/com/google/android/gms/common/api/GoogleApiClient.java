// Stand-in for Google Play services' GoogleApiClient: no Play services here, so it connects only
// when BaseGameActivity's signIn() asks it to.
package com.google.android.gms.common.api;

public class GoogleApiClient {

    private boolean connected;

    public void connect() {
        // Connects at once and always succeeds, while the real client connects asynchronously.
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }
}
