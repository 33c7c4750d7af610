/*
 * Parses a monthly fortune reply, stores its data on the presenter and shows it in
 * MonthFortuneView, or shows an error toast. The body is raw JSON whose "data" field holds another
 * JSON string, which Gson turns into MonthFortuneBean. That bean's own data is the
 * MonthFortuneDataX the view displays. onFinish hides loading after every outcome, so the other
 * methods never do.
 */
package app.presenter.callback;

import app.presenter.view.MonthFortuneView;
import app.constellation2.ConstellationApp;
import com.talvavan.pay.http.GsonUtils;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MonthFortuneBean;
import omg.xingzuo.liba_core.bean.MonthFortuneDataX;
import omg.xingzuo.liba_core.mvp.presenter.MonthFortunePresenter;
import org.json.JSONObject;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
public final class MonthFortuneCallback extends StringCallback {
    public final MonthFortunePresenter presenter;


    @Override
    public void onCacheSuccess(ApiResponse<String> response) {
        // A cached reply goes through onSuccess, so it updates fortuneData and the view exactly as
        // a fresh reply would.
        onSuccess(response);
    }

    @Override
    public void onError(ApiResponse<String> response) {
        super.onError(response);
        MonthFortuneView monthFortuneView = presenter.view;
        if (monthFortuneView != null) {
            int resId = R.string.constellation_format_error_data;
            // The error text is a format string filled with the ErrorParser message.
            Object[] objArr = {ErrorParser.getErrorInfo(response).message};
            // For example, an ErrorParser message "timeout" fills the single placeholder of
            // constellation_format_error_data.
            String string = ConstellationApp.getInstance().getString(resId, objArr);
            monthFortuneView.showToast(string);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        String body;
        MonthFortuneBean monthFortuneBean;
        // A null response or body does nothing here: no toast is shown, and only onFinish hides
        // loading.
        if (!(response == null || (body = response.body) == null)) {
            try {
                // The fortune bean is nested as a JSON string under "data".
                MonthFortuneBean monthFortuneBeanFromJson = GsonUtils.fromJson(new JSONObject(body).getString("data"), MonthFortuneBean.class);
                if (monthFortuneBeanFromJson != null) {
                    monthFortuneBean = monthFortuneBeanFromJson;
                    MonthFortuneDataX data = monthFortuneBeanFromJson.getData();
                    if (data != null) {
                        // fortuneData is stored before the view is checked, so the presenter keeps
                        // the data even with no view attached.
                        presenter.fortuneData = data;
                        MonthFortuneView view = presenter.view;
                        if (view != null) {
                            view.showMonthFortune(data);
                            return;
                        }
                    }
                } else {
                    monthFortuneBean = monthFortuneBeanFromJson;
                }
                // Reached when the bean or its data is null, or when data exists but no view is
                // attached; in that last case the view is null and nothing shows.
                MonthFortuneView monthFortuneView = presenter.view;
                if (monthFortuneView != null) {
                    int resId = R.string.constellation_format_error_data;
                    Object[] objArr = new Object[1];
                    // For example, a bean with msg "busy" and no data yields the error format
                    // filled with "busy"; a null bean fills the placeholder with null.
                    objArr[0] = monthFortuneBean != null ? monthFortuneBean.getMsg() : null;
                    String string = ConstellationApp.getInstance().getString(resId, objArr);
                    monthFortuneView.showToast(string);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MonthFortuneView monthFortuneView2 = presenter.view;
                if (monthFortuneView2 != null) {
                    ConstellationApp constellationApp2 = ConstellationApp.getInstance();
                    String string2 = constellationApp2.getResources().getString(R.string.constellation_error_json);
                    monthFortuneView2.showToast(string2);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        MonthFortuneView monthFortuneView = presenter.view;
        if (monthFortuneView != null) {
            monthFortuneView.dismissLoading();
        }
    }

    public MonthFortuneCallback(MonthFortunePresenter monthFortunePresenter) {
        super();
        this.presenter = monthFortunePresenter;
    }
}
