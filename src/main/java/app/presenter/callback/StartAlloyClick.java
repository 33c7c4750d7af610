/*
 * Click handler that starts a star alloy for one chosen star. It logs an analytics event, closes
 * the presenter's dialog, shows loading, and then sends a GET request for that star's id. The
 * request carries default headers, HMAC headers built for the synastry path, and token headers.
 * Its reply goes to a result callback on the same presenter, which also hides the loading.
 */
package app.presenter.callback;

import android.app.Dialog;
import android.view.View;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import omg.xingzuo.liba_core.bean.StarAlloyData;
import omg.xingzuo.liba_core.mvp.presenter.StarAlloyPresenter;
import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.login2.HttpApi;
import app.presenter.view.StarAlloyView;
import app.support.AnalyticsHelper;
import app.support2.AppHelpers;
import lib.core.util.ViewClickListener;
import pay.order.OrderApi;

public final class StartAlloyClick extends ViewClickListener {
    public final StarAlloyPresenter presenter;
    public final StarAlloyData starAlloyData;

    public StartAlloyClick(StarAlloyPresenter starAlloyPresenter, StarAlloyData starAlloyData) {
        this.presenter = starAlloyPresenter;
        this.starAlloyData = starAlloyData;
    }

    @Override
    public void onViewClick(View view) {
        AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "v107_star_alloy_page_start_alloy：明星合盘页-开启合盘", "明星合盘页-开启合盘");
        Dialog dialog = this.presenter.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        StarAlloyView starAlloyView = this.presenter.view;
        if (starAlloyView != null) {
            starAlloyView.showLoading(null);
        }
        StarAlloyPresenter starAlloyPresenter = this.presenter;
        // The star id is sent as a string query parameter named star_id.
        String valueOf = String.valueOf(this.starAlloyData.getId());
        HttpApi httpApi = HttpApi.instance;
        StarAlloyResultCallback starAlloyResultCallback = new StarAlloyResultCallback(starAlloyPresenter);
        // The URL is the base URL plus the synastry path, and the same path is passed to the HMAC
        // header builder below.
        String str = ApiConfig.API_XZ_BASE_URL + ApiConfig.synastryStarPath;
        GetRequest getRequest = new GetRequest<>(str);
        // Headers are added in three steps: the defaults here, then the HMAC headers, then the
        // token headers.
        Request request = (GetRequest) getRequest.headers(httpApi.defaultHeaders());
        String requestInfo = AppHelpers.getMethodName(getRequest, "request");
        ((GetRequest) ((GetRequest) ((GetRequest) request.headers(OrderApi.buildHmacHeaders(null, requestInfo, ApiConfig.synastryStarPath))).headers(httpApi.tokenHeaders()))
                .params("star_id", valueOf, new boolean[0])).execute(starAlloyResultCallback);
    }
}
