/*
 * Adds only a public FortuneBean field to the inherited presenter, with no logic of its own.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import com.brivirel.liba_arouter_service.bean.FortuneBean;

import omg.xingzuo.liba_core.mvp.contract.HoroscopeFortuneContract;

public final class HoroscopeFortunePresenter extends HoroscopeFortuneContract.Presenter {
    public FortuneBean fortune;
}
