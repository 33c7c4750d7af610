/*
 * On click, shows loading and sends a delete request for the stored url through HttpApi. A reply
 * whose JSON "code" is "200" calls the view's showStarError with that url. Any other code toasts
 * the reply's "msg" field. A missing body or JSON that cannot be parsed toasts the JSON-error
 * text. Network errors toast ErrorParser's message, and onFinish hides the loading indicator.
 */
package app.presenter.callback;

import android.view.View;

import app.constellation2.ConstellationApp;
import app.ui.base.BaseView;
import app.login2.HttpApi;
import app.presenter.view.StarView;

import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.presenter.SuperStarPresenter;

import org.json.JSONObject;

public final class StarDeleteClickListener implements View.OnClickListener {
    public final SuperStarPresenter presenter;
    /**
     * Sent to deleteStar and also passed back to showStarError when the server answers "200".
     */
    public final String url;

    public StarDeleteClickListener(SuperStarPresenter presenter, String label, String url) {
        super();
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        StarView starView = this.presenter.view;
        if(starView != null) {
            // Loading is shown before the request starts; the anonymous callback's onFinish hides
            // it again.
            starView.showLoading(null);
        }

        HttpApi.instance.deleteStar(this.url, new StringCallback() {
            @Override
            public void onError(ApiResponse<String> response) {
                super.onError(response);
                StarView starView = presenter.view;
                if(starView != null) {
                    ErrorParser.ErrorInfo errorInfo = ErrorParser.getErrorInfo(response);
                    starView.showToast(errorInfo.message);
                }
            }

            @Override
            public void onFinish() {
                BaseView view = presenter.view;
                if(view != null) {
                    view.dismissLoading();
                }
            }

            @Override
            public void onSuccess(ApiResponse<String> response) {
                StarView starView;
                // A null response and a null body are both treated like unparsable JSON.
                if(response == null || response.body == null) {
                    StarView emptyView = presenter.view;
                    if(emptyView != null) {
                        int resId = R.string.constellation_error_json;
                        String message = ConstellationApp.getInstance().getResources().getString(resId);
                        emptyView.showToast(message);
                    }
                }
                else {
                    try {
                        // getString turns a numeric code into text, so a body with a code of 200,
                        // written as a number or as text, takes the success path.
                        if("200".equals(new JSONObject(response.body).getString("code"))) {
                            StarView successView = presenter.view;
                            if(successView != null) {
                                successView.showStarError(url);
                            }
                        }
                        else {
                            starView = presenter.view;
                            if(starView != null) {
                                // The body is parsed a second time here. A reply without "msg"
                                // throws JSONException, and the catch then shows the JSON-error
                                // text.
                                starView.showToast(new JSONObject(response.body).getString("msg"));
                            }
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        starView = presenter.view;
                        if(starView != null) {
                            int resId = R.string.constellation_error_json;
                            String message = ConstellationApp.getInstance().getResources().getString(resId);
                            starView.showToast(message);
                        }
                    }
                }
            }
        });
    }
}
