/*
 * Fetches project data for TouristPresenter and maps the response body to a ProjectBean. Only if
 * the bean and its data are non-null does it save the raw body under the "project_data"
 * preference, run ConstellationUtil.loadProjectData and tell the view the month share is done. A
 * null response, a null body or a bean without data does nothing and sends no message to the view.
 */
package app.presenter.callback;

import app.constellation.ConstellationUtil;
import app.constellation2.ConstellationApp;
import app.presenter.view.MonthFortuneShareView;
import app.util2.CommonUtils;

import com.talvavan.pay.http.GsonUtils;

import http.callback.StringCallback;
import http.model.ApiResponse;

import omg.xingzuo.liba_core.bean.ProjectBean;
import omg.xingzuo.liba_core.mvp.presenter.TouristPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectDataCallback extends StringCallback {
    public final TouristPresenter presenter;

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (response != null) {
            String body = response.body;
            if (body != null) {
                ProjectBean bean = GsonUtils.fromJson(body, ProjectBean.class);
                if (bean != null && bean.getData() != null) {
                    Intrinsics.checkParameterIsNotNull("project_data", "key");
                    Intrinsics.checkParameterIsNotNull(body, "value");
                    // The whole body string is stored, not only its data, and this write happens
                    // before loadProjectData is called.
                    CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "project_data", body);
                    ConstellationUtil.loadProjectData();
                    MonthFortuneShareView it = this.presenter.view;
                    if (it != null) {
                        it.onMonthShareDone();
                    }
                }
            }
        }

    }

    public ProjectDataCallback(TouristPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
