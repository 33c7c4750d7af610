/*
 * Shows horoscope fortunes as two swipeable pages, day and month, and plays looping background
 * music behind them. A two-button tab and the pager are kept in step, so either one can switch the
 * page. On setup a signed GET request for random music is sent with a callback tied to the
 * presenter. When a RandomMusicData arrives through showRandomMusic, its URL is stored and
 * playback starts. Every music change goes through switchMusicState, which updates musicState and
 * the icon and sends MusicService a play, pause or stop request through the presenter's activity;
 * onPause pauses and onDestroy stops.
 */
package omg.xingzuo.liba_core.ui.activity;

import pay.order.OrderApi;

import android.app.Activity;
import app.util2.CommonUtils;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import lib.core.util.ViewClickListener;

import app.presenter.callback.HoroscopeCallback;
import app.presenter.view.RandomMusicView;
import app.constellation2.ConstellationApp;
import app.constellation2.ApiConfig;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.login2.HttpApi;

import java.util.ArrayList;
import java.util.HashMap;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_base.base.baserainadapter.NormalFragmentPagerAdapter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.RandomMusicData;
import omg.xingzuo.liba_core.mvp.contract.HoroscopeFortuneContract;
import omg.xingzuo.liba_core.mvp.presenter.HoroscopeFortunePresenter;
import omg.xingzuo.liba_core.service.MusicService;
import omg.xingzuo.liba_core.ui.fragment.DayFortuneFragment;
import omg.xingzuo.liba_core.ui.fragment.MonthFortuneFragment;

/**
 * <pre>
 *     desc   : 星座运势页面
 * </pre>
 */
public final class HoroscopeFortuneDetailActivity extends BaseMvpActivity implements RandomMusicView {

    /**
     * Backing map for getCachedView, created on first lookup and keyed by view id.
     */
    public HashMap _$_findViewCache;
    /**
     * Empty until showRandomMusic stores a URL. While it is empty, switchMusicState ignores every
     * request, so icon taps, onPause and onDestroy have no effect before music has loaded.
     */
    public String musicUrl = "";
    public int musicState = -1;//当前音乐状态，1：播放；0：暂停；-1：销毁或停止

