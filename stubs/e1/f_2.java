// Stand-in for gson's renamed internal ObjectConstructor: it is gson's ObjectConstructor.
package e1;

import com.google.gson.internal.ObjectConstructor;

public interface f_2<T> extends ObjectConstructor<T> {
}
