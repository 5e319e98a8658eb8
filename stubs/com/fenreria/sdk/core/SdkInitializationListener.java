// Stands in for the Fenreria ad SDK's init callback (com.fenreria.sdk.core.SdkInitializationListener).
package com.fenreria.sdk.core;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
