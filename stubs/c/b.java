// Stand-in for the AEAD key scheme behind the obfuscated name c.b: c is AES-256-GCM, its Tink template from the served jar.
package c;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeyTemplates;

import java.security.GeneralSecurityException;

public enum b {
    c;

    public KeyTemplate b() throws GeneralSecurityException {
        return KeyTemplates.get("AES256_GCM");
    }
}
