// Stand-in for Tink's AeadConfig behind the obfuscated name o4.a: hands on to the served Tink jar.
package o4;

import com.google.crypto.tink.aead.AeadConfig;

import java.security.GeneralSecurityException;

public final class a {
    private a() {
    }

    /** Registers Tink's AEAD key types. */
    public static void b() throws GeneralSecurityException {
        AeadConfig.register();
    }
}
