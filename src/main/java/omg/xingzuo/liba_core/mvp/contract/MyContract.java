/*
 * Presenter contract for RecordDetailView: loading records and loading more of them, switching
 * edit mode, and updating one RecordData together with a boolean flag.
 */
package omg.xingzuo.liba_core.mvp.contract;

import com.brivirel.liba_arouter_service.bean.RecordData;

import app.presenter.view.RecordDetailView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface MyContract {
    abstract class Presenter extends BaseMvpPresenter<RecordDetailView> {
       public abstract void loadMore();

       public abstract void loadRecords();

       public abstract void setEditMode(boolean editMode);

       public abstract void updateRecord(RecordData recordData, boolean flag);
    }
}
