/*
 * Gives the process one authenticated-encryption helper that turns strings into Base64 ciphertext
 * and back. The constructor registers Tink's AEAD types and calls KeyStoreUtil so the master key
 * exists. It then builds an Aead through a builder chain that gets the context, two names built
 * from the package name, and the master key alias. getInstance creates the helper once under a
 * class lock, and encrypt and decrypt share its single Aead.
 */
package crypto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.subtle.Base64;

import strings.StringDecoder;

@RequiresApi(api = Build.VERSION_CODES.M)
public class AeadCipher {
    private final Aead aead;
    private final String packageName;
    private static String PREF_FILE = "";
    private static String KEYSET_ALIAS = "";
    static {
        PREF_FILE = StringDecoder.decode(new byte[]{}, "");
        KEYSET_ALIAS = StringDecoder.decode(new byte[]{}, "");
    }


    private AeadCipher(Context context) throws GeneralSecurityException, IOException {
        AeadConfig.register();
        packageName = context.getPackageName();
        @SuppressWarnings("deprecation")
        String masterKeyUri = KeyStoreUtil.ensureKeyExists(KeyStoreUtil.DEFAULT_KEY_SPEC);
        aead = new s4.a.b()
                .a(c.b.c.b())
                .a(context, StringDecoder.decode(new byte[]{}, "") + context.getPackageName(),
                        StringDecoder.decode(new byte[]{}, "") + context.getPackageName())
                .a(StringDecoder.decode(new byte[]{}, "") + masterKeyUri)
                .a()
                .a()
                .a(Aead.class);
    }

    private static AeadCipher instance;

    /**
     * Created on the first call; later calls return the same instance and ignore their Context
     * argument.
     */
    public static synchronized AeadCipher getInstance(Context context) throws GeneralSecurityException, IOException {
        if (instance == null) {
            instance = new AeadCipher(context);
        }
        return instance;
    }

    public String encrypt(String plainText, String associatedData) throws GeneralSecurityException {
        // Empty or null associated data is passed as null. Ciphertext made with some associated
        // data decrypts only with that same data, and with null only when the data is empty again.
        byte[] encrypted = aead.encrypt(plainText.getBytes(StandardCharsets.UTF_8), TextUtils.isEmpty(associatedData) ? null : associatedData.getBytes(StandardCharsets.UTF_8));
        return Base64.encode(encrypted);
    }

    public String decrypt(String cipherText, String associatedData) throws GeneralSecurityException {
        byte[] decrypted = Base64.decode(cipherText, 0);
        // aead.decrypt throws GeneralSecurityException when the ciphertext was altered or the
        // associated data differs, so no partial text is returned.
        return StandardCharsets.UTF_8.decode(ByteBuffer.wrap(aead.decrypt(decrypted, TextUtils.isEmpty(associatedData ) ? null : associatedData.getBytes(StandardCharsets.UTF_8)))).toString();
    }
}
