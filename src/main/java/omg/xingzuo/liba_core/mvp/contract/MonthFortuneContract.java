/*
 * Presenter contract for MonthFortuneView: loading the month, sharing a poster or a given view,
 * and showing one MonthRecordBean record.
 */
package omg.xingzuo.liba_core.mvp.contract;

import android.view.View;

import app.presenter.view.MonthFortuneView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.bean.MonthRecordBean;

public interface MonthFortuneContract {
    abstract class Presenter extends BaseMvpPresenter<MonthFortuneView> {
       public abstract void loadMonth();

       public abstract void sharePoster();

       public abstract void showMonthRecord(MonthRecordBean record);

       /**
        * Unlike sharePoster, which takes no arguments, share is handed the view to share.
        */
       public abstract void share(View shareView);
    }
}
