// Stands in for Google Play's Install Referrer client (com.android.installreferrer.api.InstallReferrerClient).
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Connects (the answer comes on the main looper, as the real service's does) and answers the referrer
 * that a test or run set with {@link #setReferrer}, else an empty one with no timestamps.
 */
public class InstallReferrerClient {
    /** The store's side: the referrer it answers, and how often a client connected. */
    private static ReferrerDetails details = new ReferrerDetails("", 0, 0);
    public static int connections;
    private static InstallReferrerStateListener connected;

    public static final class InstallReferrerResponse {
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int OK = 0;

        private InstallReferrerResponse() {
        }
    }

    /** Test or run hook: the referrer the store answers from now on. */
    public static void setReferrer(String referrer, long clickSeconds, long installBeginSeconds) {
        details = new ReferrerDetails(referrer, clickSeconds, installBeginSeconds);
    }

    /** Test hook: the service drops the connection of the last connected client. */
    public static void disconnect() {
        InstallReferrerStateListener listener = connected;
        connected = null;
        if (listener != null) {
            listener.onInstallReferrerServiceDisconnected();
        }
    }

    /**
     * The context goes unused, so a null one is accepted, unlike the real client, whose build()
     * throws IllegalArgumentException.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    private boolean open;

    public void startConnection(final InstallReferrerStateListener listener) {
        connections++;
        open = true;
        connected = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always OK, unlike the real service, which can answer SERVICE_UNAVAILABLE or
                // FEATURE_NOT_SUPPORTED.
                listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
            }
        });
    }

    public void endConnection() {
        open = false;
    }

    public ReferrerDetails getInstallReferrer() {
        if (!open) {
            throw new IllegalStateException("not connected");
        }
        return details;
    }
}
