package app.presenter.view;

import app.ui.base.BaseView;

import java.util.List;

import omg.xingzuo.liba_core.bean.AskPriceData;
import omg.xingzuo.liba_core.bean.DrawTarotData;
import omg.xingzuo.liba_core.bean.TarotDetailData;

/**
 * View contract for tarot screens. TarotDetailCallback drives showTarotDetail with either the
 * loaded detail or a failure message; the other calls cover drawn cards, an empty state and
 * prices.
 */
public interface TarotView extends BaseView {
    void showTarotCards(List<DrawTarotData> list);

    void showTarotDetail(boolean success, TarotDetailData tarotDetailData, String message);

    void showTarotEmpty();

    void showTarotPrices(boolean success, boolean flag, List<AskPriceData> list, String message);
}