    /**
     * Shared by the close frame and the music icon, both wired in initData; a null view or any
     * other id does nothing.
     */
    public final ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View it) {
            Integer id = it != null ? it.getId() : null;
            if (id == null || id.intValue() != R.id.vFlMainClose) {
                if (id != null && id.intValue() == R.id.vIvMusic) {
                    // Only the playing state pauses. From paused (0) or stopped (-1) a tap starts
                    // playback.
                    if (HoroscopeFortuneDetailActivity.this.musicState == 1) {
                        switchMusicState(0);
                    } else {
                        switchMusicState(1);
                    }
                }
            } else {
                HoroscopeFortuneDetailActivity.this.finish();
            }
        }
    };

    // 切换音乐状态，并通知音乐服务播放、暂停或停止
    public final void switchMusicState(int state) {
        // Without a URL nothing changes, not even musicState or the icon, so MusicService is never
        // asked to play with no address.
        if (this.musicUrl.length() > 0) {
            this.musicState = state;
            // The icon shows play only for state 1; both 0 and -1 show the stop icon.
            if (state == 1) {
                ((ImageView) getCachedView(R.id.vIvMusic)).setImageResource(R.drawable.xz_icon_music_play);
            } else {
                ((ImageView) getCachedView(R.id.vIvMusic)).setImageResource(R.drawable.xz_icon_music_stop);
            }
            HoroscopeFortuneContract.Presenter presenter = (HoroscopeFortuneContract.Presenter) this.presenter;
            if (presenter != null) {
                int playState = this.musicState;
                String url = this.musicUrl;
                // The service is driven through the Activity held by the presenter. If that field
                // is null, the state and icon still change but no service request is sent.
                BaseMvpPresenter basePresenter = (HoroscopeFortunePresenter) presenter;
                try {
                    Activity activity = basePresenter.activity;
                    if (activity != null) {
                        Intent intent;
                        // State 1 starts the service with a loop flag, the play state and the URL.
                        // State 0 starts it with the loop flag and the pause state but no URL. Any
                        // other value, such as -1 from onDestroy, stops the service.
                        if (playState != 0) {
                            if (playState != 1) {
                                activity.stopService(new Intent(activity, MusicService.class));
                                return;
                            }
                            intent = new Intent(activity, MusicService.class);
                            intent.putExtra("key_music_is_loop", true);
                            MusicService.getStatePlay();
                            intent.putExtra("key_play_music_state", "state_music_play");
                            intent.putExtra("key_play_music_url", url);
                        } else {
                            intent = new Intent(activity, MusicService.class);
                            intent.putExtra("key_music_is_loop", true);
                            MusicService.getStatePause();
                            intent.putExtra("key_play_music_state", "state_music_pause");
                        }
                        activity.startService(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_horoscope_fortune_detail;
    }

    @Override
    public void initView() {
        int color;
        // The two-argument getColor exists from API 23; older releases use the one-argument form.
        // Both read the transparent color for the status bar tint.
        if (Build.VERSION.SDK_INT >= 23) {
            color = ConstellationApp.getInstance().getResources().getColor(R.color.oms_mmc_transparent, null);
        } else {
            color = ConstellationApp.getInstance().getResources().getColor(R.color.oms_mmc_transparent);
        }

        CommonUtils.applyStatusBarTint(this, color);
        topBar.setVisible(false);


        // Page order fixes the indexes used by both listeners: 0 is the day page and 1 the month
        // page, matching vRbLeft and vRbRight.
        ArrayList<NormalFragmentPagerAdapter.NormalBean> list = new ArrayList<>();
        list.add(new NormalFragmentPagerAdapter.NormalBean(new DayFortuneFragment(), "日运"));
        Fragment monthFragment = new MonthFortuneFragment();
        Bundle bundle = new Bundle();
        // The month page here receives an explicit null under the data key, whereas
        // MonthFortuneActivity passes the MonthRecordBean from its intent.
        bundle.putSerializable("key_month_fortune_data", null);
        monthFragment.setArguments(bundle);
        list.add(new NormalFragmentPagerAdapter.NormalBean(monthFragment, "月运"));
        ViewPager vVpFortune = (ViewPager) getCachedView(R.id.vVpFortune);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        vVpFortune.setAdapter(new NormalFragmentPagerAdapter(supportFragmentManager, list));
        ViewPager vVpFortune2 = (ViewPager) getCachedView(R.id.vVpFortune);
        // With a limit equal to the page count (2), both fragments stay attached while the other
        // page is shown.
        vVpFortune2.setOffscreenPageLimit(list.size());
        // The "type" extra picks the opening page. 0 or a missing extra opens the day tab, and any
        // other value checks the right-hand tab.
        int intExtra = getIntent().getIntExtra("type", 0);
        ((ViewPager) getCachedView(R.id.vVpFortune)).setCurrentItem(intExtra, true);
        if (intExtra == 0) {
            ((RadioGroup) getCachedView(R.id.vRgTab)).check(R.id.vRbLeft);
        } else {
            ((RadioGroup) getCachedView(R.id.vRgTab)).check(R.id.vRbRight);
        }
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new HoroscopeFortunePresenter();
    }

    @Override
    public void initData() {
        ((FrameLayout) getCachedView(R.id.vFlMainClose)).setOnClickListener(clickListener);
        ((ImageView) getCachedView(R.id.vIvMusic)).setOnClickListener(clickListener);
        ((RadioGroup) getCachedView(R.id.vRgTab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The radio and pager listeners feed each other: a tab check moves the pager,
                // which then selects the matching tab. The round trip ends because checking an
                // already checked button and moving to the current page fire nothing further.
                if (checkedId == R.id.vRbLeft) {
                    ((ViewPager) getCachedView(R.id.vVpFortune)).setCurrentItem(0, true);
                } else if (checkedId == R.id.vRbRight) {
                    ((ViewPager) getCachedView(R.id.vVpFortune)).setCurrentItem(1, true);
                }
            }
        });
        ((ViewPager) getCachedView(R.id.vVpFortune)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //不处理
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, matching the two pages added in initView.
                switch (position) {
                    case 0:
                        ((RadioGroup) getCachedView(R.id.vRgTab)).check(R.id.vRbLeft);
                        break;
                    case 1:
                        ((RadioGroup) getCachedView(R.id.vRgTab)).check(R.id.vRbRight);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //不处理
            }
        });
    }

    @Override
    public void initListener() {
        HoroscopeFortuneContract.Presenter presenter = (HoroscopeFortuneContract.Presenter) this.presenter;
        if (presenter != null) {
            HoroscopeFortunePresenter fortunePresenter = (HoroscopeFortunePresenter) presenter;
            HttpApi httpApi = HttpApi.instance;
            // The callback receives the presenter, not this activity; the music URL reaches the
            // view through showRandomMusic.
            HoroscopeCallback callback = new HoroscopeCallback(fortunePresenter);
            // The full URL is the base plus the music path, but the HMAC headers are built from
            // the method name and the bare path only. The default, HMAC and token header sets are
            // added in that order before execute.
            String url = ApiConfig.API_XZ_BASE_URL + ApiConfig.bgmRandomPath;
            GetRequest request = new GetRequest<>(url);
            Request headerRequest = (GetRequest) request.headers(httpApi.defaultHeaders());
            String method = request.getMethod().toString();
            ((GetRequest) ((GetRequest) headerRequest.headers(OrderApi.buildHmacHeaders(null, method, ApiConfig.bgmRandomPath)))
                    .headers(httpApi.tokenHeaders())).execute(callback);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses the music but keeps the service running. In this class
        // playback restarts only on an icon tap or a new showRandomMusic call.
        switchMusicState(0);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so the stop request is issued before the base class tears
        // down.
        switchMusicState(-1);
        super.onDestroy();
    }

    @Override
    public void showRandomMusic(RandomMusicData randomMusicData) {
        // The URL must be stored first, because switchMusicState ignores calls while musicUrl is
        // empty.
        this.musicUrl = randomMusicData.getBgm_url();
        switchMusicState(1);
    }

    public View getCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // Example: the first lookup of vIvMusic calls findViewById and stores the view, and later
        // lookups return the stored view. A null result is stored too, but get then returns null
        // again, so the search repeats on the next call.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public BaseView createView() {
        return this;
    }
}
