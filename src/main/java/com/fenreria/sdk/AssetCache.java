/*
 * Maps each URL to one fixed file in an "assets" folder under the app's cache dir. The file is
 * named by a name-based UUID of the URL's UTF-8 bytes, so the same URL always gives the same file.
 * The singleton keeps only the application context, so an Activity passed to getInstance is not
 * held.
 */
package com.fenreria.sdk;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Downloaded assets, one file per URL, in a folder of the app's cache.
 */
public final class AssetCache {

    private static AssetCache instance;

    private final Context context;

    private AssetCache(Context context) {
        this.context = context;
    }

    public static synchronized AssetCache getInstance(Context context) {
        if (instance == null) {
            instance = new AssetCache(context.getApplicationContext());
        }
        return instance;
    }

    public static String getFileName(String url) {
        // nameUUIDFromBytes gives an MD5-based version 3 UUID, so every name is 36 characters
        // whatever the URL length; a null url throws.
        return UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public File getCacheDir() {
        File dir = new File(context.getCacheDir(), "assets");
        // mkdirs runs on every call and its result is not checked; a folder that already exists is
        // left as it is.
        dir.mkdirs();
        return dir;
    }

    /** The URL's cached file, or null when it is not cached. */
    public File getCachedFile(String url) {
        // Only a regular file counts, so a directory at that path reads as not cached.
        File file = new File(getCacheDir(), getFileName(url));
        return file.isFile() ? file : null;
    }

    /** Moves a downloaded file to the URL's place in the cache and returns that place. */
    public File saveToCache(String url, File file) {
        File cached = new File(getCacheDir(), getFileName(url));
        file.renameTo(cached);
        return cached;
    }
}
