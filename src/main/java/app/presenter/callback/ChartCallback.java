/*
 * Turns a chart response for MyPresenter into either a showRecordChart call on the presenter's
 * RecordDetailView or a toast. The body is JSON whose "data" string is passed through
 * CommonUtils.decryptAes and then parsed by Gson into an InterpretationChartBean. Cached responses
 * take the same path as network ones. Each branch reads presenter.view when it runs, so when the
 * view is null nothing is shown.
 */
package app.presenter.callback;

import com.talvavan.pay.http.GsonUtils;
import com.brivirel.liba_arouter_service.bean.InterpretationChartBean;

import app.presenter.view.RecordDetailView;
import app.util2.CommonUtils;
import app.constellation2.ConstellationApp;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;

import org.json.JSONObject;

/**
 * MyPresenter 获取解盘 回调
 */
public final class ChartCallback extends StringCallback {
    public final MyPresenter presenter;

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        RecordDetailView view = presenter.view;
        if (view != null) {
            // The toast text is ErrorParser's message for the failed response, not a string
            // resource.
            ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
            view.showToast(errorInfo.message);
        }
    }
    @Override
    public void onCacheSuccess(ApiResponse<String> response) {
        // Forwarding sends a cached body through the same decrypt, parse and fallback steps as a
        // fresh one.
        onSuccess(response);
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (response == null) return;
        String body = response.body;
        if (body == null) return;

        try {
            JSONObject jSONObject = new JSONObject(body);
            // Throws if the body is not a JSON object or has no "data" key; the catch below turns
            // that into the error_json toast.
            InterpretationChartBean chartBean = GsonUtils.fromJson(CommonUtils.decryptAes(jSONObject.getString("data")), InterpretationChartBean.class);
            if (chartBean != null) {
                // 已把结果交给页面时直接结束
                boolean handled = false;
                RecordDetailView view = presenter.view;
                if (view != null) {
                    view.showRecordChart(chartBean);
                    handled = true;
                }
                if (handled) {
                    return;
                }
            }
            // Reached when the bean is null, or when it was non-null but the view was null, in
            // which case this check also fails and nothing is shown.
            RecordDetailView view = presenter.view;
            if (view != null) {
                String resourceString =
                        ConstellationApp.getInstance().getResources().getString(
                                R.string.constellation_error_json);
                view.showToast(resourceString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RecordDetailView view = presenter.view;
            if (view != null) {
                String resourceString =
                        ConstellationApp.getInstance().getResources().getString(
                                R.string.constellation_error_json);
                view.showToast(resourceString);

            }

        }
    }

    /**
     * @param presenter 把所需要的参数传递进来
     */
    public ChartCallback(final MyPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
