/*
 * Encrypts and decrypts bytes and hex strings with a symmetric cipher keyed from a string, using
 * KEY by default. Each instance builds one encrypting and one decrypting Cipher up front and
 * reuses both. encryptString turns text into ciphertext and then lowercase hex through toHex.
 * decryptString reverses this through fromHex and decrypt. Text is converted with the platform
 * default charset in both directions.
 */
package util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import codec.StringDecoder;

public class StringCipher {

    public StringCipher() throws Exception {
        this(KEY);
    }

    public static String toHex(byte[] buf) throws Exception {
        int len = buf.length;
        StringBuffer strbuf = new StringBuffer(len * 2);
        for (int i = 0; i < len; i++) {
            int b = buf[i];
            // Java bytes are signed, so a byte of -1 becomes 255 before formatting.
            while (b < 0) {
                b += 256;
            }
            // Integer.toString gives only one hex digit for values below 16, so those values get a
            // decoded prefix first. For example, 10 gives "a".
            if (b < 16) {
                strbuf.append(StringDecoder.decode(new byte[]{}, ""));
            }
            strbuf.append(Integer.toString(b, 16));
        }
        return strbuf.toString();
    }

    // only the first 8 bytes of the raw key are used, shorter keys are zero padded
    private Key makeKey(byte[] rawKey) throws Exception {
        byte[] keyValue = new byte[8];
        for (int i = 0; i < rawKey.length && i < 8; i++) {
            keyValue[i] = rawKey[i];
        }
        Key key = new SecretKeySpec(keyValue, StringDecoder.decode(new byte[]{}, ""));
        return key;
    }


    private static String KEY = StringDecoder.decode(new byte[]{}, "");

    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    public StringCipher(String keyStr) throws Exception {
        Key key = makeKey(keyStr.getBytes());
        encryptCipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""));
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        decryptCipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""));
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    public byte[] decrypt(byte[] encryptData) throws Exception {
        // A Cipher keeps state between calls, so concurrent decrypts on one instance are
        // serialised on it.
        synchronized (decryptCipher) {
            byte[] data = decryptCipher.doFinal(encryptData);
            return data;
        }
    }


    public byte[] encrypt(byte[] normalData) throws Exception {
        return encryptCipher.doFinal(normalData);
    }

    public String encryptString(String src) throws Exception {
        byte[] data = encrypt(src.getBytes());
        return toHex(data);
    }

    /**
     * Any failure in hex parsing or decryption is printed and returned as an empty string instead
     * of being thrown.
     */
    public String decryptString(String src) throws Exception {
        try {
            byte[] data = fromHex(src);
            data = decrypt(data);
            return new String(data);
        } catch (Exception ex) {
            ex.printStackTrace();
            StringDecoder.decode(new byte[]{}, "");
            ex.getMessage();
            return "";
        }
    }


    /**
     * Each two characters are parsed in base 16 into one byte; for example, "ff" gives 255, which
     * is cast to -1. With an odd length, the last two-character slice runs past the end and
     * throws.
     */
    public static byte[] fromHex(String hex) throws Exception {
        byte[] bts = hex.getBytes();
        int len = bts.length;
        byte[] barray = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            String item = new String(bts, i, 2);
            barray[i / 2] = (byte) Integer.parseInt(item, 16);
        }
        return barray;
    }
}
