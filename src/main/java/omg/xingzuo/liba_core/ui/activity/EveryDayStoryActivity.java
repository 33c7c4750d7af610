/*
 * Shows a daily card built from a FortuneBean passed as "key_fortune". The card shows today's day,
 * month, year and weekday, the fortune's Chinese and English titles, and a background image chosen
 * by the fortune's tag. The share button shows a share strip, waits 300 ms, then on the UI thread
 * captures the main layout through ImageSaver with a HoroscopePosterCallback and hides the strip
 * again. The close button finishes the activity. The presenter is created by createPresenter and
 * reached through presenterOf.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.annotation.SuppressLint;
import app.util2.CommonUtils;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.brivirel.liba_arouter_service.bean.FortuneSimple;

import lib.core.util.ViewClickListener;

import app.constellation.ConstellationUtil;
import app.presenter.callback.HoroscopePosterCallback;
import app.presenter.view.RandomMusicView;
import app.constellation2.ConstellationApp;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.constellation.util.AppInfoKt;
import app.constellation.util.DateUtils;
import app.constellation.util.ImageSaver;
import app.constellation.util.TextHelper;
import app.constellation.util.ThreadPoolManager;
import media.image.ImageLoader;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.ProjectObjValue;
import omg.xingzuo.liba_core.bean.RandomMusicData;
import omg.xingzuo.liba_core.mvp.contract.HoroscopeFortuneContract;
import omg.xingzuo.liba_core.mvp.presenter.HoroscopeFortunePresenter;

public final class EveryDayStoryActivity extends BaseMvpActivity implements RandomMusicView {
    public HashMap viewCache;
    /**
     * Null when the extra is absent or is not a FortuneBean. Each use checks for that and then
     * skips the titles and the background.
     */
    public FortuneBean fortune;
    public final ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            Integer id = v != null ? v.getId() : null;
            // Close is checked first. A null view or any other id falls through both checks and
            // does nothing.
            if (id == null || id.intValue() != R.id.vFlMainClose) {
                if (id != null && id.intValue() == R.id.vFlMainShare) {
                    LinearLayout shareLayout = (LinearLayout) EveryDayStoryActivity.this.getCachedView(R.id.vLlShare);
                    shareLayout.setVisibility(View.VISIBLE);
                    // Shows a loading indicator while the delayed capture is pending.
                    EveryDayStoryActivity.this.showLoading(null);
                    ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
                    // give the share layout time to show before taking the screenshot
                    threadPoolManager.getScheduledExecutor().schedule(new Runnable() {
                        @Override
                        public final void run() {
                            // The scheduled executor runs the task off the main thread, so the
                            // capture and the visibility change are posted back to the UI thread,
                            // where views may be touched.
                            EveryDayStoryActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    HoroscopeFortuneContract.Presenter presenter = EveryDayStoryActivity.presenterOf(EveryDayStoryActivity.this);
                                    if (presenter != null) {
                                        RelativeLayout mainLayout = (RelativeLayout) EveryDayStoryActivity.this.getCachedView(R.id.vRlMain);
                                        // createPresenter returns a HoroscopeFortunePresenter, so
                                        // this cast matches. Its activity field is what ImageSaver
                                        // receives.
                                        HoroscopeFortunePresenter fortunePresenter = (HoroscopeFortunePresenter) presenter;
                                        ImageSaver.instance.captureAndSave(fortunePresenter.activity, mainLayout, null,
                                                new HoroscopePosterCallback(fortunePresenter, "share_source:日签", 0), "xingzuo_shot");
                                    }

                                    // Runs whether or not a presenter exists, so the share strip
                                    // is hidden again after every delayed run.
                                    LinearLayout shareLayout = (LinearLayout) EveryDayStoryActivity.this.getCachedView(R.id.vLlShare);
                                    shareLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    }, 300L, TimeUnit.MILLISECONDS);
                }
            } else {
                EveryDayStoryActivity.this.finish();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_everyday_story;
    }

    @Override
    public void initView() {
        // tint the status bar transparent
        int colorId = R.color.oms_mmc_transparent;
        CommonUtils.applyStatusBarTint(this, Build.VERSION.SDK_INT >= 23
                ? ConstellationApp.getInstance().getResources().getColor(colorId, null)
                : ConstellationApp.getInstance().getResources().getColor(colorId));
        topBar.setVisible(false);
        Serializable extra = this.getIntent().getSerializableExtra("key_fortune");
        // The instanceof guard turns any other Serializable type into null instead of throwing
        // ClassCastException.
        this.fortune = (FortuneBean) (extra instanceof FortuneBean ? extra : null);
        TextView tipView = (TextView) this.getCachedView(R.id.vTvShareTip);
        TextView tipTextView = (TextView) this.getCachedView(R.id.vTvShareTip);
        // The tip's layout text is passed through replaceAppName and written back to the same
        // view.
        tipView.setText(AppInfoKt.replaceAppName(tipTextView.getText().toString()));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initListener() {
        TextView dayView = (TextView) this.getCachedView(R.id.vTvMainDay);
        dayView.setText(DateUtils.INSTANCE.getDayOfMonthText());
        TextView dateView = (TextView) this.getCachedView(R.id.vTvMainDate);
        StringBuilder builder = new StringBuilder();
        // Calendar field 2 is MONTH, counted from 0, hence the +1. For example, March gives 2+1=3,
        // padded to "03". Field 1 is YEAR.
        int month = Calendar.getInstance().get(2) + 1;
        builder.append(month < 10 ? "0" + month : String.valueOf(month)).append(" / ")
                .append(Calendar.getInstance().get(1)).append('\n');
        // Field 7 is DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, so subtracting 1 gives a
        // 0-based index into weekDayNames.
        builder.append(DateUtils.weekDayNames[Calendar.getInstance().get(7) - 1]);
        dateView.setText(builder.toString());

        FortuneBean fortuneBean = this.fortune;
        if (fortuneBean != null) {
            FortuneSimple simple = fortuneBean.getSimple();
            if (simple != null) {
                TextView storyView = (TextView) this.getCachedView(R.id.vTvMainStory);
                storyView.setText(simple.getCh_title());
                TextView storyEnView = (TextView) this.getCachedView(R.id.vTvMainStoryEn);
                TextHelper textHelper = TextHelper.INSTANCE;
                // The English title is split on "##" and rejoined with single spaces.
                storyEnView.setText(textHelper.joinWithSeparator(textHelper.splitText(simple.getEn_title(), "##"), " "));
            }
        }

        FortuneBean currentFortune = this.fortune;
        ProjectObjValue value = null;
        FortuneSimple simple;
        String tagValue;
        if (currentFortune != null && (simple = currentFortune.getSimple()) != null) {
            tagValue = simple.getYs_tag_value();
        } else {
            tagValue = null;
        }
        if (tagValue != null) {
            // Switches on the hash, then confirms with equals, so only the exact tags "stable",
            // "good" and "challenge" pick a value. Any other tag, or no fortune or simple, leaves
            // value null and no background is loaded.
            switch (tagValue.hashCode()) {
                case -892499141:
                    if (tagValue.equals("stable")) {
                        value = ConstellationUtil.stableValue;
                    }
                    break;
                case 3178685:
                    if (tagValue.equals("good")) {
                        value = ConstellationUtil.goodValue;
                    }
                    break;
                case 1402633315:
                    if (tagValue.equals("challenge")) {
                        value = ConstellationUtil.challengeValue;
                    }
            }
        }

        if (value != null) {
            ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
            String img = value.getImg();
            ImageView bgView = (ImageView) this.getCachedView(R.id.vIvMainBg);
            int placeholder = R.drawable.xz_chart_main_bg_photo;
            if (!imageLoader.isActivityDestroyed(this)) {
                // Loads the tag's image URL into the background with a local placeholder, unless
                // the activity is already destroyed.
                imageLoader.getLoader().loadUrlImage(this, bgView, img, placeholder);
            }
        }
    }

    @Override
    public void initData() {
        ((FrameLayout) this.getCachedView(R.id.vFlMainClose)).setOnClickListener(this.clickListener);
        ((FrameLayout) this.getCachedView(R.id.vFlMainShare)).setOnClickListener(this.clickListener);
    }

    @Override
    public void showRandomMusic(RandomMusicData randomMusicData) {
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new HoroscopeFortunePresenter();
    }

    /**
     * Id-to-view cache; a view that was not found is stored as null and searched for again on the
     * next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    /**
     * Casts the base presenter field to the contract type. A null field gives null, which the
     * share task checks before capturing.
     */
    public static final HoroscopeFortuneContract.Presenter presenterOf(EveryDayStoryActivity activity) {
        return (HoroscopeFortuneContract.Presenter) activity.presenter;
    }
}
