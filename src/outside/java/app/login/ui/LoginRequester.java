/*
 * Builds a login token after a carrier callback. onOperatorResult maps the operator to a carrier
 * code and calls fetchToken. fetchToken packs stored app and device identifiers plus the carrier
 * tokens into JSON, encrypts it with CipherUtil key material, Base64-encodes it and prefixes it
 * with "A" and the carrier code. When asked, it finishes the authorization activity whether the
 * build succeeds or fails; a failure is also logged and reported with code 1014.
 */
package app.login.ui;

import android.os.SystemClock;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.sdk.base.api.ToolUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.crypto.CipherUtil;
import common.util.log.LogUtil;
import app.login.util.PrefUtil;

/*处理闪验登录流程，组装并加密token参数*/
public class LoginRequester {

    public static volatile LoginRequester mInstance;

    /*function: 组装并加密token参数，按需关闭授权页*/
    public final void fetchToken(final String currentCarrier, final String initialAuthCode, final String tempTokenParam, final String tokenParam, final boolean closePage, final long carrierCallTime, final long fetchTokenStartTime) {
        SystemClock.uptimeMillis();
        try {
            String appId = PrefUtil.getString(null, "appId", "");
            String rngKey = PrefUtil.getString(null, "accountFlag", "");
            JSONObject com = new JSONObject();
            com.put("ap", appId);
            com.put("tk", tempTokenParam);
            com.put("au", tokenParam);
            com.put("dd", PrefUtil.getString(null, "DID", ""));
            com.put("ud", PrefUtil.getString(null, "uuid", ""));
            com.put("vs", "2.3.1.6");
            com.put("tp", "0");
            // Only carrier code "2", which onOperatorResult sets for CUCC, adds the nlt field.
            if ("2".equals(currentCarrier)) {
                com.put("nlt", "1");
            }
            // 前16位为密钥，其余为向量
            String keyMaterial = CipherUtil.getKeyMaterial(null);
            byte[] encrypted = CipherUtil.encrypt(com.toString().getBytes("utf-8"), keyMaterial.substring(0, 16), keyMaterial.substring(16));
            // Flags 11 are URL_SAFE (8) + NO_WRAP (2) + NO_PADDING (1): '-' and '_' replace '+'
            // and '/', with no line breaks and no '=' padding.
            String str = Base64.encodeToString(encrypted, 11);
            JSONObject result = new JSONObject();
            // When accountFlag is "1", appId goes between the carrier code and the dash: carrier
            // "3" with appId X gives "A3X-<data>", otherwise "A3-<data>".
            if (PrefUtil.isNotEmpty(rngKey) && "1".equals(rngKey)) {
                result.put("token", new StringBuilder().append("A").append(currentCarrier).append(appId).append("-").append(str).toString());
            } else {
                result.put("token", "A" + currentCarrier + "-" + str);
            }
            if (closePage) {
                closeLoginPage();
            }
            result.toString();
            PrefUtil.putLong(null, "timeend", 0L);
            LoginResultManager.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // The page is closed on failure too, so a close request is honored whatever the
            // outcome.
            if (closePage) {
                closeLoginPage();
            }
            LogUtil.error("ExceptionShanYanTask", new StringBuilder().append("getMobileNum--Exception_e=").append(e.toString()).toString());
            LoginResultManager.getInstance();
            PrefUtil.reportError(1014, e.getClass().getSimpleName(), new StringBuilder().append("getMobileNum--Exception_e=").append(e.toString()).toString());
            e.getClass().getSimpleName();
        }
    }

    /**
     * CUCC clears the SDK tool cache and maps to "2"; every other operator maps to "3". The raw
     * operator name is passed on as initialAuthCode.
     */
    public void onOperatorResult(String operator, String tempToken, String token, boolean isFinish, long carrierCallTime, long fetchTokenStartTime) {
        LogUtil.debug("ProcessShanYanLogger", "_getOneKeyLoginStatus_isFinish=" + isFinish);
        String carrierCode;
        if ("CUCC".equals(operator)) {
            ToolUtils.clearCache(null);
            carrierCode = "2";
        } else {
            carrierCode = "3";
        }

        fetchToken(carrierCode, operator, tempToken, token, isFinish, carrierCallTime, fetchTokenStartTime);
    }

    /**
     * Finishes the one-key activity through its static weak reference and does nothing if the
     * reference or its activity is gone.
     */
    public final void closeLoginPage() {
        WeakReference<ShanYanOneKeyActivity> reference = ShanYanOneKeyActivity.M;
        if (reference != null && reference.get() != null) {
            ShanYanOneKeyActivity.M.get().finish();
        }
    }
}
