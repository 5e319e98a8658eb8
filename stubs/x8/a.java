// Stand-in for gson's renamed TypeToken: hands on to the gson TypeToken it holds.
package x8;

import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

public final class a<T> {
    public final TypeToken<T> token;

    public a(TypeToken<T> token) {
        this.token = token;
    }

    public Class<? super T> a() {
        return token.getRawType();
    }

    public Type b() {
        return token.getType();
    }

    public static a<?> c(Type type) {
        return new a<>(TypeToken.get(type));
    }
}
