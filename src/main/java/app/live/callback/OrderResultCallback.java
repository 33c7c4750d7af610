/*
 * Adapts a payment-library result into a three-argument callback. A non-null ResultModel passes
 * its list and meta with a null error; a null result passes two nulls and the fixed failure text.
 */
package app.live.callback;

import com.talvavan.pay.model.ResultModel;

import omg.xingzuo.liba_live.presenter.LiveOrderPresenter;

import pay.ui.ResultCallback;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class OrderResultCallback<T> implements ResultCallback {
    private static final String ERROR_MSG = "请求失败";
    public final LiveOrderPresenter presenter;
    public final Function3<List<T>, ResultModel.MetaModel, String, Unit> callback;

    @Override
    public void onResult(Object obj) {
        // The cast throws ClassCastException for any other type, while a null obj reaches the else
        // branch.
        ResultModel model = (ResultModel) obj;
        if (model != null) {
            this.callback.invoke(model.getList(), model.getMeta(), null);
        } else {
            this.callback.invoke(null, null, ERROR_MSG);
        }
    }

    public OrderResultCallback(LiveOrderPresenter liveOrderPresenter, Function3<List<T>, ResultModel.MetaModel, String, Unit> qVar) {
        this.presenter = liveOrderPresenter;
        this.callback = qVar;
    }
}
