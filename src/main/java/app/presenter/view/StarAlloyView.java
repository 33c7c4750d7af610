/*
 * View contract for the star alloy screen, covering notices, a page of AlloyData with an int, a
 * result, a total count and the StarAlloyData list.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import java.util.List;

import omg.xingzuo.liba_core.bean.AlloyData;
import omg.xingzuo.liba_core.bean.StarAlloyData;
import omg.xingzuo.liba_core.bean.StarAlloyNoticeData;
import omg.xingzuo.liba_core.bean.StarAlloyResultData;

public interface StarAlloyView extends BaseView {
    void showAlloyNotices(List<StarAlloyNoticeData> list);

    void showAlloyPage(List<AlloyData> list, int i);

    void showAlloyResult(StarAlloyResultData starAlloyResultData);

    void showAlloyTotal(int i);

    void showStarAlloys(List<StarAlloyData> list);
}
