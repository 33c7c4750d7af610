/*
 * View contract for astrolabe and interpretation chart screens, with separate calls for loaded
 * data, an error message and the no-data state.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import com.brivirel.liba_arouter_service.bean.InterpretationChartBean;

import omg.xingzuo.liba_core.bean.AstrolabeBean;

public interface AstrolabeChartView extends BaseView {
    void showAstrolabe(AstrolabeBean astrolabeBean);

    void showAstrolabeError(String message);

    void showChart(InterpretationChartBean interpretationChartBean);

    void showNoData();
}
