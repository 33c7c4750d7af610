package app.fortune.guide;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.constellation.util.AppInfoKt;
import app.constellation.util.ThreadPoolManager;

import omg.xingzuo.liba_core.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * builds a three-step guide on the fragment's activity after a delay; run() itself sleeps, so it
 * must be posted off the main thread.
 */
public final class GuideTask implements Runnable {
    public final TouristFortuneFragment fragment;

    public GuideTask(TouristFortuneFragment touristFortuneFragment) {
        this.fragment = touristFortuneFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // blocks the calling thread for 800 ms before the guide is built.
        SystemClock.sleep(800L);
        ThreadPoolManager.runOnUiThread(this.fragment.getActivity(), new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // the same isHuawei() check picks each step's layout here and its anchor view
                // below, so the two stay paired.
                int guideLayout1 = AppInfoKt.isHuawei() ? R.layout.constellation_layout_star_fortune_guide_hw_1 : R.layout.constellation_layout_star_fortune_guide_all_1;
                int hepanLayout = AppInfoKt.isHuawei() ? R.layout.constellation_layout_star_fortune_guide_hw_hepan : R.layout.constellation_layout_star_fortune_guide_all_hepan;
                int guideLayout2 = AppInfoKt.isHuawei() ? R.layout.constellation_layout_star_fortune_guide_hw_2 : R.layout.constellation_layout_star_fortune_guide_all_2;
                final f0.a.a.a builder = new f0.a.a.a(GuideTask.this.fragment.getContext());
                GuideFinishListener finishListener = GuideFinishListener.INSTANCE;
                // message carrying the finish listener, sent through the guide's handler
                builder.i = builder.l.obtainMessage(65, finishListener);
                builder.g = false;
                builder.e = true;
                builder.h = true;
                builder.g(new f0.a.a.b.a.b() {
                    @Override
                    public final void a() {
                        builder.c((TabLayout) GuideTask.this.fragment.findCachedView(R.id.vTlFortune), guideLayout1, GuidePositioner.BELOW_ANCHOR,
                                new f0.a.a.d.c(0.0F, 0.0F, 15.0F, 50.0F, 50.0F));
                        RecyclerView guideList = (RecyclerView) GuideTask.this.fragment.findCachedView(R.id.vRvGuide);
                        Intrinsics.checkExpressionValueIsNotNull(guideList, "vRvGuide");
                        RecyclerView.LayoutManager layoutManager = guideList.getLayoutManager();
                        View lastTarget = null;
                        // findViewByPosition returns null for a row that is not attached, so a
                        // list not yet laid out gives a null anchor; Huawei uses row 2, others row
                        // 4.
                        builder.c(layoutManager != null ? layoutManager.findViewByPosition(AppInfoKt.isHuawei() ? 2 : 4) : null, hepanLayout,
                                GuidePositioner.ABOVE_ANCHOR, new f0.a.a.d.b());
                        // on Huawei the last anchor is list row 1; lastTarget stays null if the
                        // list has no layout manager.
                        if (AppInfoKt.isHuawei()) {
                            RecyclerView guideList2 = (RecyclerView) GuideTask.this.fragment.findCachedView(R.id.vRvGuide);
                            Intrinsics.checkExpressionValueIsNotNull(guideList2, "vRvGuide");
                            RecyclerView.LayoutManager layoutManager2 = guideList2.getLayoutManager();
                            if (layoutManager2 != null) {
                                lastTarget = layoutManager2.findViewByPosition(1);
                            }
                        } else {
                            lastTarget = GuideTask.this.fragment.findCachedView(R.id.vViewGuide);
                        }
                        builder.c(lastTarget, guideLayout2, GuidePositioner.ABOVE_ANCHOR_ALT, new f0.a.a.d.b());
                        builder.h();
                    }
                });
                // the listener keeps this same builder instance.
                builder.f(new GuideDismissListener(builder));
                builder.h();
            }
        });
    }
}
