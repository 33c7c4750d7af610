/*
 * Shows a payment-success screen under a translucent status bar. It wires a close area and a
 * see-order button to ClickListener instances, each given this activity and a type code. The
 * presenter and the AskView callbacks are only there to satisfy the MVP base and load nothing.
 */
package omg.xingzuo.liba_core.ui.activity.wenwen;

import android.os.Build;
import app.util2.CommonUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.constellation2.ConstellationApp;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.presenter.view.AskView;
import app.support2.AppHelpers;

import java.util.HashMap;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskOrderData;
import omg.xingzuo.liba_core.bean.AskResultOrderData;
import omg.xingzuo.liba_core.bean.AskTeacherInfoData;
import omg.xingzuo.liba_core.mvp.presenter.AskOrderPresenter;

public final class AskPaySuccessActivity extends BaseMvpActivity implements AskView {

    /**
     * Lazily created map from view id to the view found for it, so repeated getView calls skip the
     * lookup; a null lookup result is stored but reads back as null, so that id is looked up again
     * next time.
     */
    public HashMap viewCache;

    @Override
    public BaseMvpPresenter createPresenter() {
        return new AskOrderPresenter();
    }

    public View getView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (findViewById == null) {
            findViewById = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), findViewById);
        }
        return findViewById;
    }

    @Override
    public void showAskResult(boolean isSuccess, AskResultOrderData data, String message) {
    }

    @Override
    public void showTeacherInfo(boolean isSuccess, AskTeacherInfoData data, String message) {
    }

    @Override
    public void showAskOrder(int tabposition, int position, boolean isSuccess, AskOrderData data, String message) {
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_ask_pay_success;
    }

    @Override
    public void initView() {
        int i = R.color.translucent;
        // On API 23 and above the color is resolved against the theme through the application's
        // resources; below that a plain resource lookup is used, and either result feeds the
        // status-bar tint.
        Integer colorByTheme = Build.VERSION.SDK_INT >= 23 ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), i) : AppHelpers.getColorRes(i);
        CommonUtils.applyStatusBarTint(this, colorByTheme);
        // Stops the content root from being padded for the system bars, so the layout can extend
        // under the translucent status bar.
        findViewById(android.R.id.content).setFitsSystemWindows(false);
    }

    @Override
    public void initListener() {
    }

    /**
     * Type 0 on the close frame only finishes this screen; type 1 on the see-order text opens the
     * order list and then finishes.
     */
    @Override
    public void initData() {
        ((FrameLayout) getView(R.id.vFlClose)).setOnClickListener(new ClickListener(0, this));
        ((TextView) getView(R.id.vTvSeeOrder)).setOnClickListener(new ClickListener(1, this));
    }
}
