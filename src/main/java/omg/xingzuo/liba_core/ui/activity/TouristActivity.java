/*
 * Builds a visitor home screen: a single TouristFortuneFragment inside a ViewPager2 that cannot be
 * swiped, plus a bottom RadioGroup. Picking the weather, live or mine tab snaps the selection back
 * to rb_zxys and asks the presenter to loadTourist. Each resume checks
 * AppHelpers.checkManagerReady, and if it returns true, waits one second off the UI thread, then
 * opens ConstellationMainActivity and finishes. Back must be pressed twice within two seconds to
 * leave. Destroying the activity cancels OkGo requests tagged "LoadLocalNetData" and closes the
 * shared local database.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import app.constellation2.ConstellationApp;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.constellation.util.EventReporter;
import app.constellation.util.ThreadPoolManager;
import app.constellation.util.ToastHelper;
import app.presenter.view.MonthFortuneShareView;
import app.fortune.guide.GuideTask;
import app.fortune.guide.TouristFortuneFragment;
import app.constellation.ui.TouristLtvCallback;
import app.constellation.ui.TouristPagerAdapter;
import app.util2.CommonUtils;
import common.tools.util.device.DeviceCallbackRegistry;
import app.support2.AppHelpers;
import app.core.AppLauncher;
import com.lzy.okgo.OkGo;
import thirdparty.common.data.local.LocalDataManager;
import thirdparty.common.data.local.db.LocalDbHolder;
import sdk.datapick.ActivityCallback;

import java.util.ArrayList;
import java.util.HashMap;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MonthFortuneDataX;
import omg.xingzuo.liba_core.mvp.contract.TouristContract;
import omg.xingzuo.liba_core.mvp.presenter.TouristPresenter;

public final class TouristActivity extends BaseMvpActivity implements MonthFortuneShareView, ActivityCallback {
    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press always shows the toast.
     */
    public long lastBackPressTime;
    /**
     * Created lazily by findViewCached and maps a view id to the View found for it.
     */
    public HashMap viewCache;
    /**
     * Pager pages, cleared and rebuilt on every initView.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void registerLifecycle() {
        AppLauncher.InstanceHolder.instance.reportUserInfo(this);
    }

    @Override
    public void showMonthFortuneShare(String date, boolean enable, FortuneBean bean, String type) {
    }

    @Override
    public void showMonthShare(MonthFortuneDataX bean) {
    }

    @Override
    public void onMonthShareDone() {
    }

    @Override
    public void initListener() {
        // Binds a TouristLtvCallback for this activity in the device callback registry.
        DeviceCallbackRegistry.instance.register(this, new TouristLtvCallback(this));
    }

    /**
     * Returns a new RecordData on each call with fixed sample values, gender 0, and the same
     * province, city and area for both the birth place and the current place.
     */
    public static final RecordData createSampleRecord() {
        RecordData record = new RecordData();
        record.setName("张小华");
        record.setBirthday(906512459L);
        record.setAvatar("https://img.example/images/avatar-168x168.png");
        record.setGender(0);
        record.setBirth_province("广东省");
        record.setBirth_city("广州市");
        record.setBirth_area("天河区");
        record.setProvince("广东省");
        record.setCity("广州市");
        record.setRegion("天河区");
        return record;
    }

    @Override
    public void initView() {
        EventReporter.INSTANCE.reportClick("v113_maintab_yk：进入游客的首页", null);
        topBar.setVisible(false);
        // The no-op FinishCallback means nothing reacts when the launch completes.
        AppLauncher.InstanceHolder.instance.launch(this, FinishCallback.INSTANCE);

        int translucent = R.color.translucent;
        // Both branches tint the status bar with the same translucent color resource. API 23 and
        // above resolve it through the app's themed resources, older versions through getColorRes.
        CommonUtils.applyStatusBarTint(this,
                Build.VERSION.SDK_INT >= 23
                        ? AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), translucent)
                        : AppHelpers.getColorRes(translucent));

        // Clearing first keeps a repeated initView from appending a second copy of the page.
        this.fragments.clear();
        Fragment fragment = new TouristFortuneFragment();
        fragment.setArguments(null);
        this.fragments.add(fragment);

        ViewPager2 pager = (ViewPager2) findViewCached(R.id.vVpMain);
        pager.setAdapter(new TouristPagerAdapter(this, this));
        // The limit equals the page count, 1 here. ViewPager2 rejects 0, so the list must not be
        // empty at this point.
        pager.setOffscreenPageLimit(this.fragments.size());
        pager.setCurrentItem(0);
        // With swiping off, only code can change the page.
        pager.setUserInputEnabled(false);

        // Show the home guide only the first time
        for (Fragment item : this.fragments) {
            if (item instanceof TouristFortuneFragment) {
                TouristFortuneFragment fortuneFragment = (TouristFortuneFragment) item;
                boolean firstGuide = true;
                // The preference defaults to TRUE. A stored value that is not a Boolean also
                // leaves firstGuide true, so the guide runs.
                Object stored = CommonUtils.getUpdatePref(ConstellationApp.getInstance(), "first_guide_main_v112", Boolean.TRUE);
                if (stored instanceof Boolean) {
                    firstGuide = (Boolean) stored;
                }
                if (firstGuide) {
                    // The guide task runs on the cached pool rather than on the UI thread.
                    ThreadPoolManager.getInstance().getCachedExecutor().execute(new GuideTask(fortuneFragment));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Press back twice within two seconds to leave
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // A second press within 2000 ms reaches super. Example: a press at 10000 shows the
            // toast. A press at 11500 (difference 1500) exits. A press at 12500 instead
            // (difference 2500) shows the toast again and resets the timestamp.
            lastBackPressTime = System.currentTimeMillis();
            ToastHelper.showToast(getString(R.string.constellation_back_again));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalDataManager.getInstance();
        // Drops any pending network requests carrying this tag so they do not complete after the
        // activity is gone.
        OkGo.getInstance().cancelTag("LoadLocalNetData");
        // Release the local database connection
        synchronized (LocalDbHolder.class) {
            // Both the holder and its database may already be null, for example after an earlier
            // destroy, and in that case nothing is closed.
            if (LocalDbHolder.instance != null && LocalDbHolder.instance.database != null) {
                LocalDbHolder.instance.database.close();
                // Nulling after close makes a later pass skip the close instead of closing twice.
                // The lock only orders this against code that also synchronizes on
                // LocalDbHolder.class.
                LocalDbHolder.instance.database = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The redirect happens only when this check returns true, and it is repeated on every
        // resume.
        if (AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            this.showLoading("正在开启更多精彩内容...");
            ThreadPoolManager.getInstance().getCachedExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    // The one-second wait blocks a pool thread, not the UI thread, while the
                    // loading dialog is shown.
                    SystemClock.sleep(1000L);
                    // Dismissing the dialog and starting an activity must happen back on the UI
                    // thread.
                    ThreadPoolManager.runOnUiThread(TouristActivity.this, new Runnable() {
                        @Override
                        public final void run() {
                            TouristActivity.this.dismissLoading();
                            TouristActivity.this.startActivity(new Intent(TouristActivity.this,
                                    ConstellationMainActivity.class));
                            // Finishing removes this screen, so back from the main activity does
                            // not return here.
                            TouristActivity.this.finish();
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xz_activity_tourist;
    }

    @Override
    public void initData() {
        ((RadioGroup) findViewCached(R.id.rg_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // The three handled tabs behave the same way. The check(rb_zxys) call fires this
                // listener again with rb_zxys, which falls to the final else and returns, so there
                // is no loop.
                TouristContract.Presenter touristPresenter;
                if (checkedId == R.id.rb_weather) {
                    ((RadioGroup) TouristActivity.this.findViewCached(R.id.rg_tab)).check(R.id.rb_zxys);
                    touristPresenter = (TouristContract.Presenter) TouristActivity.this.presenter;
                    // With no presenter attached, the tab still snaps back but nothing is loaded.
                    if (touristPresenter == null) {
                        return;
                    }
                } else if (checkedId == R.id.rb_live) {
                    ((RadioGroup) TouristActivity.this.findViewCached(R.id.rg_tab)).check(R.id.rb_zxys);
                    touristPresenter = (TouristContract.Presenter) TouristActivity.this.presenter;
                    if (touristPresenter == null) {
                        return;
                    }
                } else {
                    if (checkedId != R.id.rb_mine) {
                        return;
                    }
                    ((RadioGroup) TouristActivity.this.findViewCached(R.id.rg_tab)).check(R.id.rb_zxys);
                    touristPresenter = (TouristContract.Presenter) TouristActivity.this.presenter;
                    if (touristPresenter == null) {
                        return;
                    }
                }
                touristPresenter.loadTourist();
            }
        });
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        // Supplies the presenter whose loadTourist the tab listener calls.
        return new TouristPresenter();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    /**
     * Looks up each id with findViewById once and then serves it from the map. An id that resolves
     * to null is stored as null and looked up again on every call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View cachedView = (View) this.viewCache.get(id);
        if (cachedView == null) {
            cachedView = this.findViewById(id);
            this.viewCache.put(id, cachedView);
        }
        return cachedView;
    }
}
