// Stand-in for gson's renamed internal ReflectiveTypeAdapterFactory: c marks gson's reflective adapters.
package qd;

import com.appsflyer.gson.TypeAdapter;

public final class e_2 {
    private e_2() {
    }

    public static final class c<T> extends TypeAdapter.Delegate<T> {
        public c(com.google.gson.TypeAdapter<T> adapter) {
            super(adapter);
        }
    }
}
