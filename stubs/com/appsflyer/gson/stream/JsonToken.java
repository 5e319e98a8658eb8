// Stand-in for gson's renamed JsonToken: gson's tokens in gson's order (b = BEGIN_ARRAY ... j = NULL, k = END_DOCUMENT).
package com.appsflyer.gson.stream;

public enum JsonToken {
    b, c, d, e, f, g, h, i, j, k
}
