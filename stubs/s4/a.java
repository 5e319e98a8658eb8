// Stand-in for Tink's Android keyset manager behind the obfuscated name s4.a: a keyset kept in prefs, wrapped by an AndroidKeyStore key, over the served Tink jar.
package s4;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.RegistryConfiguration;
import com.google.crypto.tink.TinkProtoKeysetFormat;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Opens the keyset stored Base64-encoded under the builder's keyset name in a private prefs file
 * and decrypts it with the AndroidKeyStore master key, or generates one from the template and
 * commits it encrypted, throwing IOException if the commit fails. The builder's context, names and
 * master key URI must be set before its a(); the template is needed only when nothing is stored
 * yet.
 */
public final class a {
    private static final String KEYSTORE_URI_PREFIX = "android-keystore://";
    private static final byte[] NO_DATA = new byte[0];

    private final KeysetHandle keyset;

    private a(b builder) throws GeneralSecurityException, IOException {
        SharedPreferences prefs = builder.context.getSharedPreferences(builder.prefFile, Context.MODE_PRIVATE);
        Aead masterKey = new MasterKey(builder.masterKeyUri);
        String stored = prefs.getString(builder.keysetName, null);
        if (stored != null) {
            keyset = TinkProtoKeysetFormat.parseEncryptedKeyset(Base64.decode(stored, Base64.NO_WRAP), masterKey, NO_DATA);
        } else {
            keyset = KeysetHandle.generateNew(builder.template);
            byte[] wrapped = TinkProtoKeysetFormat.serializeEncryptedKeyset(keyset, masterKey, NO_DATA);
            if (!prefs.edit().putString(builder.keysetName, Base64.encodeToString(wrapped, Base64.NO_WRAP)).commit()) {
                throw new IOException("keyset not saved");
            }
        }
    }

    /** The keyset. */
    public Handle a() {
        return new Handle(keyset);
    }

    /** The builder: key template, prefs keyset name and file, master key URI. */
    public static final class b {
        private KeyTemplate template;
        private Context context;
        private String keysetName;
        private String prefFile;
        private String masterKeyUri;

        public b a(KeyTemplate template) {
            this.template = template;
            return this;
        }

        public b a(Context context, String keysetName, String prefFile) {
            this.context = context;
            this.keysetName = keysetName;
            this.prefFile = prefFile;
            return this;
        }

        public b a(String masterKeyUri) {
            this.masterKeyUri = masterKeyUri;
            return this;
        }

        /** Reads the keyset from prefs, or makes and saves a new one. */
        public s4.a a() throws GeneralSecurityException, IOException {
            return new s4.a(this);
        }
    }

    /** A keyset, giving its primitive. */
    public static final class Handle {
        private final KeysetHandle keyset;

        Handle(KeysetHandle keyset) {
            this.keyset = keyset;
        }

        public <P> P a(Class<P> type) throws GeneralSecurityException {
            return keyset.getPrimitive(RegistryConfiguration.get(), type);
        }
    }

    /** AES-GCM under the AndroidKeyStore key that the URI names; the 12-byte IV leads the text. */
    private static final class MasterKey implements Aead {
        private final SecretKey key;

        MasterKey(String uri) throws GeneralSecurityException, IOException {
            String alias = uri.startsWith(KEYSTORE_URI_PREFIX) ? uri.substring(KEYSTORE_URI_PREFIX.length()) : uri;
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            key = (SecretKey) keyStore.getKey(alias, null);
            // A missing alias throws here, whereas Tink's Android keyset manager generates the
            // master key when it does not exist yet.
            if (key == null) {
                throw new KeyStoreException("no master key " + alias);
            }
        }

        @Override
        public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            cipher.updateAAD(associatedData);
            byte[] iv = cipher.getIV();
            byte[] body = cipher.doFinal(plaintext);
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        }

        @Override
        public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
            if (ciphertext.length < 12) {
                throw new GeneralSecurityException("text too short");
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, ciphertext, 0, 12));
            cipher.updateAAD(associatedData);
            return cipher.doFinal(ciphertext, 12, ciphertext.length - 12);
        }
    }
}
