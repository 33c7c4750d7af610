/*
 * Presenter contract for CeSuanView whose one abstract operation, submitQuestion, receives the
 * question text.
 */
package omg.xingzuo.liba_core.mvp.contract;

import app.presenter.view.CeSuanView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface CeSuanContract {
    abstract class Presenter extends BaseMvpPresenter<CeSuanView> {
       public abstract void submitQuestion(String question);
    }
}
