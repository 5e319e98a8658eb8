/*
 * Checks that both ciphers fail in a known way under Robolectric. AeadCipher.getInstance throws a
 * LinkageError. SecretKeyCipher returns null instead of throwing, both when encrypting with a
 * 16-character key and when decrypting input that is not Base64.
 */
package crypto;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void aeadStopsAtItsHiddenKeyAlias() {
        Context context = RuntimeEnvironment.getApplication();
        // KeyStoreUtil builds its key spec with the hidden alias "", which KeyGenParameterSpec refuses
        assertThrows(LinkageError.class, () -> AeadCipher.getInstance(context));
    }

    @Test
    public void secretKeyCipherGivesNullUnderTheHiddenCharsetAndForBadInput() {
        // Null even with a well-formed 16-character key, not only for the bad inputs below.
        assertNull(SecretKeyCipher.encrypt("hello", "0123456789abcdef"));
        assertNull(SecretKeyCipher.encrypt("hello", ""));
        assertNull(SecretKeyCipher.decrypt("not base64 !", "0123456789abcdef"));
    }
}
