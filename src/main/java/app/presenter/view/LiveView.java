/*
 * View contract for the live area, covering anchor info, empty and error states, an int live
 * status, system messages and an unread count.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import java.util.List;

import omg.xingzuo.liba_core.bean.SystemMessageData;
import omg.xingzuo.liba_live.bean.LiveAnchorMinBean;

public interface LiveView extends BaseView {
    void showAnchor(boolean success, LiveAnchorMinBean liveAnchorMinBean);

    void showLiveEmpty();

    void showLiveError();

    void showLiveStatus(int i);

    void showSystemMessages(List<SystemMessageData> list);

    void showUnread(int i);
}
