/*
 * Once the guide layer signals it is ready, adds two highlights to it: a rounded rectangle over
 * vFlChangeBg and a circle over vIvShareTik. Each highlight has its own tip layout offset by 10,
 * and the guide is shown only after both are added.
 */
package app.constellation.ui;

import app.support2.AppHelpers;

import guide.GuideHighlight;
import guide.callback.HighlightProvider;
import guide.position.DefaultOffsetPosition;
import guide.shape.CircleShape;
import guide.shape.RoundRectShape;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.FriendWeatherDetailActivity;

/**
 * 引导层就绪后添加高亮区域并显示
 */
public final class WeatherBgGuideCallback implements HighlightProvider.StepDoneListener {
    public final FriendWeatherDetailActivity activity;
    public final GuideHighlight highlight;

    public WeatherBgGuideCallback(FriendWeatherDetailActivity friendWeatherDetailActivity, GuideHighlight guideHighlight) {
        this.activity = friendWeatherDetailActivity;
        this.highlight = guideHighlight;
    }

    @Override
    public final void onStepDone() {
        // The two radii are 15 dp converted to pixels and rounded. For example, density 3 gives 45
        // + 0.5 = 45.5, which the int cast makes 45.
        this.highlight.addHighlight(this.activity.getCachedView(R.id.vFlChangeBg), R.layout.constellation_layout_guide_weather_bg, new DefaultOffsetPosition(10.0f), new RoundRectShape(0.0f, 0.0f, 0.0f, (int) ((AppHelpers.displayMetrics("it.resources").density * ((float) 15)) + 0.5f), (int) ((AppHelpers.displayMetrics("it.resources").density * ((float) 15)) + 0.5f)));
        this.highlight.addHighlight(this.activity.getCachedView(R.id.vIvShareTik), R.layout.constellation_layout_guide_douyin, new DefaultOffsetPosition(10.0f), new CircleShape());
        this.highlight.show();
    }
}
