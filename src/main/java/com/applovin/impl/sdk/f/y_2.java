/*
 * Base for SDK tasks that send a JSON body by POST and pass the reply to a listener. A subclass
 * supplies a key through a(), from which i_2 derives two values for the request builder; an int
 * through h() that also goes into the builder; and its own body fields through a(JSONObject). i()
 * builds the body by adding optional identity tokens and then calling that hook, and a(JSONObject,
 * listener) wraps the body in a request and hands it to the SDK object returned by U().
 */
package com.applovin.impl.sdk.f;

import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.i_2;

import org.json.JSONObject;

public abstract class y_2 extends a {

    protected y_2(String taskName, n_2 sdk) {
        super(taskName, sdk);
    }

    protected abstract String a();

    protected void a(int i) {
        i_2.a(i, this.b_3);
    }

    /**
     * Adds subclass-specific fields to the request body built by {@link #i()}.
     */
    protected abstract void a(JSONObject requestBody);

    /**
     * Builds the request from the given body, a fixed POST method, a boolean setting read from the
     * SDK, an empty JSONObject passed through the builder's Object overload, and h(). The
     * anonymous u_2 only forwards both outcomes, so the listener receives the same code, message
     * and JSON that the task gets.
     */
    void a(JSONObject requestBody, final com.applovin.impl.sdk.network.b.c<JSONObject> listener) {

        final com.applovin.impl.sdk.network.c request = com.applovin.impl.sdk.network.c.a(this.b_3)
                .a(i_2.a(a(), b_3))
                .c(i_2.b(a(), b_3))
                .a(i_2.e(b_3))
                .b("POST")
                .a(requestBody)
                .d(this.b_3.a(com.applovin.impl.sdk.d.b.eG).booleanValue())
                .a((Object) new JSONObject())
                .a(h())
                .a();

        final u_2<JSONObject> postRequest = new u_2<JSONObject>(request, b_3) {
            @Override
            public void a(int i, String s, JSONObject JSONObject) {
                listener.a(i, s, JSONObject);
            }

            @Override
            public void a(JSONObject JSONObject, int i) {
                listener.a(JSONObject, i);
            }
        };

        // These two setting keys are applied to the task after it is built and before it is
        // submitted below.
        postRequest.a(com.applovin.impl.sdk.d.b.aY);
        postRequest.b(com.applovin.impl.sdk.d.b.aZ);

        this.b_3.U().a(postRequest);
    }

    protected abstract int h();


    /**
     * Each token is added only when its setting is on, and cuid also needs a valid string, so a
     * null or empty id is left out. The subclass hook runs after these, so it sees them already in
     * the body.
     */
    protected JSONObject i() {

        JSONObject requestBody = new JSONObject();

        String cuid = this.b_3.m();
        if (this.b_3.a(com.applovin.impl.sdk.d.b.du).booleanValue() && StringUtils.isValidString(cuid)) {
            JsonUtils.putString(requestBody, "cuid", cuid);
        }

        if (this.b_3.a(com.applovin.impl.sdk.d.b.dw).booleanValue()) {
            JsonUtils.putString(requestBody, "compass_random_token", this.b_3.n());
        }

        if (this.b_3.a(com.applovin.impl.sdk.d.b.dy).booleanValue()) {
            JsonUtils.putString(requestBody, "applovin_random_token", this.b_3.o());
        }

        a(requestBody);

        return requestBody;
    }

}
