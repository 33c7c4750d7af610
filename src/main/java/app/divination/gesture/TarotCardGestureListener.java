/*
 * Turns a horizontal fling on a TarotCardSuperView into a rotation of every card child view about
 * one shared pivot. onFling derives both the angle and the duration from velocityX.
 * startCardAnimator then builds one rotation animator per child and plays them all together at
 * constant speed. Scrolls are consumed without moving anything.
 */
package app.divination.gesture;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

import omg.xingzuo.liba_base.widget.taluo.TarotCardSuperView;

/**
 * 塔罗牌滑动手势监听：快速滑动时带动所有牌一起旋转。
 */
public final class TarotCardGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final TarotCardSuperView cardView;

    public TarotCardGestureListener(TarotCardSuperView cardView) {
        this.cardView = cardView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int intervalTime = 14;
        // Duration is |velocityX| / 14. For example, velocityX -1400 gives -100 here, which the
        // next line flips to 100 ms.
        long animalTime = (long) (velocityX / intervalTime);
        animalTime = animalTime < 0 ? -animalTime : animalTime;
        // The angle keeps the fling's sign. With velocityX 1400 and swipeRange 200 it is 100 / 200
        // * 360 = 180 degrees.
        float rotation = velocityX / intervalTime / cardView.swipeRange * 360;
        startCardAnimator(rotation, animalTime);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    private void startCardAnimator(float rotation, long animalTime) {
        ArrayList<View> taluoList = cardView.childViewList;

        float mPivotY = cardView.pivotOffset;
        ArrayList<Animator> mAnimators = new ArrayList<>();
        if (!taluoList.isEmpty()) {
            // Pivot X is half the layout width of the middle card and is applied to every card, so
            // all of them turn about the same point.
            View view = taluoList.get(taluoList.size() / 2);
            float middle = view.getLayoutParams().width / 2f;
            for (View v : taluoList) {
                v.setPivotX(middle);
                v.setPivotY(mPivotY);
                mAnimators.add(ObjectAnimator.ofFloat(v, View.ROTATION, v.getRotation(), v.getRotation() + rotation));
            }
        }
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setInterpolator(new LinearInterpolator());
        mAnimatorSet.playTogether(mAnimators);
        mAnimatorSet.setDuration(animalTime);
        mAnimatorSet.start();
    }
}
