/*
 * Shows a sample monthly fortune to a visitor without an account, and lets them change the month
 * or share the page. initListener builds a month record from sample data for the current year and
 * month. lazyLoad and onMonthSelected send that record to the presenter. showMonthShare then turns
 * the presenter's month data into a fixed list of cells, drawn by the binders that initView
 * registers. The record field must be set before those three methods run, or they throw. Views are
 * looked up through a per-view cache that onDestroyView empties.
 */
package app.fortune.guide;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirel.liba_arouter_service.bean.FortuneBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import lib.core.util.ViewClickListener;
import app.support2.AppHelpers;

import h.a.b.a.d.askresult.SlicerBinder;
import app.constellation.monthfortune.MonthDateBinder;
import app.constellation.monthfortune.MonthDateSelectListener;
import app.constellation.monthfortune.MonthLuckyBinder;
import app.constellation.monthfortune.MonthNoPayBinder;
import app.constellation.monthfortune.MonthPrimaryBinder;
import app.constellation.monthfortune.NoPayThreeBinder;
import app.constellation.monthfortune.NoPayTwoBinder;
import app.constellation.monthfortune.ShareBinder;

import app.constellation.util.EventReporter;
import app.presenter.view.MonthFortuneShareView;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseView;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MonthFortuneCareer;
import omg.xingzuo.liba_core.bean.MonthFortuneDataX;
import omg.xingzuo.liba_core.bean.MonthFortuneKeyDay;
import omg.xingzuo.liba_core.bean.MonthRecordBean;
import omg.xingzuo.liba_core.mvp.contract.TouristContract;
import omg.xingzuo.liba_core.mvp.presenter.TouristPresenter;
import omg.xingzuo.liba_core.ui.activity.TouristActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TouristMonthFortuneFragment extends BaseMvpFragment implements MonthFortuneShareView, MonthDateSelectListener {
    /**
     * Set in initListener. onMonthSelected changes its month, and its result flag turns month
     * selection into a no-op.
     */
    public MonthRecordBean mMonthRecordBean;
    /**
     * Maps a view id to the View found for it. findViewCached creates it lazily and onDestroyView
     * clears it.
     */
    public HashMap _$_findViewCache;
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * The list given to the adapter. showMonthShare clears and refills it, and onMonthSelected
     * edits the date cell inside it in place.
     */
    public final List<Object> items = new ArrayList<>();
    public final ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            Integer viewId;
            if (view != null) {
                viewId = view.getId();
            } else {
                viewId = null;
            }
            int shareId = R.id.vLlShare;
            // A null view gives a null id, which never matches, so such clicks are ignored.
            if (viewId != null && viewId.intValue() == shareId) {
                EventReporter.INSTANCE.reportClick("v113_maintab_sharemonth_yk\uff1a\u6e38\u5ba2\u5de5\u5177_\u5206\u4eab\u672c\u6708\u8fd0\u52bf",
                        null);
                TouristContract.Presenter presenter = TouristMonthFortuneFragment.getPresenter(TouristMonthFortuneFragment.this);
                // With no presenter the click is still reported but nothing is shared. The scroll
                // container is shared with type 2 and a source tag, and the mask 8 leaves the
                // fourth argument at its default.
                if (presenter != null) {
                    NestedScrollView parentView = (NestedScrollView) TouristMonthFortuneFragment.this.findViewCached(R.id.vNslParent);
                    Intrinsics.checkExpressionValueIsNotNull(parentView, "vNslParent");
                    TouristContract.Presenter.shareWithPoint$default(presenter, parentView, 2,
                            "share_source:\u6e38\u5ba2\u6a21\u5f0f-\u6708\u8fd0", null, 8, null);
                }
            }
        }
    };

    /**
     * Gives the click listener the inherited presenter as the tourist contract. The result can be
     * null, and callers check for that.
     */
    public static final TouristContract.Presenter getPresenter(TouristMonthFortuneFragment fragment) {
        return (TouristContract.Presenter) fragment.presenter;
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new TouristPresenter();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    /**
     * Checks the cache first. On a miss it searches the fragment's root view and stores the
     * result. A stored null still counts as a miss, so it is searched again next time. Returns
     * null without caching when the fragment has no view, as before its view is created or after
     * it is destroyed.
     */
    public View findViewCached(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_fragment_month_fortune_tourist;
    }

    @Override
    public void initData() {
        ((LinearLayout) findViewCached(R.id.vLlShare)).setOnClickListener(this.clickListener);
    }

    @Override
    public void initListener() {
        RecordData demoData = TouristActivity.createSampleRecord();
        int gender;
        // Gender code 0 becomes "female", 1 becomes "male", and any other value "unknow". Calendar
        // field 1 is YEAR and field 2 is the zero-based MONTH, so March gives 2 + 1 = 3.
        MonthRecordBean monthRecordBean = new MonthRecordBean(demoData.getName(), demoData.getBirthday(), (gender = demoData.getGender()) != 0 ? gender != 1 ? "unknow" : "male" : "female", demoData.getBirth_province(), demoData.getBirth_city(), demoData.getBirth_area(), Calendar.getInstance().get(1), Calendar.getInstance().get(2) + 1, demoData.getAvatar(), true, false);
        this.mMonthRecordBean = monthRecordBean;
    }

    @Override
    public void initView() {
        // Registers one binder per cell class, so showMonthShare must add only items of these
        // classes. Binders built with this fragment get it as their callback target.
        this.stateLayout.setEnabled(false);
        this.adapter.register(MonthDateBinder.MonthDateItem.class, new MonthDateBinder(this));
        this.adapter.register(MonthPrimaryBinder.MonthPrimaryItem.class, new MonthPrimaryBinder());
        this.adapter.register(MonthLuckyBinder.MonthLuckyItem.class, new MonthLuckyBinder());
        this.adapter.register(MonthNoPayBinder.MonthNoPayItem.class, new MonthNoPayBinder(this));
        this.adapter.register(NoPayTwoBinder.NoPayTwoItem.class, new NoPayTwoBinder(this));
        this.adapter.register(NoPayThreeBinder.NoPayThreeItem.class, new NoPayThreeBinder(this));
        this.adapter.register(ShareBinder.ShareItem.class, new ShareBinder(this));
        this.adapter.register(SlicerBinder.SlicerItem.class, new SlicerBinder());
        // showMonthShare sets the items again after rebuilding the list.
        this.adapter.setItems(this.items);
        RecyclerView vRvFortune = (RecyclerView) findViewCached(R.id.vRvFortune);
        Intrinsics.checkExpressionValueIsNotNull(vRvFortune, "vRvFortune");
        vRvFortune.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView vRvFortune2 = (RecyclerView) findViewCached(R.id.vRvFortune);
        Intrinsics.checkExpressionValueIsNotNull(vRvFortune2, "vRvFortune");
        vRvFortune2.setAdapter(this.adapter);
    }

    @Override
    public void lazyLoad() {
        // Loading is shown before the request. Without a presenter nothing is requested, and this
        // method never hides the loading state.
        showLoading(null);
        TouristContract.Presenter tp = (TouristContract.Presenter) this.presenter;
        if (tp != null) {
            MonthRecordBean recordBean = this.mMonthRecordBean;
            // A null record means initListener has not run, so this throws instead of sending a
            // request.
            if (recordBean != null) {
                tp.showMonth(recordBean);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mMonthRecordBean");
                throw null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing after the parent's teardown drops the Views of the destroyed layout, so the
        // next layout is looked up afresh instead of through stale entries.
        super.onDestroyView();
        HashMap map = this._$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void showMonthFortuneShare(final String date, final boolean flag, final FortuneBean fortuneBean, final String extra) {
        // Only a null date is rejected, and the other arguments are not used.
        Intrinsics.checkParameterIsNotNull(date, "date");
    }

    @Override
    public void onMonthSelected(final int month) {
        // Nothing happens when the record is marked as a result. Otherwise the new month goes into
        // the record, each date cell in items is updated and redrawn, and the month is requested
        // again.
        MonthRecordBean monthRecordBean = this.mMonthRecordBean;
        if (monthRecordBean != null) {
            boolean isResult = false;
            if (monthRecordBean.isResult()) {
                isResult = true;
            }
            if (isResult) {
                return;
            }
            MonthRecordBean monthRecordBean2 = this.mMonthRecordBean;
            if (monthRecordBean2 != null) {
                monthRecordBean2.setMonth(month);
                int index = 0;
                for (Object item : this.items) {
                    int next = index + 1;
                    // Stops the int index from wrapping past Integer.MAX_VALUE, which would take
                    // more items than an int can count.
                    if (index < 0) {
                        throw new ArithmeticException("Index overflow has happened.");
                    }
                    // Every date cell is updated, though showMonthShare adds only one, at index 0.
                    if (item instanceof MonthDateBinder.MonthDateItem) {
                        ((MonthDateBinder.MonthDateItem) item).month = month;
                        this.adapter.notifyItemChanged(index);
                    }
                    index = next;
                }
                showLoading(null);
                TouristContract.Presenter tp = (TouristContract.Presenter) this.presenter;
                if (tp != null) {
                    MonthRecordBean monthRecordBean3 = this.mMonthRecordBean;
                    if (monthRecordBean3 != null) {
                        tp.showMonth(monthRecordBean3);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mMonthRecordBean");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mMonthRecordBean");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mMonthRecordBean");
            throw null;
        }
    }

    @Override
    public void onUnlockClick(int position) {
    }

    @Override
    public void onMonthShareDone() {
    }

    /**
     * Rebuilds the whole list from one month result, always in this order: date cell, primary
     * cell, then love, career, study, wealth and relations cells, then a spacer. Before each of
     * the first four fortune cells is added, icons are set on its leading key days.
     */
    @Override
    public void showMonthShare(MonthFortuneDataX monthFortuneDataX) {
        Intrinsics.checkParameterIsNotNull(monthFortuneDataX, "bean");
        // Clearing first makes each new result replace the cells instead of adding to them.
        this.items.clear();
        MonthRecordBean monthRecordBean = this.mMonthRecordBean;
        if (monthRecordBean != null) {
            int month = monthRecordBean.getMonth();
            List<Object> list = this.items;
            // The date cell takes its month from the record, so it shows what onMonthSelected
            // stored.
            list.add(new MonthDateBinder.MonthDateItem(month));
            List<Object> list2 = this.items;
            list2.add(new MonthPrimaryBinder.MonthPrimaryItem(monthFortuneDataX.getPrimary()));
            MonthFortuneCareer emotion = monthFortuneDataX.getEmotion();
            if (emotion != null) {
                Iterable commKeyDays = emotion.getCommKeyDays();
                if (commKeyDays != null) {
                    int index = 0;
                    for (Object item : commKeyDays) {
                        int next = index + 1;
                        if (index < 0) {
                            throw new ArithmeticException("Index overflow has happened.");
                        }
                        MonthFortuneKeyDay keyDay = (MonthFortuneKeyDay) item;
                        // Only the first two love key days get icons here. Later days keep
                        // whatever image they already hold.
                        if (index == 0) {
                            keyDay.setImgRes(Integer.valueOf(R.drawable.xz_icon_title_taohua_new));
                        } else if (index == 1) {
                            keyDay.setImgRes(Integer.valueOf(R.drawable.xz_icon_title_zhengzhiri_new));
                        }
                        index = next;
                    }
                }
            }
            List<Object> list3 = this.items;
            String loveTitle = AppHelpers.getStringRes(R.string.constellation_lianaiyun, "ConstellationBaseApplica\u2026esources.getString(resId)");
            list3.add(new MonthLuckyBinder.MonthLuckyItem(monthFortuneDataX.getEmotion(), "#FF6183", R.drawable.xz_icon_title_ganqing_new, loveTitle));
            MonthFortuneCareer career = monthFortuneDataX.getCareer();
            if (career != null) {
                Iterable commKeyDays2 = career.getCommKeyDays();
                if (commKeyDays2 != null) {
                    int index = 0;
                    for (Object item : commKeyDays2) {
                        int next = index + 1;
                        if (index < 0) {
                            throw new ArithmeticException("Index overflow has happened.");
                        }
                        MonthFortuneKeyDay keyDay = (MonthFortuneKeyDay) item;
                        if (index == 0) {
                            keyDay.setImgRes(Integer.valueOf(R.drawable.xz_icon_title_zhichangbiaoxian_new));
                        } else if (index == 1) {
                            // The second career key day has its image set to 0, and days after the
                            // second are left unchanged.
                            keyDay.setImgRes(0);
                        }
                        index = next;
                    }
                }
            }
            List<Object> list4 = this.items;
            String careerTitle = AppHelpers.getStringRes(R.string.constellation_shiyeyun, "ConstellationBaseApplica\u2026esources.getString(resId)");
            list4.add(new MonthLuckyBinder.MonthLuckyItem(monthFortuneDataX.getCareer(), "#0091FF", R.drawable.xz_icon_title_shiye_new, careerTitle));
            MonthFortuneCareer education = monthFortuneDataX.getEducation();
            if (education != null) {
                Iterable commKeyDays3 = education.getCommKeyDays();
                if (commKeyDays3 != null) {
                    int index = 0;
                    for (Object item : commKeyDays3) {
                        int next = index + 1;
                        if (index < 0) {
                            throw new ArithmeticException("Index overflow has happened.");
                        }
                        MonthFortuneKeyDay keyDay = (MonthFortuneKeyDay) item;
                        // Education follows the career pattern: the first day gets an icon and the
                        // second is set to 0.
                        if (index == 0) {
                            keyDay.setImgRes(Integer.valueOf(R.drawable.xz_icon_title_xueye_biaoxian_new));
                        } else if (index == 1) {
                            keyDay.setImgRes(0);
                        }
                        index = next;
                    }
                }
            }
            List<Object> list5 = this.items;
            String studyTitle = AppHelpers.getStringRes(R.string.constellation_xueyeyun, "ConstellationBaseApplica\u2026esources.getString(resId)");
            list5.add(new MonthLuckyBinder.MonthLuckyItem(monthFortuneDataX.getEducation(), "#44D7B6", R.drawable.xz_icon_title_xueye_new, studyTitle));
            MonthFortuneCareer wealth = monthFortuneDataX.getWealth();
            if (wealth != null) {
                Iterable commKeyDays4 = wealth.getCommKeyDays();
                if (commKeyDays4 != null) {
                    int index = 0;
                    for (Object item : commKeyDays4) {
                        int next = index + 1;
                        if (index < 0) {
                            throw new ArithmeticException("Index overflow has happened.");
                        }
                        MonthFortuneKeyDay keyDay = (MonthFortuneKeyDay) item;
                        // Wealth sets three icons. With four key days, indexes 0, 1 and 2 get
                        // icons and index 3 keeps its own image.
                        if (index == 0) {
                            keyDay.setImgRes(Integer.valueOf(R.drawable.xz_icon_title_zhengcaiyun_new));
                        } else if (index == 1) {
                            keyDay.setImgRes(Integer.valueOf(R.drawable.xz_icon_title_piancai_new));
                        } else if (index == 2) {
                            keyDay.setImgRes(Integer.valueOf(R.drawable.xz_icon_title_pocai_new));
                        }
                        index = next;
                    }
                }
            }
            List<Object> list6 = this.items;
            String wealthTitle = AppHelpers.getStringRes(R.string.constellation_caifuyun, "ConstellationBaseApplica\u2026esources.getString(resId)");
            list6.add(new MonthLuckyBinder.MonthLuckyItem(monthFortuneDataX.getWealth(), "#F8BB4A", R.drawable.xz_icon_title_caiyun_new, wealthTitle));
            List<Object> list7 = this.items;
            String relationTitle = AppHelpers.getStringRes(R.string.constellation_renjiguanxi, "ConstellationBaseApplica\u2026esources.getString(resId)");
            // The relations cell has an empty colour and icon 0, and its key days get no icons in
            // this method.
            list7.add(new MonthLuckyBinder.MonthLuckyItem(monthFortuneDataX.getOther(), "", 0, relationTitle));
            // A trailing spacer cell with value 120 ends the list.
            this.items.add(new SlicerBinder.SlicerItem(120.0F));
            this.adapter.setItems(this.items);
            // The whole list was replaced, so every cell is redrawn.
            this.adapter.notifyDataSetChanged();
            return;
        }
        // Reached only when the record is unset, and then it throws as lazyLoad does.
        Intrinsics.throwUninitializedPropertyAccessException("mMonthRecordBean");
        throw null;
    }
}
