/*
 * Listener for the debug initial-VIP switch: stores its state in MMKV under "kv_base_is_init_vip",
 * which SettingActivity reads back with a default of true.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.widget.CompoundButton;

import app.constellation.util.MmkvHelper;

public class VipInitCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (b) {
            MmkvHelper.INSTANCE.put("kv_base_is_init_vip", true);
        } else {
            MmkvHelper.INSTANCE.put("kv_base_is_init_vip", false);
        }
    }
}
