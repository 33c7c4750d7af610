/*
 * Presenter contract for MessageView that declares no operations of its own.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.MessageView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface FeedbackContract {
    abstract class Presenter extends BaseMvpPresenter<MessageView> {
    }
}
