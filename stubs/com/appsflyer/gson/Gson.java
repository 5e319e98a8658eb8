// Stand-in for gson's renamed Gson: hands adapter look-ups on to a gson Gson.
package com.appsflyer.gson;

import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;

public final class Gson {
    private final com.google.gson.Gson gson;

    public Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> getAdapter(x8.a<T> type) {
        com.google.gson.TypeAdapter<T> adapter = gson.getAdapter(type.token);
        if (adapter instanceof TypeAdapter) {
            return (TypeAdapter<T>) adapter;
        }
        return adapter instanceof ReflectiveTypeAdapterFactory.Adapter ? new qd.e_2.c<>(adapter) : new TypeAdapter.Delegate<>(adapter);
    }
}
