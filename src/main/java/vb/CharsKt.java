package vb;

import kotlin.ExperimentalStdlibApi;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

public final class CharsKt
{
    private CharsKt() {}

    @PublishedApi 
    public static int a(int codePoint) 
    {   return kotlin.text.CharsKt.checkRadix(codePoint); 
    }

    @SinceKotlin(version = "1.5") 
    @WasExperimental(markerClass = ExperimentalStdlibApi.class) 
    public static int c(char ch) 
    {   return kotlin.text.CharsKt.digitToInt(ch); 
    }
}
