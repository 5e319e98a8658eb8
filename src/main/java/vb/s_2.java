package vb;

import java.io.IOException;
import java.util.List;

public final class s_2
extends e0_2
{
    private s_2() {}

    public static int a(
        CharSequence self,
        char c,
        int startIndex, 
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.a( self, c, startIndex, ignoreCase, __OR__, __NULL__ ); 
    }

    public static int a(
        CharSequence self,
        String str,
        int startIndex, 
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.a( self, str, startIndex, ignoreCase, __OR__, __NULL__ ); 
    }

    @ic.d_2 
    public static String a(@ic.d_2 CharSequence self, int n) 
    {   return b0_2.a( self, n ); 
    }

    public static String a(
        String self, 
        char oldChar,
        char newChar, 
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return b0_2.a( self, oldChar, newChar, ignoreCase, __OR__, __NULL__ ); 
    }

    public static String a(
        String self,
        char actual,
        String expected, 
        int maxCount, 
        Object __NULL__
    ) {   return c0_2.a( self, actual, expected, maxCount, __NULL__ ); 
    }

    public static String a(
        String self,
        String oldValue,
        String newValue, 
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return b0_2.a( self, oldValue, newValue, ignoreCase, __OR__, __NULL__ ); 
    }

    public static List a(
        CharSequence self,
        char[] delimiters,
        boolean ignoreCase, 
        int limit, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.a( self, delimiters, ignoreCase, limit, __OR__, __NULL__ ); 
    }

    public static List a(
        CharSequence self,
        String[] delimiters,
        boolean ignoreCase, 
        int limit, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.a( self, delimiters, ignoreCase, limit, __OR__, __NULL__ ); 
    }

    public static <T> void a(
        @ic.d_2 Appendable self,
        T obj, 
        
        @ic.e_2 
        ib.l_2<? super T, ? extends CharSequence> transform
    ) throws IOException {   t_2.a( self, obj, transform ); 
    }    

    public static boolean a(@ic.d_2 CharSequence self) 
    {   return b0_2.a( self ); 
    }

    public static boolean a(
        CharSequence self,
        char c,
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.a( self, c, ignoreCase, __OR__, __NULL__ ); 
    }

    public static boolean a(
        @ic.d_2 String self,
        int offset, 
        @ic.d_2 String other, 
        int otherOffset, 
        int length, 
        boolean ignoreCase
    ) {   return b0_2.a( self, offset, other, otherOffset, length, ignoreCase ); 
    }

    @ic.d_2 
    public static String b(
        @ic.d_2 String self,
        char delimiter, 
        @ic.d_2 String missingDelimiterValue
    ) {   return c0_2.b( self, delimiter, missingDelimiterValue ); 
    }

    public static String b(
        String self,
        char delimiter, 
        String missingDelimiterValue, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.b( self, delimiter, missingDelimiterValue, __OR__, __NULL__ ); 
    }

    @ic.d_2 
    public static String b(
        @ic.d_2 String self, 
        int length, 
        char paddingChar
    ) {   return c0_2.b( self, length, paddingChar ); 
    }

    public static String b(
        String self,
        String delimiter, 
        String missingDelimiterValue, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.b( self, delimiter, missingDelimiterValue, __OR__, __NULL__ ); 
    }

    public static boolean b(
        CharSequence self,
        char c,
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.b( self, c, ignoreCase, __OR__, __NULL__ ); 
    }

    public static boolean b(
        String self,
        String suffix,
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return b0_2.b( self, suffix, ignoreCase, __OR__, __NULL__ ); 
    }    

    public static int c(@ic.d_2 CharSequence self) 
    {   return c0_2.c( self );
    }

    public static boolean c(
        CharSequence self,
        char c,
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.c( self, c, ignoreCase, __OR__, __NULL__ );
    }

    public static boolean c(
        CharSequence self,
        CharSequence prefix,
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.c( self, prefix, ignoreCase, __OR__, __NULL__ ); 
    }

    public static boolean c(
        @ic.e_2 String self,
        @ic.e_2 String prefix, 
        boolean ignoreCase
    ) {   return b0_2.c( self, prefix, ignoreCase ); 
    }

    public static boolean d(
        String self,
        String other,
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return b0_2.d( self, other, ignoreCase, __OR__, __NULL__ ); 
    }

    public static String e(
        String self,
        String suffix,
        String missingSuffixValue, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.e( self, suffix, missingSuffixValue, __OR__, __NULL__ ); 
    }

    @ic.d_2 
    public static String f(
        @ic.d_2 String self, 
        int n
    ) {   return e0_2.f( self, n ); 
    }

    @ic.d_2 
    public static String g(
        @ic.d_2 String self, 
        int n
    ) {   return e0_2.g( self, n ); 
    }            

    @ic.d_2 
    public static String h(
        @ic.d_2 String self, 
        int length
    ) {   return e0_2.h( self, length); 
    }

    @ic.d_2 
    public static CharSequence l(@ic.d_2 CharSequence self) 
    {   return c0_2.l( self ); 
    }    

    public static char q(@ic.d_2 CharSequence self) 
    {   return e0_2.q( self );
    }    
}
