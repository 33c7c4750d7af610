/*
 * View contract for sharing monthly fortunes: it shows a typed fortune result and the monthly
 * share content, and reports when sharing finishes.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import com.brivirel.liba_arouter_service.bean.FortuneBean;

import omg.xingzuo.liba_core.bean.MonthFortuneDataX;

public interface MonthFortuneShareView extends BaseView {
    void onMonthShareDone();

    void showMonthFortuneShare(String type, boolean success, FortuneBean fortuneBean, String message);

    void showMonthShare(MonthFortuneDataX monthFortuneDataX);
}
