// Stand-in for kotlin-stdlib's renamed coroutine intrinsics (common part): hands on to kotlin.coroutines.intrinsics.
package coroutine;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class RequestTask {
    protected RequestTask() {
    }

    public static Object getSuspendedMarker() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
