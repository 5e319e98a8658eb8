// Stand-in for okio's renamed Source: an okio Source handing on to the one it wraps.
package v1;

import okio.ForwardingSource;
import okio.Source;

public class w_2 extends ForwardingSource {
    w_2(Source source) {
        super(source);
    }
}
