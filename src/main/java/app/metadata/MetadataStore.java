/*
 * Holds one eagerly created instance that writes the metadata JSON to prefs under a fixed key,
 * encrypted through AppHelper with that key as its name. Nothing here reads the value back.
 */
package app.metadata;

import com.appsflyer.ApplicationHolder;

import app.util.AppHelper;

/** The remote metadata (JSON) that the settings carry, kept in the app's prefs. */
public class MetadataStore {
    private static final MetadataStore instance = new MetadataStore();
    /**
     * This is also the name the value is encrypted under, so reading it needs
     * AppHelper.getPrefString with this same key.
     */
    private static final String KEY = "metadata";

    private MetadataStore() {
    }

    public static MetadataStore getInstance() {
        return instance;
    }

    public void setMetadata(String json) {
        AppHelper.saveEncryptedString(ApplicationHolder.getContext(), KEY, json);
    }

    /** Puts back the given value in place of the metadata ("" when the settings carry none). */
    public void resetMetadata(String value) {
        setMetadata(value);
    }
}
