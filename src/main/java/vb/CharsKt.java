/*
 * Static forwarders to kotlin.text.CharsKt. checkRadix throws IllegalArgumentException for a radix
 * outside 2 to 36. digitToInt gives 7 for '7' and throws for a char that is not a digit.
 */
package vb;

import kotlin.ExperimentalStdlibApi;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

public final class CharsKt
{
    private CharsKt() {}

    @PublishedApi 
    public static int checkRadix(int radix) 
    {   return kotlin.text.CharsKt.checkRadix(radix); 
    }

    @SinceKotlin(version = "1.5") 
    @WasExperimental(markerClass = ExperimentalStdlibApi.class) 
    public static int digitToInt(char ch) 
    {   return kotlin.text.CharsKt.digitToInt(ch); 
    }
}
