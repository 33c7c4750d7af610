package sdk.core.web;

import common.util.log.LogUtil;
import oms.mmc.pay.MMCPayController;
import sdk.core.web.callback.PayWebCallback;

/**
 * Takes a pay screen's result for a web page: a paid product reloads the page, which then shows
 * what the server says was bought; a failed or cancelled payment leaves the page as it is.
 */
public class PayHandler {
    public static final String TAG = "PayHandler";

    public PayWebCallback callback;

    public void onPaySuccess(String productId, String serverId, MMCPayController.ServiceContent content) {
        LogUtil.debug(TAG, "paid: product " + productId + ", server " + serverId);
        if (callback != null) {
            callback.loadUrl();
        }
    }

    public void onPayFailed(String productId, String serverId, MMCPayController.ServiceContent content) {
        LogUtil.debug(TAG, "payment failed: product " + productId);
    }

    public void onPayCancel(String productId, String serverId, MMCPayController.ServiceContent content) {
        LogUtil.debug(TAG, "payment cancelled: product " + productId);
    }
}
