/*
 * Checks that the body built by i() merges the two random tokens read from the n_2 instance with
 * the fields the subclass adds through a(JSONObject), and leaves out cuid.
 */
package com.applovin.impl.sdk.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.applovin.impl.sdk.n_2;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class RequestTaskBodyTest {

    @Test
    public void theBodyCarriesTheSdkTokensAndTheTasksOwnFields() throws JSONException {
        n_2 sdk = new n_2();
        // The anonymous subclass fills in only the abstract parts: a fixed endpoint string, one
        // extra field "own" and 0 from h().
        y_2 task = new y_2("task", sdk) {
            @Override
            protected String a() {
                return "endpoint";
            }

            @Override
            protected void a(JSONObject requestBody) {
                try {
                    requestBody.put("own", 1);
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            protected int h() {
                return 0;
            }
        };
        JSONObject body = task.i();
        assertEquals(sdk.n(), body.getString("compass_random_token"));
        assertEquals(sdk.o(), body.getString("applovin_random_token"));
        assertEquals(1, body.getInt("own"));
        assertFalse(body.has("cuid"));
        // Called with a null second argument; the test passes as long as this does not throw.
        task.a(body, null);
    }
}
