/*
 * Presenter contract for TaLuoDayView: loading a day given as a string and loading the TaLuo
 * content, starting a draw, and reacting to a view being clicked, moved to x and y, or selected.
 */
package omg.xingzuo.liba_core.mvp.contract;

import android.view.View;

import app.presenter.view.TaLuoDayView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface TaLuoDayContract {
    abstract class Presenter extends BaseMvpPresenter<TaLuoDayView> {
       public abstract void loadDay(String day);

       public abstract void loadTaLuo();

       public abstract void onViewClick(View view);

       public abstract void onViewMove(View view, float x, float y);

       public abstract void onViewSelected(View view, boolean selected);

       public abstract void startDraw();
    }
}
