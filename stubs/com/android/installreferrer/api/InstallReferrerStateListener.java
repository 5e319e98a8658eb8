// Stands in for Google Play's Install Referrer connection callback (com.android.installreferrer.api).
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
