/*
 * Runs a four-stage card shuffle animation over a TarotCardSuperView's childViewList after a 500
 * ms pause. The stages chain through nested listeners: each stage's onAnimationEnd builds the next
 * stage's animators from the cards' current positions and starts them, so the code reads
 * inside-out, with the first stage built at the bottom of the UI-thread runnable. The stages are a
 * Bezier scatter with spin, a vertical drop with sideways sway, a fan of rotations around a low
 * pivot, and a final drop into a fanned spread. When the last set ends, clickEnabled is set on the
 * card view and its callback receives onAllCardsReady.
 */
package app.divination.gesture;

import android.animation.Animator;
import kotlin.collections.CollectionsKt;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.constellation.util.AnimationListener;
import app.constellation.util.BezierEvaluator;
import app.constellation.util.ThreadPoolManager;


import app.support2.AppHelpers;

import java.util.ArrayList;

import omg.xingzuo.liba_base.widget.taluo.TarotCardSuperView;

import unnamed.CardMoveUpdateListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * 卡牌开始洗牌动画
 */
public final class TarotCardStarter implements Runnable {
    /**
     * 卡
     */
    public final TarotCardSuperView cardView;

    /**
     * Keeps the view whose childViewList, size fields and callback every stage reads; each stage
     * reads those values when it is built, not here.
     */
    public TarotCardStarter(TarotCardSuperView cardView) {
        this.cardView = cardView;
    }

