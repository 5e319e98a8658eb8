// Stand-in for gson's renamed internal type helpers: hands on to com.google.gson.internal.GsonTypes.
package e1;

import java.lang.reflect.Type;

import com.google.gson.internal.GsonTypes;

public final class b {
    private b() {
    }

    public static Type[] b(Type context, Class<?> contextRawType) {
        return GsonTypes.getMapKeyAndValueTypes(context, contextRawType);
    }

    public static Class<?> e(Type type) {
        return GsonTypes.getRawType(type);
    }
}
