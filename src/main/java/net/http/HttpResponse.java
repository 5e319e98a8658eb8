/*
 * An immutable status plus a body whose whole text is supplied at construction. string() returns
 * that same text on every call, so the body can be read more than once.
 */
package net.http;

/** An HTTP response: its status and its body, read whole. */
public final class HttpResponse {
    private final int code;
    private final Body body;

    public HttpResponse(int code, String text) {
        this.code = code;
        this.body = new Body(text);
    }

    public int code() {
        return code;
    }

    public Body body() {
        return body;
    }

    /** The response body. */
    public static final class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String string() {
            return text;
        }
    }
}
