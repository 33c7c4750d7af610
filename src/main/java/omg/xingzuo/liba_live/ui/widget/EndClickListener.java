/*
 * Routes a click on one of the title bar's end slots to the bar's EnterCallback, choosing the
 * method by a fixed index: 0 calls onEnterStart and 1 calls onEnterEnd. Nothing happens when no
 * listener is set.
 */
package omg.xingzuo.liba_live.ui.widget;

import android.view.View;

import app.live.enter.EnterCallback;

public final class EndClickListener implements View.OnClickListener {

    public final int clickIndex;
    public final Object topView;

    public EndClickListener(int clickIndex, Object topView) {
        this.clickIndex = clickIndex;
        this.topView = topView;
    }

    @Override
    public final void onClick(View it) {
        int index = this.clickIndex;
        switch (index) {
            case 0:
                // topView is held as Object and cast on every click, so it must be a
                // BaseLiveTopView; that view creates these listeners only with indexes 0 and 1.
                EnterCallback callback = ((BaseLiveTopView) this.topView).listener;
                if (callback != null) {
                    callback.onEnterStart();
                    return;
                }
                break;
            case 1:
                callback = ((BaseLiveTopView) this.topView).listener;
                if (callback != null) {
                    callback.onEnterEnd();
                    return;
                }
                break;
            default:
                throw null;
        }
    }
}
