/*
 * One callback pair per enqueued request. onResponse gets every HTTP status, errors included, and
 * may itself throw IOException, e.g. while handling the body.
 */
package net.http;

import java.io.IOException;

/** The answer to an enqueued request: the response (any HTTP status), or the failure that stopped it. */
public interface HttpCallback {
    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response) throws IOException;
}
