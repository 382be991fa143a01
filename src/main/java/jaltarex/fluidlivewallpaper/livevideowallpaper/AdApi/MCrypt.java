package jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi;

import androidx.annotation.Keep;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The config reply's cipher: the reply is hex text of AES (CBC, PKCS5 padding) with the app's key
 * and IV.
 */
@Keep
public class MCrypt {
    /**
     * Both strings are 16 ASCII characters, so their UTF-8 bytes are 16 long. That gives an
     * AES-128 key and the 16-byte IV that CBC needs.
     */
    public static final String KEY = "fluidwallpaper16";
    public static final String IV = "livevideo16bytes";

    /**
     * Returns the decrypted bytes of the hex text; throws on text that is not hex or not this
     * cipher's.
     */
    public byte[] decrypt(String hex) throws Exception {
        // Two hex digits make one byte, and an odd final digit is dropped. For example, "0aff"
        // gives {0x0a, (byte) 0xff}, which is {10, -1}.
        byte[] encrypted = new byte[hex.length() / 2];
        for (int i = 0; i < encrypted.length; i++) {
            encrypted[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        // The padding is checked here, so a wrong key or damaged text throws instead of returning
        // bytes.
        return cipher.doFinal(encrypted);
    }
}
