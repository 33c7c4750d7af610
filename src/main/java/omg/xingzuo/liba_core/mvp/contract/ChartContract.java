package omg.xingzuo.liba_core.mvp.contract;

import app.ui.base.BaseView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface ChartContract {
    /**
     * Declares no operations; its view type is BaseView, so any screen fits.
     */
    abstract class Presenter extends BaseMvpPresenter<BaseView> {
    }
}
