/*
 * Builds the address picker dialog from the bundled address.json asset. run reads the asset line
 * by line into one string, lets Gson turn it into a province, city and district tree, and flattens
 * the names into the picker's three parallel lists, so that provinces[i], cities[i][j] and
 * districts[i][j][k] describe one place. The dialog is created only inside the task handed to
 * ThreadPoolManager.runOnUiThread, after the lists are filled. That task wires
 * AddressOptionsListener for picks and PickerLayoutListener for the custom buttons, loads the
 * lists and preselects a province. AddressPicker.show does nothing until that task has assigned
 * optionsPicker.
 */
package app.constellation;

import android.content.Context;

import com.contrarywind.view.WheelView;
import com.talvavan.pay.http.GsonUtils;

import app.constellation.util.ThreadPoolManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AddressBean;
import omg.xingzuo.liba_core.bean.AddressCity;
import omg.xingzuo.liba_core.bean.AddressDistrict;
import omg.xingzuo.liba_core.bean.AddressProvince;

/**
 * 读取地址数据并创建选择器
 */
public final class AddressDataLoader implements Runnable {
    /**
     * Shared target: the loader writes its lists and optionsPicker, and reads its context and
     * initialSelection.
     */
    public final AddressPicker picker;

    public AddressDataLoader(AddressPicker addressPicker) {
        this.picker = addressPicker;
    }

    @Override
    public final void run() {
        String line;
        AddressPicker addressPicker = this.picker;
        Context context = addressPicker.context;
        StringBuilder builder = new StringBuilder();
        try (InputStream stream = context.getAssets().open("address.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            // readLine strips line terminators, so the lines are joined with no separator; JSON
            // needs no line breaks between tokens.
            do {
                line = reader.readLine();
                if (line != null) {
                    builder.append(line);
                }
            } while (line != null);
        } catch (IOException e) {
            // A read error is only printed; parsing then goes on with whatever text had been
            // appended before the failure.
            e.printStackTrace();
        }
        String json = builder.toString();
        AddressBean jsonBean = GsonUtils.fromJson(json, AddressBean.class);
        addressPicker.provinces.clear();
        for (AddressProvince addressProvince : jsonBean.getProvince()) {
            addressPicker.provinces.add(addressProvince.getName());
            // Each province yields one list of city names and one list of per-city district lists,
            // added at the same position as its name so the indices match. For a province at index
            // 2 with cities A and B, cities[2] is [A, B] and districts[2] holds A's districts,
            // then B's.
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<List<String>> districtLists = new ArrayList<>();
            for (AddressCity cityBean : addressProvince.getCity()) {
                cityNames.add(cityBean.getName());
                ArrayList<String> districtNames = new ArrayList<>();
                for (AddressDistrict district : cityBean.getDistrict()) {
                    districtNames.add(district.getName());
                }
                districtLists.add(districtNames);
            }
            this.picker.cities.add(cityNames);
            this.picker.districts.add(districtLists);
        }
        // The dialog is built in this posted task, after the whole tree has been flattened, so
        // setPicker gets complete lists.
        ThreadPoolManager.runOnUiThread(this.picker.context, new Runnable() {
            @Override
            public final void run() {
                AddressPicker owner = AddressDataLoader.this.picker;
                Context pickerContext = owner.context;
                AddressOptionsListener optionsListener = new AddressOptionsListener(owner);
                // Mode 1 is the options mode used with OptionsPickerView;
                // AddressPicker.initDatePicker passes 2 for its TimePickerView.
                com.bigkoo.pickerview.configure.PickerOptions options = new com.bigkoo.pickerview.configure.PickerOptions(1);
                options.context = pickerContext;
                options.optionsSelectListener = optionsListener;
                int layoutRes = R.layout.constellation_dialog_area_picker;
                PickerLayoutListener layoutListener = new PickerLayoutListener(owner);
                options.layoutRes = layoutRes;
                options.customListener = layoutListener;
                options.isDialog = true;
                options.textSizeContent = 20;
                com.bigkoo.pickerview.view.OptionsPickerView optionsPicker = new com.bigkoo.pickerview.view.OptionsPickerView<>(options);
                // Stored on the picker, where show and the PickerLayoutListener buttons look it up
                // when they are used.
                owner.optionsPicker = optionsPicker;
                List provinceList = owner.provinces;
                List<List<String>> cityList = owner.cities;
                List<List<List<String>>> districtList = owner.districts;
                // 设置省、市、区三级联动数据
                optionsPicker.setPicker(provinceList, cityList, districtList);
                // 省份数量足够时选中默认省份
                int size = owner.provinces.size();
                int selection = owner.initialSelection;
                // initialSelection is zero-based, so the default 18 needs at least 19 provinces:
                // with 34 provinces index 18 is selected, and with 10 setSelectOptions is never
                // called.
                if (size > selection) {
                    com.bigkoo.pickerview.view.OptionsPickerView currentPicker = owner.optionsPicker;
                    if (currentPicker != null) {
                        currentPicker.setSelectOptions(selection);
                    }
                }
            }
        });
    }
}
