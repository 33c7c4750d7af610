/*
 * View contract for the star screen. It reports star data or a message together with two int
 * values, plus empty, error, notice and text states.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import java.util.List;

import omg.xingzuo.liba_core.bean.StarData;
import omg.xingzuo.liba_core.bean.StarNoticeData;

public interface StarView extends BaseView {
    void showStar(int i, int j, StarData starData);

    void showStarEmpty();

    void showStarError(String message);

    void showStarMessage(int i, int j, String message);

    void showStarNotices(List<StarNoticeData> list);

    void showStarText(String text);
}
