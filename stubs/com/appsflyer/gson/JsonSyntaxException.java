// Stand-in for gson's renamed JsonSyntaxException: a gson JsonParseException.
package com.appsflyer.gson;

import com.google.gson.JsonParseException;

public class JsonSyntaxException extends JsonParseException {
    public JsonSyntaxException(String msg) {
        super(msg);
    }
}
