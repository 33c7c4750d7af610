package omg.xingzuo.home.mvp.view;

import app.presenter.view.LiveView;

/**
 * The main screen's view: what MainPresenter and its callbacks report to it (anchor, tab,
 * unread state, system messages, and the end of the online-config load).
 */
public interface MainView extends LiveView {
}
