/*
 * Encrypts JSON with AES/ECB/PKCS5Padding under the key read from the app properties, encodes it
 * as Base64 without line breaks, and checks that CommonUtils.decryptAes returns the same text.
 * Data encrypted under any other key must make decryptAes throw.
 */
package app.util2;

import static org.junit.Assert.*;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The "data" field of the fortune answers is opened with the key of assets/app.properties. */
@RunWith(RobolectricTestRunner.class)
public class DecryptAesTest {

    @Test
    public void dataEncryptedWithTheConfiguredKeyIsRead() throws Exception {
        String key = CommonUtils.readAppProperty(RuntimeEnvironment.getApplication(), "DATA_AES_KEY");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are used directly as the AES key, so the property must be 16, 24
        // or 32 bytes long.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        String json = "{\"star\":\"白羊座\",\"score\":88}";
        // NO_WRAP keeps the Base64 on one line, free of line breaks.
        String data = Base64.encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

        assertEquals(json, CommonUtils.decryptAes(data));
    }

    @Test(expected = Exception.class)
    public void dataUnderAnotherKeyFails() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // This 16-character string yields a 128-bit key, so encryption succeeds and only the
        // decryption step can throw.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("another-key-0016".getBytes(StandardCharsets.UTF_8), "AES"));
        String data = Base64.encodeToString(cipher.doFinal("{\"a\":1}".getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

        CommonUtils.decryptAes(data);
    }
}
