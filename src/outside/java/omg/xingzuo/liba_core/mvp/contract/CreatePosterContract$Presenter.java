package omg.xingzuo.liba_core.mvp.contract;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

/**
 * Declares no operations; its view type is Object, so any view fits.
 */
public abstract class CreatePosterContract$Presenter extends BaseMvpPresenter<Object> {
}
