/*
 * Runs the star-fortune onboarding guide for the tourist fortune screen. The task blocks its own
 * thread for 800 ms, then switches to the UI thread to build a GuideHighlight. The first show
 * happens before any highlight is added. The step-done callback then adds three anchored
 * highlights and shows the guide again. A click removes the guide, and a skip stores false in the
 * first-guide preference.
 */
package app.fortune.guide;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.constellation.util.AppInfoKt;
import app.constellation.util.ThreadPoolManager;
import guide.GuideHighlight;
import guide.callback.HighlightProvider;
import guide.shape.CircleShape;
import guide.shape.RoundRectShape;

import omg.xingzuo.liba_core.R;

import kotlin.jvm.internal.Intrinsics;

public final class GuideTask implements Runnable {
    public final TouristFortuneFragment fragment;

    public GuideTask(TouristFortuneFragment touristFortuneFragment) {
        this.fragment = touristFortuneFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // This sleeps on the calling thread, so running the task on the main thread would freeze
        // the UI for 800 ms.
        SystemClock.sleep(800L);
        ThreadPoolManager.runOnUiThread(this.fragment.getActivity(), new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // Each of the three guide layouts has a Huawei variant and a general variant, and
                // the choice is made once per run.
                int guideLayout1 = AppInfoKt.isHuawei() ? R.layout.constellation_layout_star_fortune_guide_hw_1 : R.layout.constellation_layout_star_fortune_guide_all_1;
                int hepanLayout = AppInfoKt.isHuawei() ? R.layout.constellation_layout_star_fortune_guide_hw_hepan : R.layout.constellation_layout_star_fortune_guide_all_hepan;
                int guideLayout2 = AppInfoKt.isHuawei() ? R.layout.constellation_layout_star_fortune_guide_hw_2 : R.layout.constellation_layout_star_fortune_guide_all_2;
                final GuideHighlight builder = new GuideHighlight(GuideTask.this.fragment.getContext());
                GuideFinishListener finishListener = GuideFinishListener.INSTANCE;
                // message carrying the finish listener, sent through the guide's handler
                builder.removeMessage = builder.handler.obtainMessage(GuideHighlight.MSG_REMOVE, finishListener);
                builder.autoRemove = false;
                builder.intercept = true;
                builder.next = true;
                builder.setStepDoneListener(new HighlightProvider.StepDoneListener() {
                    @Override
                    public final void onStepDone() {
                        builder.addHighlight((TabLayout) GuideTask.this.fragment.findCachedView(R.id.vTlFortune), guideLayout1, GuidePositioner.BELOW_ANCHOR,
                                new RoundRectShape(0.0F, 0.0F, 15.0F, 50.0F, 50.0F));
                        RecyclerView guideList = (RecyclerView) GuideTask.this.fragment.findCachedView(R.id.vRvGuide);
                        Intrinsics.checkExpressionValueIsNotNull(guideList, "vRvGuide");
                        RecyclerView.LayoutManager layoutManager = guideList.getLayoutManager();
                        View lastTarget = null;
                        // The second anchor is the list row at adapter position 2 on Huawei, or 4
                        // elsewhere. findViewByPosition gives null when that row is not laid out,
                        // and a missing layout manager also passes null here.
                        builder.addHighlight(layoutManager != null ? layoutManager.findViewByPosition(AppInfoKt.isHuawei() ? 2 : 4) : null, hepanLayout,
                                GuidePositioner.ABOVE_ANCHOR, new CircleShape());
                        // The third anchor is row 1 of the same list on Huawei, or a separate
                        // guide view otherwise. It stays null if the layout manager is missing.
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
                        builder.addHighlight(lastTarget, guideLayout2, GuidePositioner.ABOVE_ANCHOR_ALT, new CircleShape());
                        builder.show();
                    }
                });
                // The listener keeps this builder, so each click calls its remove.
                builder.setClickListener(new GuideDismissListener(builder));
                builder.show();
            }
        });
    }
}
