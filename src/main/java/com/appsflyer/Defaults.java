/*
 * A zero-length array has no elements to change, so a single instance can be shared by every
 * caller.
 */
package com.appsflyer;

/** Built-in defaults of the install config (app.config.ConfigManager). */
public final class Defaults {
    /** The install's tags before any config names one: none. */
    public static final String[] DEFAULT_TAGS = new String[0];

    private Defaults() {
    }
}
