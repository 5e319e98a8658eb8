// Stands in for the Fenreria ad SDK's settings (com.fenreria.sdk.core.SdkConfiguration): the app key and secret.
package com.fenreria.sdk.core;

/**
 * build copies the builder's key and secret; any unset one stays null.
 */
public class SdkConfiguration {
    final String appKey;
    final String appSecret;

    private SdkConfiguration(Builder builder) {
        appKey = builder.appKey;
        appSecret = builder.appSecret;
    }

    public static class Builder {
        private String appKey;
        private String appSecret;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
