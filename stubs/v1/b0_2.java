// Stand-in for okio's renamed Sink: an okio Sink handing on to the one it wraps.
package v1;

import okio.ForwardingSink;
import okio.Sink;

public class b0_2 extends ForwardingSink {
    b0_2(Sink sink) {
        super(sink);
    }
}
