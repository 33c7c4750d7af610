/*
 * SVGA parse callback for a LiveEnterView. When parsing succeeds, it wraps the parsed animation in
 * a drawable, puts it into the vSvgaEnter view and calls that view's f method. When parsing fails,
 * it logs the error and hides the whole entrance view.
 */
package app.live.enter;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.ui.widget.LiveEnterView;

import common.util.log.LogUtil;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;

/**
 * 入场 svga 回调
 */
public final class SvgaEnterCallback implements SVGAParser.ParseCallback {

    public final LiveEnterView enterView;

    public SvgaEnterCallback(LiveEnterView enterView) {
        this.enterView = enterView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // An empty dynamic entity means no text or image in the animation is replaced.
        SVGADynamicEntity dynamicTextCache = new SVGADynamicEntity();
        SVGADrawable dynamicDrawer = new SVGADrawable(
                videoItem, dynamicTextCache
        );
        ((SVGAImageView) enterView.findCachedView(R.id.vSvgaEnter)).setImageDrawable(dynamicDrawer);
        ((SVGAImageView) enterView.findCachedView(R.id.vSvgaEnter)).f();
    }

    @Override
    public void onError() {
        LogUtil.log("日志", "svga解析异常");
        // GONE, not INVISIBLE, so the failed entrance view also gives up its layout space.
        enterView.setVisibility(View.GONE);
    }

}
