/*
 * Wraps a type adapter so writes can use the value's runtime class instead of the declared type,
 * while reads always go to the wrapped delegate. write asks the Gson context for the runtime
 * class's adapter and prefers it over the delegate, except when that adapter is reflective and the
 * delegate is not.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    private final Gson context;
    private final TypeAdapter<T> delegate;
    private final Type declaredType;

    TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type declaredType) {
        this.context = context;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return this.delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = this.delegate;
        Type runtimeType = getRuntimeTypeIfMoreSpecific(this.declaredType, value);
        // The identity check keeps the delegate with no lookup when the value's class is exactly
        // the declared Class.
        if (runtimeType != this.declaredType) {
            TypeAdapter<T> runtimeTypeAdapter = this.context.getAdapter((TypeToken) TypeToken.get(runtimeType));
            // Keep the declared delegate only when the runtime adapter is a reflective one and the delegate is not
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) || (this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }

    private Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        // The runtime class is used only for a non-null value whose declared type is Object, a
        // type variable or a Class; e.g. declared Number with value 7 gives Integer, while a
        // parameterized type such as List<String> is kept.
        return (value == null || !(type == Object.class || (type instanceof TypeVariable) || (type instanceof Class))) ? type : value.getClass();
    }
}
