/*
 * View contract showing a list of system messages or an empty state.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import java.util.List;

import omg.xingzuo.liba_core.bean.SystemMessageData;

public interface SystemMessageView extends BaseView {
    void showSystemEmpty();

    void showSystemMessages(List<SystemMessageData> list);
}
