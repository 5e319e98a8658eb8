// Stand-in for kotlin-stdlib's renamed @WasExperimental marker.
package kotlin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface k2_2 {
    Class<?>[] markerClass();
}
