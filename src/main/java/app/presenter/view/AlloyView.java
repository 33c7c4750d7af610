/*
 * Presenter-to-view contract for showing an alloy count and a list of AlloyData.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import java.util.List;

import omg.xingzuo.liba_core.bean.AlloyData;

public interface AlloyView extends BaseView {
    void showAlloyCount(int i);

    void showAlloys(List<AlloyData> list, int i);
}
