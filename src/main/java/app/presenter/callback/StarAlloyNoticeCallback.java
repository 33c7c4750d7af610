/*
 * Parses the star-alloy notice reply and routes it to the presenter's view. Code 200 with a notice
 * list shows the list, any other code toasts the server's message, and a request error toasts the
 * parsed error. The remaining cases fall back to a generic JSON-error toast: a null response, a
 * null body, a null parse result, or code 200 without data.
 */
package app.presenter.callback;

import com.talvavan.pay.http.GsonUtils;

import java.util.List;

import kotlin.Unit;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.StarAlloyNoticeBean;
import omg.xingzuo.liba_core.bean.StarAlloyNoticeData;
import omg.xingzuo.liba_core.mvp.presenter.StarAlloyPresenter;
import app.constellation2.ConstellationApp;
import app.presenter.view.StarAlloyView;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

public final class StarAlloyNoticeCallback extends StringCallback {
    public final StarAlloyPresenter presenter;

    public StarAlloyNoticeCallback(StarAlloyPresenter starAlloyPresenter) {
        this.presenter = starAlloyPresenter;
    }

    @Override
    public void onError(ApiResponse<String> apiResponse) {
        super.onError(apiResponse);
        StarAlloyView starAlloyView = this.presenter.view;
        if (starAlloyView != null) {
            ErrorParser.ErrorInfo parse = ErrorParser.getErrorInfo(apiResponse);
            starAlloyView.showToast(parse.message);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {
        String str;
        if (apiResponse != null && (str = apiResponse.body) != null) {
            // A null parse result skips the branches below and goes straight to the JSON-error
            // fallback.
            StarAlloyNoticeBean starAlloyNoticeBean = GsonUtils.fromJson(str, StarAlloyNoticeBean.class);
            if (starAlloyNoticeBean != null) {
                // Set once the notices or the server message have been shown.
                Unit handled = null;
                // For example, code 200 with a null data list leaves handled null, so control
                // drops to the JSON-error toast at the end.
                if (starAlloyNoticeBean.getCode() == 200) {
                    List<StarAlloyNoticeData> data = starAlloyNoticeBean.getData();
                    if (data != null) {
                        StarAlloyView noticeView = this.presenter.view;
                        if (noticeView != null) {
                            noticeView.showAlloyNotices(data);
                            handled = Unit.INSTANCE;
                        }
                    }
                } else {
                    StarAlloyView messageView = this.presenter.view;
                    if (messageView != null) {
                        messageView.showToast(starAlloyNoticeBean.getMsg());
                        handled = Unit.INSTANCE;
                    }
                }
                // The method returns early only when something was actually shown. With no view
                // attached, handled stays null, and the fallback then finds the view missing too,
                // so nothing appears.
                if (handled != null) {
                    return;
                }
            }
        }
        StarAlloyView starAlloyView = this.presenter.view;
        if (starAlloyView == null) {
            return;
        }
        String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_json);
        starAlloyView.showToast(string);
    }
}
