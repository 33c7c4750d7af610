package omg.xingzuo.liba_core.mvp.presenter

import app.login2.HttpApi
import omg.xingzuo.liba_core.mvp.contract.StarFortuneContract

/**
 * Behaviour comes from StarFortuneContract.Presenter, requestProjectMessage and extensions such
 * as shareGuide.
 */
class StarFortunePresenter : StarFortuneContract.Presenter() {

    /**
     * Asks for the app's project data (type "pick"); ProjectMessageCallback keeps it and then
     * tells the view.
     */
    fun requestProjectMessage() {
        HttpApi.instance.fetchNumberBase(ProjectMessageCallback(this), true)
    }
}
