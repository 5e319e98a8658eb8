/*
 * Encrypts strings with a symmetric key made from a text password: the password is cut or padded,
 * turned into bytes, and passed to a Cipher, and ciphertext travels as Base64. Both methods catch
 * their exceptions and return null on failure, so callers must check for null.
 */
package crypto;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.crypto.tink.subtle.Base64;

import strings.StringDecoder;

/**
 * 对称加密工具类
 */

public class SecretKeyCipher {

    /**
     * <p>
     * 解密
     * </p>
     *
     * @param encryptStr 待解密的密文
     * @param decryptKey 解密密钥, 不足16位补齐, 超过16位截断
     * @return 解密后的string, 失败时为null
     */
    public static String decrypt(String encryptStr, String decryptKey) {
        try {
            // A null key throws here and the outer catch returns null. Keys longer than 16
            // characters keep their first 16; shorter ones get a fixed string appended once for
            // each missing character, so a 10-character key gets 6 appends.
            int len =  decryptKey.length();
            if(len != 16) {
                if(len > 16) {
                    decryptKey = decryptKey.substring(0, 16);
                }else if(len < 16) {
                    int differ = 16 - len;
                    for(int i = 0; i < differ; i++) {
                        decryptKey += StringDecoder.decode(new byte[]{}, "");
                    }
                }
            }
            byte[] decryptBytes = decryptKey.getBytes(StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec secretKeySpec = new SecretKeySpec(decryptBytes, StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
           byte[] binary = Base64.decode(encryptStr);
           // Failures in doFinal, such as a wrong key or corrupt input, are printed, and the
           // method falls through to return null.
           try {
               byte[] decryptString = cipher.doFinal(binary);
               return new String(decryptString, StringDecoder.decode(new byte[]{}, ""));
           }
           catch (Exception e) {
               System.out.println(e.toString());
           }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String encrypt(String encryptStr, String encryptKey) {
        try {
            // Unlike decrypt, an empty or null key is rejected up front and gives null.
            if(TextUtils.isEmpty(encryptKey)) {
                System.out.print(StringDecoder.decode(new byte[]{}, ""));
                return null;
            }
            int len =  encryptKey.length();
            // The key is shaped the same way as in decrypt, so one password works for both
            // directions.
            if(len != 16) {
                if(len > 16) {
                    encryptKey = encryptKey.substring(0, 16);
                }else if(len < 16) {
                    int differ = 16 - len;
                    for(int i = 0; i < differ; i++) {
                        encryptKey += StringDecoder.decode(new byte[]{}, "");
                    }
                }
            }
            byte[] rawKey = encryptKey.getBytes(StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] encryptByte = cipher.doFinal(encryptStr.getBytes(StringDecoder.decode(new byte[]{}, "")));
            // Uses the same Tink Base64 codec that decrypt uses to decode, so output from one is
            // valid input to the other.
            return Base64.encode(encryptByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
