/*
 * Forwards a fetched list of system messages to MainPresenter's LiveView when one is attached.
 * Errors and the finish hook are ignored, so a failed fetch changes nothing on screen.
 */
package app.presenter.callback;

import app.presenter.view.LiveView;
import java.util.List;
import omg.xingzuo.liba_core.bean.SystemMessageData;
import omg.xingzuo.liba_core.mvp.presenter.MainPresenter;

public final class SystemMessageCallback implements app.constellation.SystemMessageCallback {
    public final MainPresenter presenter;

    @Override
    public void onSuccess(List<SystemMessageData> list) {
        LiveView liveView = presenter.view;
        if (liveView != null) {
            liveView.showSystemMessages(list);
        }
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onFinish() {
    }

    public SystemMessageCallback(MainPresenter mainPresenter) {
        this.presenter = mainPresenter;
    }
}
