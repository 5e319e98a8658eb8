// Stand-in for gson's renamed TypeAdapterFactory: a gson TypeAdapterFactory, so gson can be given one.
package com.appsflyer.gson;

import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory extends com.google.gson.TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, x8.a<T> type);

    @Override
    default <T> com.google.gson.TypeAdapter<T> create(com.google.gson.Gson gson, TypeToken<T> type) {
        return create(new Gson(gson), new x8.a<>(type));
    }
}
