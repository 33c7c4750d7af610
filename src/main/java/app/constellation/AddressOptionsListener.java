/*
 * Turns the three wheel indices chosen in the address dialog into names by indexing the picker's
 * parallel lists, and passes them to the picker's AddressSelectListener.
 */
package app.constellation;

import android.view.View;

/**
 * 选择回调
 */
public final class AddressOptionsListener implements com.bigkoo.pickerview.listener.OnOptionsSelectListener {
    public final AddressPicker picker;

    public AddressOptionsListener(AddressPicker addressPicker) {
        this.picker = addressPicker;
    }

    @Override
    public final void onOptionsSelect(int provinceIndex, int cityIndex, int districtIndex, View view) {
        AddressPicker addressPicker = this.picker;
        AddressSelectListener addressSelectListener = addressPicker.addressListener;
        // The listener is read at pick time, so one set after the dialog is built still gets
        // results; with none set, the pick is dropped.
        if (addressSelectListener != null) {
            addressSelectListener.onAddressSelected(addressPicker.provinces.get(provinceIndex), this.picker.cities.get(provinceIndex).get(cityIndex), this.picker.districts.get(provinceIndex).get(cityIndex).get(districtIndex));
        }
    }
}
