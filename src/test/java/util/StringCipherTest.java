/*
 * Checks StringCipher's hex helpers in both directions and that building a cipher from a key
 * throws NoSuchAlgorithmException.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.NoSuchAlgorithmException;

import org.junit.Test;

public class StringCipherTest {

    @Test
    public void hexRoundTripsAndTheCipherStopsAtItsHiddenAlgorithmName() throws Exception {
        byte[] bytes = {0x10, (byte) 0xab, 0x7f, (byte) 0xff};
        // Each byte is printed unsigned: (byte) 0xab gives ab and (byte) 0xff gives ff, not
        // negative values.
        assertEquals("10ab7fff", StringCipher.toHex(bytes));
        assertArrayEquals(bytes, StringCipher.fromHex("10ab7fff"));
        // the hidden "0" pad is "" at run time: a byte under 0x10 loses its leading zero
        assertEquals("5", StringCipher.toHex(new byte[]{5}));
        assertThrows(NoSuchAlgorithmException.class, () -> new StringCipher("key"));
    }
}
