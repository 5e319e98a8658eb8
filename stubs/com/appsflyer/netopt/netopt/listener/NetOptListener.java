// Stand-in for the net-opt SDK's result listener.
package com.appsflyer.netopt.netopt.listener;

public interface NetOptListener {
    void onResult(boolean enableAddDexResource);
}
