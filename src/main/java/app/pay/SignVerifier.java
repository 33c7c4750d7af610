package app.pay;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import app.constellation2.ConstellationApp;
import app.util2.CommonUtils;
import common.util.log.LogUtil;

/**
 * Checks the server's signature (SHA1withRSA, Base64) over a legacy pay answer's content with the
 * pay server's public key, PAY_RSA_PUBLIC_KEY of assets/app.properties (Base64 X.509). Without
 * the key, or with a signature that does not match, the content is not trusted.
 */
public final class SignVerifier {

    private SignVerifier() {
    }

    public static boolean verifySignature(String content, String sign) {
        String key = CommonUtils.readAppProperty(ConstellationApp.getInstance(), "PAY_RSA_PUBLIC_KEY");
        if (TextUtils.isEmpty(key) || content == null || TextUtils.isEmpty(sign)) {
            return false;
        }
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            LogUtil.error("SignVerifier", "signature check failed: " + e);
            return false;
        }
    }
}
