/*
 * Stores a fresh project configuration reply and tells the welcome view it is done. Only a reply
 * that parses with non-null data is saved.
 */
package app.presenter.callback;

import com.talvavan.pay.http.GsonUtils;
import app.util2.CommonUtils;

import app.constellation.ConstellationUtil;
import app.constellation2.ConstellationApp;
import app.presenter.view.TalvavanLoginView;
import http.callback.StringCallback;
import http.model.ApiResponse;
import omg.xingzuo.liba_core.bean.ProjectBean;
import omg.xingzuo.liba_core.mvp.presenter.WelcomePresenter;

public final class WelcomeProjectCallback extends StringCallback {
    public final WelcomePresenter presenter;

    public WelcomeProjectCallback(WelcomePresenter welcomePresenter) {
        this.presenter = welcomePresenter;
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {
        String str;
        if (apiResponse != null && (str = apiResponse.body) != null) {
            ProjectBean projectBean = GsonUtils.fromJson(str, ProjectBean.class);
            // Any other reply, such as a null body, a null parse result or null data, changes
            // nothing, and the view is not notified.
            if (projectBean != null && projectBean.getData() != null) {
                // Store the raw project JSON, then reload it.
                CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "project_data", str);
                ConstellationUtil.loadProjectData();
                TalvavanLoginView talvavanLoginView = this.presenter.view;
                // The done notice is sent only after the stored data has been reloaded, and only
                // if a view is attached.
                if (talvavanLoginView != null) {
                    talvavanLoginView.onTalvavanDone();
                }
            }
        }
    }
}
