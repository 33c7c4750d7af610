/*
 * Forwards a picked province, city and area from an address selector to the presenter's record
 * view as a detail request. The selection is dropped if no view is attached at that moment.
 */
package app.presenter.callback;

import app.constellation.AddressSelectListener;
import app.presenter.view.RecordDetailView;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;

public final class CityChangeListener implements AddressSelectListener {
    public final MyPresenter presenter;

    public CityChangeListener(MyPresenter myPresenter) {
        this.presenter = myPresenter;
    }

    @Override
    public void onAddressSelected(String province, String city, String area) {
        RecordDetailView recordDetailView = this.presenter.view;
        if (recordDetailView != null) {
            recordDetailView.showRecordDetail(province, city, area);
        }
    }
}
