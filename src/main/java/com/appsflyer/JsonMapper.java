/*
 * A process-wide Gson wrapper: the single instance built at class load holds one Gson with a fixed
 * naming strategy, and every toJson and fromJson call goes through it, so all callers share the
 * same field naming.
 */
package com.appsflyer;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import annotations2.NameAlias;

/**
 * The app's JSON mapper over gson. A field's JSON name is its {@link NameAlias} value, or the field's own
 * name when that value is empty.
 */
public final class JsonMapper {
    private static final JsonMapper instance = new JsonMapper();

    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(field -> {
        NameAlias alias = field.getAnnotation(NameAlias.class);
        // An annotation with a non-empty value wins; a missing annotation or an empty value falls
        // back to IDENTITY, the Java field name unchanged, e.g. a field count with no alias is
        // read and written as "count".
        return alias != null && !alias.value().isEmpty() ? alias.value() : FieldNamingPolicy.IDENTITY.translateName(field);
    }).create();

    private JsonMapper() {
    }

    public static JsonMapper getInstance() {
        return instance;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
