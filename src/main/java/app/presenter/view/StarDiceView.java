/*
 * View contract for star dice screens. Each data call carries a success flag and a message next to
 * its data, and showEmpty covers the no-data state.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import java.util.List;

import omg.xingzuo.liba_core.bean.AskPriceData;
import omg.xingzuo.liba_core.bean.StarDiceData;
import omg.xingzuo.liba_core.bean.StarDiceDetailData;

public interface StarDiceView extends BaseView {
    void showAskPrices(boolean success, boolean flag, List<AskPriceData> list, String message);

    void showEmpty();

    void showStarDice(boolean success, StarDiceData starDiceData, String message);

    void showStarDiceDetail(boolean success, StarDiceDetailData starDiceDetailData, String message);
}
