/*
 * When the guide tip is clicked, stores false under "first_guide_weather_detail" through the
 * shared preference helper, then removes the highlight layer from the screen.
 */
package app.constellation.ui;

import app.constellation2.ConstellationApp;
import app.util2.CommonUtils;

import guide.GuideHighlight;
import guide.callback.HighlightProvider;

/**
 * 引导Tip的回调监听器
 */
public final class WeatherGuideClickListener implements HighlightProvider.ClickActionListener {
    public final GuideHighlight highlight;

    public WeatherGuideClickListener(GuideHighlight guideHighlight) {
        this.highlight = guideHighlight;
    }

    @Override
    public final void onClick() {
        // 记录引导已展示过
        CommonUtils.putUpdatePref(ConstellationApp.getInstance(), "first_guide_weather_detail", Boolean.FALSE);
        this.highlight.remove();
    }
}
