package app.json.adapters;

import com.appsflyer.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class TypeAdapterRuntimeTypeWrapper<T> extends com.appsflyer.gson.TypeAdapter<T> {
    private final Gson context;
    private final com.appsflyer.gson.TypeAdapter<T> delegate;
    private final Type declaredType;

    TypeAdapterRuntimeTypeWrapper(Gson context, com.appsflyer.gson.TypeAdapter<T> delegate, Type declaredType) {
        this.context = context;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    @Override
    public T read(com.appsflyer.gson.stream.JsonReader in) throws IOException {
        return this.delegate.read(in);
    }

    @Override
    public void write(com.appsflyer.gson.stream.JsonWriter out, T value) throws IOException {
        com.appsflyer.gson.TypeAdapter<T> chosen = this.delegate;
        Type runtimeType = getRuntimeTypeIfMoreSpecific(this.declaredType, value);
        if (runtimeType != this.declaredType) {
            com.appsflyer.gson.TypeAdapter<T> runtimeTypeAdapter = this.context.getAdapter((x8.a) x8.a.c(runtimeType));
            // Keep the declared delegate only when the runtime adapter is a qd.e_2.c and the delegate is not
            if (!(runtimeTypeAdapter instanceof qd.e_2.c) || (this.delegate instanceof qd.e_2.c)) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }

    private Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        return (value == null || !(type == Object.class || (type instanceof TypeVariable) || (type instanceof Class))) ? type : value.getClass();
    }
}
