package app.live.pay;

import com.talvavan.pay.model.ResultModel;

import pay.ui.ResultCallback;
import kotlin.jvm.functions.Function1;

public final class ResultListCallback<T> implements ResultCallback<ResultModel<T>> {
    public final Function1 callback;

    public ResultListCallback(Function1 callback) {
        this.callback = callback;
    }

    /**
     * Passes the list on, or null when the result or its list is missing.
     */
    @Override
    public void onResult(ResultModel<T> resultModel) {
        if (resultModel == null || resultModel.getList() == null) {
            this.callback.invoke(null);
        } else {
            this.callback.invoke(resultModel.getList());
        }
    }
}
