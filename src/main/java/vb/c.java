package vb;

import kotlin.SinceKotlin;
import kotlin.k2_2;
import kotlin.w0_2;

public final class c
extends e_2
{
    private c() {}

    @w0_2 
    public static int a(int codePoint) 
    {   return d_2.a(codePoint); 
    }

    @SinceKotlin(version = "1.5") 
    @k2_2(markerClass = kotlin.q_2.class) 
    public static int c(char ch) 
    {   return e_2.c(ch); 
    }
}
