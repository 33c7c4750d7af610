// Not outside code: the stand-in backend's account-state check of the login screens (see StandInBackend).
package backend;

import org.json.JSONObject;

/**
 * GET /auth/user/account/state on the account host (api.orders.example; account), as
 * login.request.AccountApi.checkAccountState asks it before a code goes to a phone that is to be
 * bound: HMAC-signed like PayRoutes (else 401). Answers {"code", "msg", "data": {"registered"}},
 * true when AccountRoutes keeps an account for that phone.
 */
public final class LoginRoutes implements StandInBackend.Routes {

    private StandInBackend backend;

    @Override
    public void register(StandInBackend backend) {
        this.backend = backend;
        for (String host : new String[]{"api.orders.example", "sandbox-api.orders.example"}) {
            backend.on("GET", host, "/auth/user/account/state", this::accountState);
        }
    }

    private StandInBackend.Reply accountState(StandInBackend.Call call) throws Exception {
        if (!PayRoutes.signed(call)) {
            return StandInBackend.Reply.json(401, new JSONObject().put("code", 401).put("msg", "签名错误").toString());
        }
        AccountRoutes accounts = backend.area(AccountRoutes.class);
        boolean registered;
        synchronized (accounts) {
            registered = accounts.accounts.containsKey(call.param("account"));
        }
        JSONObject data = new JSONObject().put("registered", registered);
        return StandInBackend.Reply.ok(new JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString());
    }
}
