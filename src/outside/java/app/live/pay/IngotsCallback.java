package app.live.pay;

import omg.xingzuo.liba_live.bean.LiveUserIngotsBean;
import z.Unit;
import z.s.b.Function1;

/**
 * Passes the ingots payload to the callback from both c and b. A null response gives null.
 */
public final class IngotsCallback extends x.s.a.d.e<LiveUserIngotsBean> {
    public final Function1<? super LiveUserIngotsBean, Unit> callback;

    public IngotsCallback(Function1<? super LiveUserIngotsBean, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void c(x.s.a.i.a<LiveUserIngotsBean> apiResponse) {
        this.callback.invoke(apiResponse != null ? apiResponse.a : null);
    }

    @Override
    public void b(x.s.a.i.a<LiveUserIngotsBean> apiResponse) {
        // super.b runs before the callback is invoked.
        super.b(apiResponse);
        this.callback.invoke(apiResponse != null ? apiResponse.a : null);
    }
}
