/*
 * Adds no members; all behavior comes from DayFortuneContract.Presenter.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import omg.xingzuo.liba_core.mvp.contract.DayFortuneContract;

public final class DayFortunePresenter extends DayFortuneContract.Presenter {
}
