package app.live.pay;


import app.http.callback.JsonCallback;
import omg.xingzuo.liba_live.bean.LiveUserIngotsBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Passes the ingots payload to the callback from both onSuccess and onError. A null response gives null.
 */
public final class IngotsCallback extends JsonCallback<LiveUserIngotsBean> {
    public final Function1<? super LiveUserIngotsBean, Unit> callback;

    public IngotsCallback(Function1<? super LiveUserIngotsBean, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<LiveUserIngotsBean> apiResponse) {
        this.callback.invoke(apiResponse != null ? apiResponse.body() : null);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<LiveUserIngotsBean> apiResponse) {
        // super.onError runs before the callback is invoked.
        super.onError(apiResponse);
        this.callback.invoke(apiResponse != null ? apiResponse.body() : null);
    }
}
