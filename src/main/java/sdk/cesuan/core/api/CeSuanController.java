package sdk.cesuan.core.api;

import pay.order.OrderApi;

/**
 * The operating-list service's settings: which host is asked (sandbox or live) and the HMAC
 * credentials its requests are signed with, those of the service's orders API (OrderApi, set at
 * startup from app.properties).
 */
public final class CeSuanController {

    public static final class Holder {
        public static final CeSuanController INSTANCE = new CeSuanController();
    }

    /** Whether the sandbox host is asked instead of the live one. */
    public boolean isSandbox;
    public String appKey = OrderApi.hmacUsername;
    public String appSecret = OrderApi.hmacSecret;

    private CeSuanController() {
    }
}
