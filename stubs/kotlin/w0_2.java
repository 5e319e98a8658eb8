// Stand-in for kotlin-stdlib's renamed @PublishedApi marker.
package kotlin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface w0_2 {
}
