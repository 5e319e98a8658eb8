/*
 * Builds and checks key-generation specs for a 256-bit symmetric key kept by a key-store provider.
 * ensureKeyExists checks a spec for the expected size, block mode, purposes and padding, generates
 * a key only when the spec's alias is missing, and returns that alias for callers such as
 * AeadCipher. The static block assigns fields in order, so keystoreProvider and the aliases are
 * set before DEFAULT_KEY_SPEC is built.
 */
package crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import strings.StringDecoder;

@RequiresApi(api = Build.VERSION_CODES.M)
public final class KeyStoreUtil {

    static final String DEFAULT_ALIAS;
    @NonNull
    public static final KeyGenParameterSpec DEFAULT_KEY_SPEC;

    private static String keystoreProvider = "";
    private static final int KEY_SIZE_BITS = 256;
    static String keyAlias = "";

    static {
        keystoreProvider = StringDecoder.decode(new byte[]{}, "");
        DEFAULT_ALIAS = StringDecoder.decode(new byte[]{}, "");
        keyAlias = StringDecoder.decode(new byte[]{}, "");
        DEFAULT_KEY_SPEC = buildKeySpec(StringDecoder.decode(new byte[]{}, ""));
    }



    @NonNull
    private static KeyGenParameterSpec getDefaultKeySpec() {
        return buildKeySpec(keyAlias);
    }

    @NonNull
    private static KeyGenParameterSpec buildKeySpec(@NonNull String name) {
        // The spec allows both encryption and decryption, with one block mode, one padding and
        // KEY_SIZE_BITS; validateSpec demands exactly these settings.
        return new KeyGenParameterSpec.Builder(name, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(StringDecoder.decode(new byte[]{}, ""))
                .setEncryptionPaddings(StringDecoder.decode(new byte[]{}, ""))
                .setKeySize(KEY_SIZE_BITS)
                .build();
    }

    /**
     * Checks run in order: key size, then block modes, then purposes, then paddings. The first
     * mismatch throws IllegalArgumentException, so a 128-bit spec fails on size before its modes
     * are looked at.
     */
    private static void validateSpec(KeyGenParameterSpec keySpec) {
        if (keySpec.getKeySize() != KEY_SIZE_BITS) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + keySpec.getKeySize()
                    + StringDecoder.decode(new byte[]{}, ""));
        } else {
            // Arrays.equals needs exactly one matching mode, so a spec that lists two modes is
            // rejected even if one of them matches.
            if (!Arrays.equals(keySpec.getBlockModes(), new String[]{StringDecoder.decode(new byte[]{}, "")})) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + Arrays.toString(keySpec.getBlockModes()));
            } else if (keySpec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + keySpec.getPurposes());
            } else if (!Arrays.equals(keySpec.getEncryptionPaddings(), new String[]{StringDecoder.decode(new byte[]{}, "")})) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + Arrays.toString(keySpec.getEncryptionPaddings()));
            }
        }
    }

    private static void generateKey(@NonNull KeyGenParameterSpec keyGenParameterSpec) throws GeneralSecurityException {
        // The key is created inside keystoreProvider from the spec; the SecretKey returned by
        // generateKey is not kept here.
        KeyGenerator keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, ""), keystoreProvider);
        keyGenerator.init(keyGenParameterSpec);
        keyGenerator.generateKey();
    }

    @SuppressWarnings("SameParameterValue")
    private static boolean keyExists(@NonNull String keystoreAlias)
            throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(keystoreProvider);
        // A null stream loads the provider's store without a file or password, which is needed
        // before containsAlias can be called.
        keyStore.load(null);
        return keyStore.containsAlias(keystoreAlias);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    public static String ensureKeyExists(
            @NonNull KeyGenParameterSpec desiredKeySpec)
            throws GeneralSecurityException, IOException {
        // Validation comes first, so a wrong spec throws before the key store is opened or a key
        // is made.
        validateSpec(desiredKeySpec);
        String alias = desiredKeySpec.getKeystoreAlias();
        // A key already stored under the alias is reused as is; its settings are not compared with
        // the spec.
        if (!keyExists(alias)) {
            generateKey(desiredKeySpec);
        }
        return desiredKeySpec.getKeystoreAlias();
    }
}
