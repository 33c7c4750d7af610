/*
 * Click handler that shows loading on MyPresenter's RecordDetailView and sends productId through
 * HttpApi.instance.deleteStar. An anonymous StringCallback handles the reply. Code "200" calls
 * showRecordText with the same productId, any other code toasts the response "msg", and missing or
 * malformed bodies toast the error_json string. Its onFinish hides the loading shown at the start
 * of onClick.
 */
package app.presenter.callback;

import android.view.View;

import app.presenter.view.RecordDetailView;
import app.login2.HttpApi;
import app.constellation2.ConstellationApp;
import kotlin.jvm.internal.Intrinsics;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;

import org.json.JSONObject;

public final class VipClickListener implements View.OnClickListener {
    public final MyPresenter p;
    /**
     * Sent with the request and passed again to showRecordText, so the view learns which product
     * the success refers to.
     */
    public final String productId;

    @Override
    public final void onClick(View v) {
        RecordDetailView recordDetailView = p.view;
        if (recordDetailView != null) {
            // Loading is shown before the request starts; the anonymous callback's onFinish is
            // what hides it.
            recordDetailView.showLoading(null);
        }
        HttpApi.instance.deleteStar(productId, new StringCallback() {
            public void onError(ApiResponse<String> response) {
                super.onError(response);
                RecordDetailView view = p.view;
                if (view != null) {
                    ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
                    view.showToast(errorInfo.message);
                }
            }

            public void onSuccess(ApiResponse<String> response) {
                String str;
                if (response != null && (str = response.body) != null) {
                    try {
                        JSONObject json = new JSONObject(str);
                        // A missing "code" key makes getString throw, which leads to the
                        // error_json toast rather than the "msg" branch.
                        if (Intrinsics.areEqual(json.getString("code"), "200")) {
                            RecordDetailView view3 = p.view;
                            if (view3 != null) {
                                view3.showRecordText(productId);
                                return;
                            }
                            return;
                        }
                        RecordDetailView view4 = p.view;
                        if (view4 != null) {
                            view4.showToast(json.getString("msg"));
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                RecordDetailView view5 = p.view;
                if (view5 != null) {
                    view5.showToast(ConstellationApp.getInstance().getResources().getString(
                            R.string.constellation_error_json));
                }
            }

            public void onFinish() {
                RecordDetailView view2 = p.view;
                if (view2 != null) {
                    view2.dismissLoading();
                }
            }
        });

    }

    /**
     * @param productType 未使用
     */
    public VipClickListener(final MyPresenter p, final String productType, final String productId) {
        // productType is accepted but not stored, so only p and productId affect the request.
        super();
        this.p = p;
        this.productId = productId;
    }
}
