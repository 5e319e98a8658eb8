// Stand-in for the renamed @NotNull annotation that kotlin-stdlib's helpers carry.
package ic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface d_2 {
}
