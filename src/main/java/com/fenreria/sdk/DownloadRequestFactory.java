/*
 * Wraps HttpClient.get in a lazy SingleOnSubscribe. The GET runs anew on each subscription, on the
 * subscribing thread, and its response or exception reaches the emitter only while the emitter is
 * not disposed.
 */
package com.fenreria.sdk;

import java.io.InputStream;

import io.reactivex.SingleOnSubscribe;

/**
 * Makes the download step of the asset pipeline: a GET of the URL.
 */
final class DownloadRequestFactory {

    private DownloadRequestFactory() {
    }

    static SingleOnSubscribe<HttpClient.Response<InputStream>> createRequest(String url) {
        // Every HTTP status, error codes included, arrives as a success here, so subscribers have
        // to check Response.code themselves.
        return emitter -> {
            try {
                HttpClient.Response<InputStream> response = HttpClient.get(url);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(response);
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        };
    }
}
