/*
 * Handles the OkGo response to the project data request: when the parsed ProjectBean has non-null
 * data, the raw body is stored under "project_data" and then loaded through ConstellationUtil.
 * Once the request ends, the view is notified on the presenter's UI scope.
 */
package omg.xingzuo.liba_core.mvp.presenter

import app.constellation2.ConstellationApp
import app.util2.CommonUtils
import app.constellation.ConstellationUtil

import com.talvavan.pay.http.GsonUtils

import kotlinx.coroutines.delay

import omg.xingzuo.liba_core.bean.ProjectBean

class ProjectMessageCallback(private val presenter: StarFortunePresenter) : com.lzy.okgo.callback.StringCallback() {

    override fun onSuccess(response: com.lzy.okgo.model.Response<String>?) {

        response?.run {
            body()?.let {
                val bean = GsonUtils.fromJson(it, ProjectBean::class.java)
                bean?.run {
                    if(data != null) {
                        CommonUtils.putUpdatePref(
                            ConstellationApp.getInstance(),
                            "project_data",
                            it
                        )
                        ConstellationUtil.loadProjectData()
                    }
                }
            }
        }
    }

    override fun onFinish() {
        presenter.doUILaunch {
            // Waits 500 ms before calling onShareDone, whether or not a body was stored.
            delay(500)
            presenter.view?.onShareDone()
        }
    }

}
