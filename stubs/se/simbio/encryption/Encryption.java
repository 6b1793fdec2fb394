// Stand-in for the Encryption library (not served): the app's data format. The AES key comes from
// PBKDF2WithHmacSHA1 (1 iteration, 128 bits) over the Base64 text of the key's SHA-1, with the salt;
// AES/CBC/PKCS5Padding with the given iv; the cipher text travels as Base64. null on any failure.
// encryptOrNull is the inverse, used by the backend stand-in.
package se.simbio.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {
    private final String key;
    private final String salt;
    private final byte[] iv;

    private Encryption(String key, String salt, byte[] iv) {
        this.key = key;
        this.salt = salt;
        this.iv = iv;
    }

    public static Encryption getLowIteration(String key, String salt, byte[] iv) {
        return new Encryption(key, salt, iv);
    }

    public String decryptOrNull(String data) {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public String encryptOrNull(String data) {
        try {
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private Cipher cipher(int mode) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
        char[] keyChars = Base64.encodeToString(digest, Base64.NO_PADDING).toCharArray();
        PBEKeySpec spec = new PBEKeySpec(keyChars, salt.getBytes(StandardCharsets.UTF_8), 1, 128);
        byte[] aesKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
