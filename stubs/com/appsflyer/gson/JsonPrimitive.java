// Stand-in for gson's renamed JsonPrimitive: hands on to the gson JsonPrimitive it holds.
package com.appsflyer.gson;

public final class JsonPrimitive {
    private final com.google.gson.JsonPrimitive primitive;

    JsonPrimitive(com.google.gson.JsonPrimitive primitive) {
        this.primitive = primitive;
    }

    public String A() {
        return primitive.getAsString();
    }

    public boolean I() {
        return primitive.isBoolean();
    }

    public boolean J() {
        return primitive.isNumber();
    }

    public boolean K() {
        return primitive.isString();
    }

    public boolean l() {
        return primitive.getAsBoolean();
    }

    public Number s() {
        return primitive.getAsNumber();
    }
}
