package omg.xingzuo.liba_core.mvp.contract;

import android.widget.LinearLayout;

import com.brivirel.liba_arouter_service.bean.RecordData;

import app.presenter.view.AstrolabeChartView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface InterpretationChartContract {
    /**
     * Presenter contract for AstrolabeChartView. loadChart and saveChart take a RecordData; captureChart
     * takes a LinearLayout.
     */
    abstract class Presenter extends BaseMvpPresenter<AstrolabeChartView> {
       public abstract void captureChart(LinearLayout layout);

       public abstract void loadChart(RecordData recordData);

       public abstract void saveChart(RecordData recordData);
    }
}
