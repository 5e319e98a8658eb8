// Stand-in for gson's renamed internal TypeAdapters: gson's BOOLEAN_AS_STRING under the renamed type.
package qd;

import com.appsflyer.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;

public final class d_2 {
    public static final TypeAdapter<Boolean> f = new TypeAdapter.Delegate<>(TypeAdapters.BOOLEAN_AS_STRING);

    private d_2() {
    }
}
