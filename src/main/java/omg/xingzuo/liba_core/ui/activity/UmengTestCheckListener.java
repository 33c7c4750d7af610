/*
 * Single shared checkbox listener that stores the checked state under the "sp_is_open_umeng_test"
 * preference, which SettingActivity reads back in debug builds to restore the checkbox.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.widget.CompoundButton;
import app.util2.CommonUtils;

import app.constellation2.ConstellationApp;

class UmengTestCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final UmengTestCheckListener INSTANCE = new UmengTestCheckListener();

    private UmengTestCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton ch, boolean isChecked) {

        CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "sp_is_open_umeng_test", isChecked);
    }
}
