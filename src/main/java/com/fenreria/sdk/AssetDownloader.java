/*
 * Downloads remote files into AssetCache and gives callers the local path, sharing one download
 * among all callers of the same URL. download records the callback in a map keyed by URL and
 * starts downloadAsset only for the first request, and later requests for that URL join its list.
 * downloadAsset serves a cached file at once; otherwise it fetches on an io thread, writes the
 * body to a .tmp file, hands that file to the cache and reports on the main thread. notifySuccess
 * and notifyError call each stored callback and remove the URL key, which ends the in-flight state
 * that isDownloading reports. The map is a plain HashMap used by the public methods and by the
 * result handlers.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.webkit.URLUtil;

import com.fenreria.sdk.core.Logger;

import annotations.NotNull;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AssetDownloader {

    private static AssetDownloader instance = null;

    private static final String EMPTY = "";
    /**
     * A present key means a download is in flight. Its value is null when the first request had no
     * callback, and a CopyOnWriteArrayList lets a callback be removed while notify iterates.
     */
    private final Map<String, List<DownloadCallback>> downloadCallbacks = new HashMap<>();

    private AssetDownloader() {
    }

    /**
     * When subscribed, copies the stream into path in 8192-byte chunks and emits the file. The
     * copy stops early if the subscriber disposes, and both streams are closed in every outcome,
     * so the caller must not reuse the input stream.
     */
    public static SingleOnSubscribe<File> saveStreamToFile(final InputStream stream,
                                                         final String path) {
        return new SingleOnSubscribe<File>() {
            @Override
            public void subscribe(@NotNull SingleEmitter<File> emitter) {
                File desFile = new File(path);
                OutputStream outputStream = null;

                try {
                    outputStream = new FileOutputStream(desFile);
                    byte[] buffer = new byte[8192];
                    int length;

                    // Disposal is checked before each read, so cancelling stops at the next chunk
                    // and emits nothing.
                    while (!emitter.isDisposed()
                            && (length = stream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }

                    outputStream.flush();

                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(desFile);
                    }
                } catch (Exception e) {
                    // A disposed emitter cannot deliver, so the error is only printed.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    } else {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        // ignore
                    }

                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
            }
        };
    }

    static String getEmptyString() {
        return EMPTY;
    }

    /**
     * Checks the cache first, then rejects any URL that is not http or https, then downloads. Each
     * branch ends in notifySuccess or notifyError, which removes the URL key.
     */
    private void downloadAsset(Context context, final String url) {
        final AssetCache cache = AssetCache.getInstance(context);
        File cachedFile = cache.getCachedFile(url);

        if (cachedFile != null) {
            String msg = "downloadAsset, already downloaded: " + url;
            notifySuccess(url, cachedFile.getAbsolutePath());
            return;
        }

        if (!URLUtil.isNetworkUrl(url)) {
            String msg = "invalid url: " + url;
            Logger.log(getEmptyString(), msg);
            notifyError(url);
            return;
        }

        // save in temp file
        String tempFilePath = AssetCache.getFileName(url) + ".tmp";
        // The temp file sits in the cache directory; handleDownloadError deletes this same path
        // when the download fails.
        File file = new File(cache.getCacheDir(), tempFilePath);
        final String tempPath = file.getAbsolutePath();

        Single
                .create(DownloadRequestFactory.createRequest(url))
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<HttpClient.Response<InputStream>, SingleSource<File>>() {
                    @Override
                    public SingleSource<File> apply(@NotNull HttpClient.Response<InputStream> response) {
                        // Only status 200 is written. Any other code, such as 206 or 304, closes
                        // the body and returns an error, which ends in handleDownloadError.
                        if (response.code == 200) {
                            return Single
                                    .create(AssetDownloader.saveStreamToFile(response.body, tempPath))
                                            .map(file1 -> {
                                                // The file returned by saveToCache, not the temp
                                                // file, is what reaches the success consumer.
                                                return storeInCache(cache, url, file1);
                                            })
                                    .subscribeOn(Schedulers.io());
                        } else {
                            try {
                                response.body.close();
                            } catch (Exception e) {
                                // ignore
                            }
                            return Single.error(new Throwable(AssetDownloader.getEmptyString()));
                        }
                    }

                    private static File storeInCache(AssetCache cache,
                                                                String url,
                                                                File file) {
                        return cache.saveToCache(url, file);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        getEmptyString();
                        String msg = "downloadAsset, onResponse: " + url;

                        // The result is checked again, so a returned file that does not exist is
                        // reported as an error.
                        if (file.exists()) {
                            notifySuccess(url, file.getAbsolutePath());
                        } else {
                            notifyError(url);
                        }
                    }
                },
                        e -> handleDownloadError(url, tempPath, e)
                );
    }

    /**
     * Deletes the temp file so that a failed attempt leaves no staging file in the cache
     * directory, then reports failure to all callbacks.
     */
    private void handleDownloadError(String url, String tempPath, Throwable e) {
        String msg = "downloadAsset, onError: " + url + ", " + e.getMessage();

        File file = new File(tempPath);
        if (file.exists()) {
            file.delete();
        }

        notifyError(url);
    }


    public static AssetDownloader getInstance() {
        if (instance == null) {
            instance = new AssetDownloader();
        }

        return instance;
    }

    /**
     * Removing the key after the loop ends the in-flight state, so a later download call for this
     * URL starts a new attempt, and that attempt finds the file in the cache.
     */
    private void notifySuccess(String urlString, String localPath) {
        List<DownloadCallback> callbacks = downloadCallbacks.get(urlString);

        if (callbacks != null) {
            for (DownloadCallback c : callbacks) {
                c.onDownloadSuccess(urlString, localPath);
            }
        }

        String msg = "onDownloadSuccess, callbacks: " + callbacks;
        downloadCallbacks.remove(urlString);

    }

    private void notifyError(String urlString) {
        List<DownloadCallback> callbacks = downloadCallbacks.get(urlString);
        if (callbacks != null) {
            for (DownloadCallback c : callbacks) {
                c.onDownloadError(urlString);
            }
        }

        String msg = "onDownloadError, callbacks: " + callbacks;
        downloadCallbacks.remove(urlString);
    }

    /**
     * isValidUrl accepts more schemes than the isNetworkUrl check in downloadAsset. A file: URL
     * passes here and is registered, then downloadAsset reports it as an error unless the cache
     * already holds it.
     */
    public void download(Context context, String urlString, DownloadCallback callback) {
        if (urlString == null || !URLUtil.isValidUrl(urlString)) {
            String msg = "downloadSspAdvert, urlString is invalid: " + urlString;
            if (callback != null) {
                // An invalid URL is reported only to this callback and is not added to the map.
                callback.onDownloadError(urlString);
            }
            return;
        }

        // A request for a URL that is already in flight only joins the list. If the first request
        // had no callback, the stored value is null, so a new list is made and put back. The same
        // callback is never added twice, and a null callback changes nothing.
        if (downloadCallbacks.containsKey(urlString)) {
            if (callback != null) {
                List<DownloadCallback> callbacks = downloadCallbacks.get(urlString);
                if (callbacks == null) {
                    callbacks = new CopyOnWriteArrayList<>();
                }
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }

                downloadCallbacks.put(urlString, callbacks);
            }

            String msg = "downloadSspAdvert, already downloading, add to callbacks, callbacks: " + downloadCallbacks.get(urlString);
            return;
        }

        // With no callback, a null list is stored, and that still marks the URL as in flight.
        List<DownloadCallback> callbacks = null;
        if (callback != null) {
            callbacks = new CopyOnWriteArrayList<>();
            callbacks.add(callback);
        }

        downloadCallbacks.put(urlString, callbacks);

        String msg = "downloadSspAdvert, start download, callbacks: " + callbacks;
        downloadAsset(context, urlString);
    }

    /**
     * Only detaches the callback. The download goes on, and the key stays in the map even when the
     * list becomes empty, so isDownloading stays true until the download finishes.
     */
    public void removeCallback(String urlString, DownloadCallback callback) {
        if (urlString == null || !URLUtil.isValidUrl(urlString)) {
            return;
        }

        if (!downloadCallbacks.containsKey(urlString)) {
            return;
        }

        List<DownloadCallback> callbacks = downloadCallbacks.get(urlString);

        if (callbacks != null) {
            boolean result = callbacks.remove(callback);
            String msg = "removeCallback, " + (result ? "success" : "failed");
        }
    }

    /**
     * True from the first download call until notifySuccess or notifyError removes the key, and
     * false for null. A cache hit is removed before download returns.
     */
    public boolean isDownloading(String url) {
        if (url == null) {
            return false;
        }

        return downloadCallbacks.containsKey(url);
    }

    /**
     * Both methods receive the URL exactly as it was passed to download, which is the map key.
     */
    public interface DownloadCallback {
        void onDownloadSuccess(String originUrl, String localPath);

        void onDownloadError(String originUrl);
    }
}
