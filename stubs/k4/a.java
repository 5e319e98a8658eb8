// Stand-in for Tink's Aead primitive behind the obfuscated name k4.a (the s4.a stand-in hands it the served Tink jar's Aead).
package k4;

import java.security.GeneralSecurityException;

public interface a {
    /** Encrypts, binding the associated data (may be null). */
    byte[] a(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;

    /** Decrypts, refusing a text that was changed or bound to other associated data. */
    byte[] b(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException;
}
