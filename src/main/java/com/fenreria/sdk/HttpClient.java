/*
 * Each get opens its own HttpURLConnection with default settings and returns without reading or
 * closing the body, so the stream is left open for the caller. Response is an immutable pair of
 * status and body.
 */
package com.fenreria.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The downloader's HTTP client: a plain GET.
 */
public final class HttpClient {

    private HttpClient() {
    }

    public static final class Response<T> {
        public final int code;
        public final T body;

        Response(int code, T body) {
            this.code = code;
            this.body = body;
        }
    }

    /** Answers the status and the body's stream (the error stream for an error status). */
    static Response<InputStream> get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int code = connection.getResponseCode();
        // For example, 200 or 304 read the input stream, while 404 or 500 read the error stream,
        // which HttpURLConnection may return as null when there is no body.
        return new Response<>(code, code < 400 ? connection.getInputStream() : connection.getErrorStream());
    }
}
