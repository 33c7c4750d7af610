/*
 * Forwards a picked province, city and area from an address selector to the presenter's record
 * view as a share request. The selection is dropped if no view is attached at that moment.
 */
package app.presenter.callback;

import app.constellation.AddressSelectListener;
import app.presenter.view.RecordDetailView;
import omg.xingzuo.liba_core.mvp.presenter.MyPresenter;

public final class AreaSelectListener implements AddressSelectListener {
    public final MyPresenter presenter;

    public AreaSelectListener(MyPresenter myPresenter) {
        this.presenter = myPresenter;
    }

    @Override
    public void onAddressSelected(String province, String city, String area) {
        RecordDetailView recordDetailView = this.presenter.view;
        if (recordDetailView != null) {
            recordDetailView.showRecordShare(province, city, area);
        }
    }
}
