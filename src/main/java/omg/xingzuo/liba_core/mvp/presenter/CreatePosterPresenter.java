/*
 * Adds no members; all behavior comes from CreatePosterContract.Presenter.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import omg.xingzuo.liba_core.mvp.contract.CreatePosterContract;

public final class CreatePosterPresenter extends CreatePosterContract.Presenter {
}
