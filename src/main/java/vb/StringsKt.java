/*
 * Static string helpers with the names and parameters of Kotlin's text functions, in two kinds.
 * Those without the trailing __OR__ and __NULL__ parameters forward to kotlin.text.StringsKt and
 * return its result unchanged. Those with them pass every argument, in order, to c0_2 or b0_2. No
 * method keeps state or adds checks of its own, so null handling, ranges and results are entirely
 * the callee's.
 */
package vb;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StringsKt
{
    private StringsKt() {}

    /**
     * Passes all six arguments unchanged to c0_2.a; Java picks among the several c0_2.a overloads
     * by the types of the second and following parameters.
     */
    public static int indexOf(
        CharSequence self,
        char c,
        int startIndex, 
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.a( self, c, startIndex, ignoreCase, __OR__, __NULL__ ); 
    }

    /**
     * Same forwarding as the char overload, but the second parameter is a String, which selects a
     * different c0_2.a.
     */
    public static int indexOf(
        CharSequence self,
        String str,
        int startIndex, 
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.a( self, str, startIndex, ignoreCase, __OR__, __NULL__ ); 
    }

    /**
     * Kotlin's repeat: "ab" with n 3 gives "ababab", n 0 gives an empty string, and a negative n
     * throws IllegalArgumentException.
     */
    @NotNull 
    public static String repeat(@NotNull CharSequence self, int n) 
    {   return kotlin.text.StringsKt.repeat( self, n ); 
    }

    /**
     * All arguments go unchanged to b0_2.a; the String overload further down uses the same method
     * name with String parameters.
     */
    public static String replace(
        String self, 
        char oldChar,
        char newChar, 
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return b0_2.a( self, oldChar, newChar, ignoreCase, __OR__, __NULL__ ); 
    }

    /**
     * Forwards to c0_2.a, whereas the String-delimiter overload of substringAfter goes to c0_2.e
     * instead.
     */
    public static String substringAfter(
        String self,
        char delimiter,
        String missingDelimiterValue, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.a( self, delimiter, missingDelimiterValue, __OR__, __NULL__ ); 
    }

    public static String replace(
        String self,
        String oldValue,
        String newValue, 
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return b0_2.a( self, oldValue, newValue, ignoreCase, __OR__, __NULL__ ); 
    }

    /**
     * char[] delimiters select this c0_2.a; the String[] overload below reaches another c0_2.a
     * with the same other arguments.
     */
    public static List split(
        CharSequence self,
        char[] delimiters,
        boolean ignoreCase, 
        int limit, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.a( self, delimiters, ignoreCase, limit, __OR__, __NULL__ ); 
    }

    public static List split(
        CharSequence self,
        String[] delimiters,
        boolean ignoreCase, 
        int limit, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.a( self, delimiters, ignoreCase, limit, __OR__, __NULL__ ); 
    }

    /**
     * Kotlin's appendElement; when transform is not null, its result is the text appended to self.
     */
    public static <T> void appendElement(
        @NotNull Appendable self,
        T obj, 
        
        @Nullable 
        Function1<? super T, ? extends CharSequence> transform
    ) throws IOException {   kotlin.text.StringsKt.appendElement( self, obj, transform ); 
    }    

    /**
     * True for an empty sequence and for one made only of whitespace, such as "  \t".
     */
    public static boolean isBlank(@NotNull CharSequence self) 
    {   return kotlin.text.StringsKt.isBlank( self ); 
    }

    public static boolean contains(
        CharSequence self,
        char c,
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.a( self, c, ignoreCase, __OR__, __NULL__ ); 
    }

    /**
     * Kotlin's regionMatches for Strings: out-of-range offsets or length give false rather than an
     * exception.
     */
    public static boolean regionMatches(
        @NotNull String self,
        int offset, 
        @NotNull String other, 
        int otherOffset, 
        int length, 
        boolean ignoreCase
    ) {   return kotlin.text.StringsKt.regionMatches( self, offset, other, otherOffset, length, ignoreCase ); 
    }

    /**
     * Kotlin's version: "a.b.c" with '.' gives "a", and a string without the delimiter returns
     * missingDelimiterValue.
     */
    @NotNull 
    public static String substringBefore(
        @NotNull String self,
        char delimiter, 
        @NotNull String missingDelimiterValue
    ) {   return kotlin.text.StringsKt.substringBefore( self, delimiter, missingDelimiterValue ); 
    }

    /**
     * Same name and first three parameters as the Kotlin overload just above; the extra __OR__ and
     * __NULL__ send this one to c0_2.b.
     */
    public static String substringBefore(
        String self,
        char delimiter, 
        String missingDelimiterValue, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.b( self, delimiter, missingDelimiterValue, __OR__, __NULL__ ); 
    }

    /**
     * Pads on the left up to length: "7" with length 3 and '0' gives "007"; a string already that
     * long is returned unchanged, and a negative length throws.
     */
    @NotNull 
    public static String padStart(
        @NotNull String self, 
        int length, 
        char paddingChar
    ) {   return kotlin.text.StringsKt.padStart( self, length, paddingChar ); 
    }

    public static String substringBefore(
        String self,
        String delimiter, 
        String missingDelimiterValue, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.b( self, delimiter, missingDelimiterValue, __OR__, __NULL__ ); 
    }

    public static boolean endsWith(
        CharSequence self,
        char c,
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.b( self, c, ignoreCase, __OR__, __NULL__ ); 
    }

    public static boolean endsWith(
        String self,
        String suffix,
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return b0_2.b( self, suffix, ignoreCase, __OR__, __NULL__ ); 
    }    

    /**
     * length minus one, so -1 for an empty sequence.
     */
    public static int getLastIndex(@NotNull CharSequence self) 
    {   return kotlin.text.StringsKt.getLastIndex( self );
    }

    public static boolean startsWith(
        CharSequence self,
        char c,
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.c( self, c, ignoreCase, __OR__, __NULL__ );
    }

    public static boolean startsWith(
        CharSequence self,
        CharSequence prefix,
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.c( self, prefix, ignoreCase, __OR__, __NULL__ ); 
    }

    public static boolean equals(
        @Nullable String self,
        @Nullable String other, 
        boolean ignoreCase
    ) {   return kotlin.text.StringsKt.equals( self, other, ignoreCase ); 
    }

    public static boolean startsWith(
        String self,
        String prefix,
        boolean ignoreCase, 
        int __OR__, 
        Object __NULL__
    ) {   return b0_2.d( self, prefix, ignoreCase, __OR__, __NULL__ ); 
    }

    public static String substringAfter(
        String self,
        String suffix,
        String missingSuffixValue, 
        int __OR__, 
        Object __NULL__
    ) {   return c0_2.e( self, suffix, missingSuffixValue, __OR__, __NULL__ ); 
    }

    /**
     * "hello" with n 2 gives "llo"; an n past the end gives an empty string and a negative n
     * throws.
     */
    @NotNull 
    public static String drop(
        @NotNull String self, 
        int n
    ) {   return kotlin.text.StringsKt.drop( self, n ); 
    }

    /**
     * "hello" with n 2 gives "hel", counting from the end.
     */
    @NotNull 
    public static String dropLast(
        @NotNull String self, 
        int n
    ) {   return kotlin.text.StringsKt.dropLast( self, n ); 
    }            

    /**
     * "hello" with length 10 gives "hello" whole; a negative length throws.
     */
    @NotNull 
    public static String take(
        @NotNull String self, 
        int length
    ) {   return kotlin.text.StringsKt.take( self, length); 
    }

    /**
     * Strips leading and trailing characters that Kotlin counts as whitespace.
     */
    @NotNull 
    public static CharSequence trim(@NotNull CharSequence self) 
    {   return kotlin.text.StringsKt.trim( self ); 
    }    

    /**
     * Throws NoSuchElementException on an empty sequence.
     */
    public static char last(@NotNull CharSequence self) 
    {   return kotlin.text.StringsKt.last( self );
    }    
}
