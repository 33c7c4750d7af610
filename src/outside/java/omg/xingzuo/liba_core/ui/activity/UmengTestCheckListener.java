package omg.xingzuo.liba_core.ui.activity;

import android.widget.CompoundButton;

import app.constellation2.ConstellationApp;

/**
 * Stateless singleton that stores the checkbox state under sp_is_open_umeng_test, the key initView
 * reads.
 */
class UmengTestCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final UmengTestCheckListener INSTANCE = new UmengTestCheckListener();

    private UmengTestCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton ch, boolean isChecked) {

        z.o.a.O0(ConstellationApp.getInstance(), "sp_is_open_umeng_test", isChecked);
    }
}
