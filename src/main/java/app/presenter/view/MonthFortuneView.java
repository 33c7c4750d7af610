/*
 * View contract for the monthly fortune screen: monthly data, an empty state, and a record result
 * flagged as success or failure.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import omg.xingzuo.liba_core.bean.MonthFortuneDataX;
import omg.xingzuo.liba_core.bean.MonthRecordBean;

public interface MonthFortuneView extends BaseView {
    void showMonthEmpty();

    void showMonthFortune(MonthFortuneDataX monthFortuneDataX);

    void showMonthRecord(boolean success, MonthRecordBean monthRecordBean);
}
