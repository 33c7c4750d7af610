package app.presenter.view;

import app.ui.base.BaseView;

import omg.xingzuo.liba_core.bean.AskOrderData;
import omg.xingzuo.liba_core.bean.AskResultOrderData;
import omg.xingzuo.liba_core.bean.AskTeacherInfoData;

/**
 * View contract for ask screens. Each method pairs a success flag with the loaded data and a
 * message, so order, result and teacher-info outcomes each arrive in one call.
 */
public interface AskView extends BaseView {
    void showAskOrder(int i, int j, boolean success, AskOrderData askOrderData, String message);

    void showAskResult(boolean success, AskResultOrderData askResultOrderData, String message);

    void showTeacherInfo(boolean success, AskTeacherInfoData askTeacherInfoData, String message);
}
