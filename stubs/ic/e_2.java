// Stand-in for the renamed @Nullable annotation that kotlin-stdlib's helpers carry.
package ic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface e_2 {
}
