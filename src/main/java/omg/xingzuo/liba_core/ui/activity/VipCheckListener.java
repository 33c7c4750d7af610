/*
 * Listener for the debug VIP switch: writes the new state to MMKV under "kv_base_is_vip" and logs
 * it; SettingActivity reads the same key to set the switch, and logout resets it to false.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.widget.CompoundButton;

import common.util.log.LogUtil;

import app.constellation.util.MmkvHelper;

public class VipCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (b) {
            MmkvHelper.INSTANCE.put("kv_base_is_vip", true);
            LogUtil.debug("bxj","vip 保存"+true);
        } else {
            MmkvHelper.INSTANCE.put("kv_base_is_vip", false);
            LogUtil.debug("bxj","vip 保存"+false);
        }

    }
}
