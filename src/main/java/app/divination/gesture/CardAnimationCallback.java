/*
 * Receives card animation notices; the shuffle calls onAllCardsReady once its last stage ends.
 */
package app.divination.gesture;

import android.view.View;

public interface CardAnimationCallback {
    void onCardReady(View view, int index);

    /**
     * 全部动画完成执行回调
     */
    void onAllCardsReady();
}