    /**
     * Blocks the calling thread for 500 ms and only then posts all animation work, so run belongs
     * on a worker thread; calling it on the UI thread would freeze the UI for that half second.
     */
    @Override
    public final void run() {
        SystemClock.sleep(500);
        // Animators and view properties are touched only inside this posted runnable, on the UI
        // thread as Android views require.
        ThreadPoolManager.runOnUiThread(this.cardView.getContext(), new Runnable() {
            @Override
            public final void run() {
                // Re-lays out the cards first because every stage captures getX and getY while
                // building its animators; the same refresh precedes the second and third stages.
                TarotCardSuperView.relayoutCards(cardView);

                // Runs after the scatter and starts the drop-and-sway stage. Because
                // Animator.cancel also delivers onAnimationEnd, cancelling any stage still
                // advances the chain.
                AnimationListener stageOneListener = new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        TarotCardSuperView.relayoutCards(cardView);

                        // Runs after the drop-and-sway and starts the rotating fan stage.
                        AnimationListener stageTwoListener = new AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                TarotCardSuperView.relayoutCards(cardView);

                                // Runs after the fan and builds the final spread without another
                                // relayout.
                                AnimationListener stageThreeListener = new AnimationListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // End of the chain: clickEnabled is set true only here,
                                        // after every stage has ended, and the callback is
                                        // optional.
                                        AnimationListener stageFourListener = new AnimationListener() {
                                            @Override
                                            public void onAnimationEnd(Animator animator) {
                                                cardView.clickEnabled = true;
                                                CardAnimationCallback clickListener = cardView.callback;
                                                if (clickListener != null) {
                                                    clickListener.onAllCardsReady();
                                                }
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {
                                            }

                                            @Override
                                            public void onAnimationStart(Animator animator) {
                                            }
                                        };

                                        ArrayList<View> childrenList = cardView.childViewList;
                                        // translateY is viewHeight minus cardHeight, e.g. 1600 -
                                        // 320 = 1280, the end value every card's translationY
                                        // animates to in the second part below.
                                        float pivotY = cardView.pivotOffset;
                                        float translateY = cardView.viewHeight - cardView.cardHeight;
                                        Intrinsics.checkParameterIsNotNull(childrenList, "childViewList");
                                        // Three parts play one after another: a staggered flick, a
                                        // joint drop, then the spread rotation.
                                        AnimatorSet finalSet = new AnimatorSet();
                                        AnimatorSet firstPartSet = new AnimatorSet();
                                        AnimatorSet secondPartSet = new AnimatorSet();
                                        AnimatorSet thirdPartSet = new AnimatorSet();

                                        ArrayList<Animator> firstPartAnimatorList = new ArrayList<>();
                                        ArrayList<Animator> secondPartAnimatorList = new ArrayList<>();
                                        ArrayList<Animator> thirdPartAnimatorList = new ArrayList<>();

                                        // Every card uses half of the middle card's layout width
                                        // as pivot X; with 12 cards that is the card at index 6.
                                        float pX = childrenList.get(childrenList.size() / 2).getLayoutParams().width / 2.0f;
                                        int index = 0;
                                        for (View itemView : childrenList) {
                                            int curIndex = index++;
                                            // The index would go negative only after wrapping past
                                            // Integer.MAX_VALUE; CollectionsKt.throwIndexOverflow
                                            // then throws an ArithmeticException. Each loop in
                                            // this class carries the same guard.
                                            if (curIndex < 0) {
                                                CollectionsKt.throwIndexOverflow();
                                                throw null;
                                            }
                                            itemView.setPivotX(pX);
                                            itemView.setPivotY(pivotY);
                                            // Only every fourth card plus the last two get the
                                            // 60-to-0 degree flick; with 12 cards that is indices
                                            // 0, 4, 8, 10 and 11, so five 150 ms flicks play one
                                            // after another in 750 ms.
                                            if (curIndex % 4 == 0 || curIndex == childrenList.size() - 1 || curIndex == childrenList.size() - 2) {
                                                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(itemView, View.ROTATION, 60.0F, 0.0F);
                                                Intrinsics.checkExpressionValueIsNotNull(objectAnimator1, "objectAnimator1");
                                                objectAnimator1.setDuration(150L);
                                                firstPartAnimatorList.add(objectAnimator1);
                                            }
                                            // Runs from the card's current getY to translateY for
                                            // all cards together; the set's 600 ms duration
                                            // overrides any per-animator value.
                                            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_Y, itemView.getY(), translateY);
                                            secondPartAnimatorList.add(objectAnimator2);

                                            // the rotation step counts from one
                                            ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(itemView, View.ROTATION, 0.0F, (360.0F / childrenList.size()) * index + -180.0F);
                                            // With 12 cards the final angles run from 30 - 180 =
                                            // -150 degrees for the first card to 360 - 180 = 180
                                            // for the last, a full circle in 30-degree steps.
                                            thirdPartAnimatorList.add(objectAnimator3);
                                        }
                                        // AnimatorSet.setInterpolator and setDuration apply to
                                        // every child, so a set's values replace its animators'
                                        // own; the first part sets no duration and so keeps each
                                        // flick's 150 ms.
                                        firstPartSet.setInterpolator(new LinearInterpolator());
                                        firstPartSet.setStartDelay(100L);
                                        firstPartSet.playSequentially(firstPartAnimatorList);
                                        secondPartSet.setInterpolator(new LinearInterpolator());
                                        secondPartSet.setStartDelay(100L);
                                        secondPartSet.setDuration(600L);
                                        secondPartSet.playTogether(secondPartAnimatorList);
                                        thirdPartSet.setInterpolator(new LinearInterpolator());
                                        thirdPartSet.setStartDelay(100L);
                                        thirdPartSet.setDuration(800L);
                                        thirdPartSet.playTogether(thirdPartAnimatorList);
                                        // Each part waits 100 ms before starting, so with 12 cards
                                        // the stage lasts about 100 + 750 + 100 + 600 + 100 + 800
                                        // = 2450 ms.
                                        finalSet.playSequentially(firstPartSet, secondPartSet, thirdPartSet);
                                        finalSet.addListener(stageFourListener);
                                        finalSet.start();


                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }
                                };

                                ArrayList<View> childrenList = cardView.childViewList;
                                // centerX and centerY hold the full view width and height, not
                                // half of them.
                                float centerX = cardView.viewWidth;
                                float centerY = cardView.viewHeight;
                                Intrinsics.checkParameterIsNotNull(childrenList, "childViewList");
                                AnimatorSet finalSet = new AnimatorSet();
                                // An empty card list starts no set here, so the final stage never
                                // runs and onAllCardsReady is never called; the guard also keeps
                                // get(size / 2) below from failing.
                                if (!childrenList.isEmpty()) {
                                    AnimatorSet firstPartSet = new AnimatorSet();
                                    AnimatorSet secondPartSet = new AnimatorSet();
                                    AnimatorSet thirdPartSet = new AnimatorSet();
                                    AnimatorSet fourthPartSet = new AnimatorSet();

                                    ArrayList<Animator> firstPartAnimatorList = new ArrayList<>();
                                    ArrayList<Animator> secondPartAnimatorList = new ArrayList<>();
                                    ArrayList<Animator> thirdPartAnimatorList = new ArrayList<>();
                                    ArrayList<Animator> fourthPartAnimatorList = new ArrayList<>();

                                    float pX = childrenList.get(childrenList.size() / 2).getLayoutParams().width / 2.0f;
                                    // Pivot Y is two thirds of the view's shorter side minus the
                                    // middle card's longer side: for a 1080 x 1600 view and a 200
                                    // x 320 card, (1080 - 320) / 3 * 2 = 506.67 px from each
                                    // card's top, so cards swing around a point well below them.
                                    float pY = (Math.min(centerX, centerY) - Math.max(childrenList.get(childrenList.size() / 2).getLayoutParams().height, childrenList.get(childrenList.size() / 2).getLayoutParams().width)) / 3.0f * 2.0f;
                                    int index = 0;
                                    for (View itemView : childrenList) {
                                        int curIndex = index++;
                                        if (curIndex < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        itemView.setPivotX(pX);
                                        itemView.setPivotY(pY);
                                        // the rotation steps count from one
                                        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(itemView, View.ROTATION, 0.0F, (360.0F / childrenList.size()) * index + -180.0F, 0.0F);
                                        // Each of the four animators swings out to a per-card
                                        // angle and back to 0, so cards end every part upright;
                                        // with 12 cards part one sends index 1 to -150 degrees and
                                        // index 12 to 180.
                                        firstPartAnimatorList.add(objectAnimator1);

                                        // Part two mirrors part one: with 12 cards, index 1 goes
                                        // to 150 degrees and index 12 to -180.
                                        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(itemView, View.ROTATION, 0.0F, 180.0F - (360.0F / childrenList.size()) * index, 0.0F);
                                        secondPartAnimatorList.add(objectAnimator2);

                                        // Part three is a narrower 120-degree fan centred on 0:
                                        // with 12 cards, index 1 reaches -50 and index 12 reaches
                                        // 60.
                                        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(itemView, View.ROTATION, 0.0F, (120.0F / childrenList.size()) * index + -60.0F, 0.0F);
                                        thirdPartAnimatorList.add(objectAnimator3);

                                        // Part four spans 300 degrees the other way: with 12
                                        // cards, index 1 reaches 125 and index 12 reaches -150.
                                        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(itemView, View.ROTATION, 0.0F, 150.0F - (300.0F / childrenList.size()) * index, 0.0F);
                                        fourthPartAnimatorList.add(objectAnimator4);

                                    }
                                    // All four parts move every card together with linear timing;
                                    // with the 100 ms delays the stage takes 100 + 400 + 100 + 500
                                    // + 100 + 400 + 100 + 500 = 2200 ms.
                                    firstPartSet.setInterpolator(new LinearInterpolator());
                                    firstPartSet.setStartDelay(100L);
                                    firstPartSet.setDuration(400L);
                                    firstPartSet.playTogether(firstPartAnimatorList);

                                    secondPartSet.setInterpolator(new LinearInterpolator());
                                    secondPartSet.setStartDelay(100L);
                                    secondPartSet.setDuration(500L);
                                    secondPartSet.playTogether(secondPartAnimatorList);

                                    thirdPartSet.setInterpolator(new LinearInterpolator());
                                    thirdPartSet.setStartDelay(100L);
                                    thirdPartSet.setDuration(400L);
                                    thirdPartSet.playTogether(thirdPartAnimatorList);

                                    fourthPartSet.setInterpolator(new LinearInterpolator());
                                    fourthPartSet.setStartDelay(100L);
                                    fourthPartSet.setDuration(500L);
                                    fourthPartSet.playTogether(fourthPartAnimatorList);
                                    finalSet.playSequentially(firstPartSet, secondPartSet, thirdPartSet, fourthPartSet);
                                    finalSet.addListener(stageThreeListener);
                                    finalSet.start();

                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationStart(Animator animator) {
                            }
                        };
                        ArrayList<View> childrenList = cardView.childViewList;
                        // dx is a third of the view width and dy a fifth of its height: 360 and
                        // 320 px for a 1080 x 1600 view.
                        float dx = cardView.viewWidth / 3.0f;
                        float dy = cardView.viewHeight / 5.0f;
                        Intrinsics.checkParameterIsNotNull(childrenList, "cardViewList");
                        // Four parts in sequence: drop by dy, sway the outer thirds, sway the two
                        // halves in opposite directions, then rise by dy. No interpolator is set
                        // here, so the animators keep the platform default easing.
                        AnimatorSet finalSet = new AnimatorSet();
                        AnimatorSet firstPartSet = new AnimatorSet();
                        AnimatorSet secondPartSet = new AnimatorSet();
                        AnimatorSet thirdPartSet = new AnimatorSet();
                        AnimatorSet fourthPartSet = new AnimatorSet();
                        ArrayList<Animator> firstPartAnimatorList = new ArrayList<>();
                        ArrayList<Animator> secondPartAnimatorList = new ArrayList<>();
                        ArrayList<Animator> thirdPartAnimatorList = new ArrayList<>();
                        ArrayList<Animator> fourthPartAnimatorList = new ArrayList<>();
                        int index = 0;
                        for (View itemView : childrenList) {
                            int curIndex = index++;
                            if (curIndex < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            // Values are read from getY once, while building, so the drop and the
                            // rise in part four use the same numbers even though the card moves in
                            // between.
                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_Y, itemView.getY(), itemView.getY() + dy);
                            firstPartAnimatorList.add(objectAnimator);

                            ObjectAnimator objectAnimator1 = null;
                            // Integer thirds pick who sways in part two: with 12 cards, indices 0
                            // to 3 go left first, 9 to 11 go right first, and 4 to 8 get no
                            // animator and stay still.
                            if (curIndex < childrenList.size() / 3) {
                                objectAnimator1 = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_X, itemView.getX(), itemView.getX() - dx, itemView.getX(), itemView.getX() + dx, itemView.getX());
                                secondPartAnimatorList.add(objectAnimator1);
                            } else if (curIndex > (childrenList.size() / 3) * 2) {
                                objectAnimator1 = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_X, itemView.getX(), itemView.getX() + dx, itemView.getX(), itemView.getX() - dx, itemView.getX());
                                secondPartAnimatorList.add(objectAnimator1);
                            }

                            // Part three splits at half: with 12 cards, indices 0 to 5 go left
                            // first and 6 to 11 right first, so the halves move in opposite
                            // directions.
                            if (curIndex < childrenList.size() / 2) {
                                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_X, itemView.getX(), itemView.getX() - dx, itemView.getX(), itemView.getX() + dx, itemView.getX());
                                thirdPartAnimatorList.add(objectAnimator2);
                            } else {
                                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_X, itemView.getX(), itemView.getX() + dx, itemView.getX(), itemView.getX() - dx, itemView.getX());
                                thirdPartAnimatorList.add(objectAnimator2);
                            }

                            ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_Y, itemView.getY() + dy, itemView.getY());
                            fourthPartAnimatorList.add(objectAnimator3);

                        }
                        // Timing for the stage: 100 + 300 + 100 + 500 + 100 + 500 + 100 + 300 =
                        // 2000 ms.
                        firstPartSet.setStartDelay(100L);
                        firstPartSet.setDuration(300L);
                        firstPartSet.playTogether(firstPartAnimatorList);

                        secondPartSet.setStartDelay(100L);
                        secondPartSet.setDuration(500L);
                        secondPartSet.playTogether(secondPartAnimatorList);

                        thirdPartSet.setStartDelay(100L);
                        thirdPartSet.setDuration(500L);
                        thirdPartSet.playTogether(thirdPartAnimatorList);

                        fourthPartSet.setStartDelay(100L);
                        fourthPartSet.setDuration(300L);
                        fourthPartSet.playTogether(fourthPartAnimatorList);

                        finalSet.playSequentially(firstPartSet, secondPartSet, thirdPartSet, fourthPartSet);
                        finalSet.addListener(stageTwoListener);
                        finalSet.start();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }
                };

                ArrayList<View> childrenList = cardView.childViewList;
                float centerX = cardView.viewWidth;
                float centerY = cardView.viewHeight;
                Intrinsics.checkParameterIsNotNull(childrenList, "cardViewList");
                AnimatorSet finalSet = new AnimatorSet();
                ArrayList<Animator> firstPartAnimatorList = new ArrayList<>();
                int index = 0;
                for (View itemView : childrenList) {
                    int curIndex = index++;
                    if (curIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    // One random r in [0, 1) per card drives its duration, curve and end point, so
                    // cards scatter differently on every run.
                    float randomN = (float) Math.random();
                    // Duration runs from 1000 to just under 1500 ms; r = 0.5 gives 1250 ms, split
                    // below into two 625 ms legs.
                    long duration =  1000L + (long) (500L * randomN);
                    // Cards start 5 ms apart: the card at index 10 begins 50 ms after the first.
                    long delay = curIndex * 5L;
                    // control1X and control1Y are offsets from the card's start: for a 1080 x 1600
                    // view and r = 0.5, 360 + 540 = 900 px right and -400 + 600 = 200 px down.
                    float control1X = (centerX / 3 * 2 * randomN) + (centerX / 2);
                    float control1Y = -(centerY / 4) + (centerY / 4 * 3 * randomN);
                    // control2X and control2Y form the end point, not a control point: x times two
                    // thirds times (1 + r), so a card at x = 300 with r = 0.5 ends at x = 300.
                    float control2X = (itemView.getX() * randomN / 3 * 2) + (itemView.getX() / 3 * 2);
                    // Dp values round via (int)(density * dp + 0.5): at density 3 the end Y is
                    // 1600 - 300 - r * 150, e.g. 1225 for r = 0.5.
                    float control2Y = centerY - (int) (AppHelpers.displayMetrics("it.resources").density * 100.0F + 0.5F) - randomN * (int) (AppHelpers.displayMetrics("it.resources").density * 50.0F + 0.5F);

                    AnimatorSet setTime = new AnimatorSet();
                    AnimatorSet objectList1 = new AnimatorSet();
                    AnimatorSet objectList2 = new AnimatorSet();

                    PointF startPoint = new PointF(itemView.getX(), itemView.getY());
                    PointF endPoint = new PointF(control2X, control2Y);
                    // The outward leg bends toward the start point shifted by (control1X,
                    // control1Y).
                    PointF control1Point = new PointF(startPoint.x + control1X, startPoint.y + control1Y);
                    ValueAnimator firstBesselAnimator = ValueAnimator.ofObject(new BezierEvaluator(control1Point), startPoint, endPoint);
                    firstBesselAnimator.addUpdateListener(new CardMoveUpdateListener(0, itemView));

                    // The return leg runs from the end back to the start with the control offset
                    // negated in x, so the two legs bend to opposite sides.
                    PointF control2Point = new PointF(startPoint.x - control1X, startPoint.y + control1Y);
                    ValueAnimator secondBesselAnimator = ValueAnimator.ofObject(new BezierEvaluator(control2Point), endPoint, startPoint);
                    secondBesselAnimator.addUpdateListener(new CardMoveUpdateListener(1, itemView));

                    // The spin pivots on the card's centre from its layout size, unlike the later
                    // stages that give every card a shared pivot.
                    itemView.setPivotX(itemView.getLayoutParams().width / 2.0f);
                    itemView.setPivotY(itemView.getLayoutParams().height / 2.0f);
                    ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(itemView, View.ROTATION, 0.0F, 720F);

                    Intrinsics.checkExpressionValueIsNotNull(firstBesselAnimator, "firstBesselAnimator");
                    firstBesselAnimator.setInterpolator(new LinearInterpolator());
                    Intrinsics.checkExpressionValueIsNotNull(secondBesselAnimator, "secondBesselAnimator");
                    secondBesselAnimator.setInterpolator(new LinearInterpolator());
                    Intrinsics.checkExpressionValueIsNotNull(rotationAnimator, "rotationAnimator");
                    rotationAnimator.setInterpolator(new LinearInterpolator());

                    // The same rotationAnimator instance sits in both halves, and each set's
                    // setDuration gives it duration / 2, so the 0-to-720 degree spin plays again
                    // in the return leg.
                    objectList1.playTogether(firstBesselAnimator, rotationAnimator);
                    objectList1.setDuration(duration / 2);
                    objectList2.playTogether(secondBesselAnimator, rotationAnimator);
                    objectList2.setDuration(duration / 2);

                    // setTime holds this card back by its delay and then runs the two legs back to
                    // back.
                    setTime.setStartDelay(delay);
                    setTime.playSequentially(objectList1, objectList2);
                    firstPartAnimatorList.add(setTime);
                }
                // All cards play together; the stage ends, and stageOneListener fires, when the
                // slowest card, its delay plus up to 1500 ms, finishes.
                finalSet.playTogether(firstPartAnimatorList);
                finalSet.addListener(stageOneListener);
                finalSet.start();
            }
        });
    }
}
