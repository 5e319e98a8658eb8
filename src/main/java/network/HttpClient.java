/*
 * Runs HTTP requests through HttpURLConnection, with one private execute helper behind both entry
 * points. enqueue runs a GET on a new thread and reports to an HttpCallback. post blocks the
 * caller and returns the body only for 2xx statuses. execute opens one connection per call and
 * writes a JSON body when one is given. It then reads the whole answer into memory and always
 * disconnects.
 */
package network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.http.HttpCall;
import net.http.HttpCallback;
import net.http.HttpResponse;

/** The event reporting's HTTP, over java.net.HttpURLConnection: an async GET and a blocking JSON POST. */
public final class HttpClient {
    /**
     * Also names the worker threads that enqueue starts.
     */
    private static final String TAG = "HttpClient";
    /**
     * Applied separately to connecting and to each read, 15 seconds each.
     */
    private static final int TIMEOUT_MS = 15000;

    private HttpClient() {
    }

    /** GETs the url on a thread of its own and tells the callback there. */
    public static void enqueue(final String url, final HttpCallback callback) {
        // One HttpCall is made per request and handed to whichever callback method runs.
        final HttpCall call = new HttpCall();
        new Thread(() -> {
            HttpResponse response;
            try {
                // A null body makes execute send a GET.
                response = execute(url, null);
            } catch (IOException e) {
                // Connection and read errors end here, so onResponse is never called for this
                // request.
                callback.onFailure(call, e);
                return;
            }
            // An IOException thrown by onResponse is only logged; it never reaches onFailure and
            // does not end the thread with an uncaught exception.
            try {
                callback.onResponse(call, response);
            } catch (IOException e) {
                Log.e(TAG, "callback failed for " + url, e);
            }
        }, TAG).start();
    }

    /** POSTs the JSON body and returns the answer's body; null when the request fails or the status is not 2xx. */
    public static String post(String url, String body) {
        try {
            HttpResponse response = execute(url, body);
            // code / 100 == 2 keeps 200 to 299. For example, 204 gives 2 and its empty body is
            // returned as an empty string, while 304 gives 3 and returns null.
            return response.code() / 100 == 2 ? response.body().string() : null;
        } catch (IOException e) {
            Log.e(TAG, "POST failed for " + url + ": " + e);
            return null;
        }
    }

    private static HttpResponse execute(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Only a non-null body switches to POST with output enabled; otherwise the connection
            // keeps its default method, GET.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // try-with-resources closes the request stream before getResponseCode reads the
                // answer.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // From 400 on, getInputStream would throw, so the error stream is read instead; it can
            // be null when there is no body, and the check below turns that into empty text.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    // Reads in 4 KB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        text.write(buffer, 0, n);
                    }
                }
            }
            // Bytes are decoded as UTF-8 only once at the end, so a multi-byte character split
            // across two chunks still decodes whole.
            return new HttpResponse(code, text.toString("UTF-8"));
        } finally {
            // Runs on success and on exception alike, releasing the connection either way.
            connection.disconnect();
        }
    }
}
