// Stand-in for gson's renamed internal ConstructorConstructor: hands on to gson's, with gson's default settings.
package e1;

import java.util.Collections;

import com.google.gson.internal.ConstructorConstructor;

public final class g_2 {
    private final ConstructorConstructor constructors = new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList());

    public <T> f_2<T> a(x8.a<T> type) {
        return constructors.get(type.token)::construct;
    }
}
