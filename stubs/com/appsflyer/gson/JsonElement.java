// Stand-in for gson's renamed JsonElement: hands on to the gson JsonElement it holds.
package com.appsflyer.gson;

public final class JsonElement {
    public final com.google.gson.JsonElement element;

    JsonElement(com.google.gson.JsonElement element) {
        this.element = element;
    }

    public boolean B() {
        return element.isJsonArray();
    }

    public boolean C() {
        return element.isJsonNull();
    }

    public boolean D() {
        return element.isJsonObject();
    }

    public boolean E() {
        return element.isJsonPrimitive();
    }

    public JsonPrimitive G() {
        return new JsonPrimitive(element.getAsJsonPrimitive());
    }
}
