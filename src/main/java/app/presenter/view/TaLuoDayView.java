/*
 * View contract for the daily TaLuo screen: day data, an empty state, a sign result and the
 * current sign status.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import omg.xingzuo.liba_core.TaLuoDaySignStatusData;
import omg.xingzuo.liba_core.bean.TaLuoDayData;
import omg.xingzuo.liba_core.bean.TaLuoDaySignData;

public interface TaLuoDayView extends BaseView {
    void showDayData(TaLuoDayData taLuoDayData);

    void showDayEmpty();

    void showSignResult(TaLuoDaySignData taLuoDaySignData);

    void showSignStatus(TaLuoDaySignStatusData taLuoDaySignStatusData);
}
