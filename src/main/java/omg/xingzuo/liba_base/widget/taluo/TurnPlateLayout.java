/*
 * Places children on an ellipse and spins them as a ring. Each child sits at currentAngle plus its
 * index times angleStep (360 divided by the child count); its x offset comes from the sine of that
 * angle times radiusX, and its y offset, scale and alpha come from the angle's distance to 180
 * degrees. A horizontal drag changes currentAngle and lays out the ring directly. On release the
 * angle snaps to the nearest step through a decelerating ValueAnimator whose updates drive
 * layoutChildren. Tapping a child reports it and animates the ring so that child comes to the
 * front. refreshChildren must run before layoutChildren, because it builds childViewList, the
 * radii and angleStep.
 */
package omg.xingzuo.liba_base.widget.taluo;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import app.divination.gesture.TurnPlateGestureListener;
import app.divination.gesture.ChildClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import omg.xingzuo.liba_base.R;

public final class TurnPlateLayout extends FrameLayout {
    public ArrayList<View> childViewList = new ArrayList<>();
    public ArrayList<View> sortedViewList = new ArrayList<>();
    public float lastTouchX;
    public TurnPlateGestureListener gestureListener = new TurnPlateGestureListener(this);
    public GestureDetector gestureDetector = new GestureDetector(this.getContext(), gestureListener);
    public float radiusX;
    public float radiusY;
    /**
     * True only when the XML attribute gave a non-negative radius; otherwise refreshChildren
     * derives the radius from the view size and the first child.
     */
    public boolean radiusXSet;
    public boolean radiusYSet;
    public double angleStep;
    /**
     * Raised on touch-down and cleared on release when no snap is needed, or when the snap
     * animation ends; child taps are ignored while it is set.
     */
    public boolean isAnimating;
    public double currentAngle = (double)0;
    public float viewWidth;
    public float viewHeight;
    public boolean isOrientationUp = false;
    public ValueAnimator rotationAnimator;
    public ChildClickListener clickListener;
    /**
     * Index of the child treated as the front one; taps on it start no rotation.
     */
    public int currentPosition;


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // True when the detector did not consume the event, or when there is no detector; only
        // then does a release trigger the snap.
        boolean isMoving = gestureDetector != null ? !gestureDetector.onTouchEvent(event) : true;

        Integer action = event != null ? event.getAction() : null;
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            isAnimating = true;
            lastTouchX = event.getRawX();
            event.getY();

        } else if (action != null && action == MotionEvent.ACTION_MOVE) {
            float diffX = lastTouchX - event.getRawX();
            // Listeners are removed before cancelling, so a snap still running from an earlier
            // touch cannot fire its end logic while the finger drags.
            if (rotationAnimator != null) {
                rotationAnimator.removeAllUpdateListeners();
                rotationAnimator.removeAllListeners();
                rotationAnimator.cancel();
            }
            // With radiusX 300, a 30px move to the left gives diffX 30 and degree 18, so
            // currentAngle drops by 18.
            float degree = (diffX / radiusX) * 180;
            currentAngle -= degree;
            // 在这里处理滑动事件
            layoutChildren();
            lastTouchX = event.getRawX();
        }else if ((action != null && action == MotionEvent.ACTION_UP ||  action != null && action == MotionEvent.ACTION_CANCEL) && isMoving) {
            double nearestAngle = snapToNearestAngle(currentAngle);
            if(nearestAngle!=currentAngle){
                // Mask 12 sets both bits, which forces the long-click flag to true and the
                // duration to 150ms, so the end callback may report the child that lands in front.
                startRotation(this,(float)currentAngle, (float)nearestAngle, false, 0, 12);
            }else {
                isAnimating = false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public final void setIsOrientationUp(boolean isOrientationUp) {
        this.isOrientationUp = isOrientationUp;
        refreshChildren(false);
        layoutChildren();
    }

    public TurnPlateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TurnPlateLayout);
        // The default is -1dp in pixels, which is negative, so a missing attribute fails the >= 0
        // check below and leaves the radius unset.
        float radius = typedArray.getDimension(R.styleable.TurnPlateLayout_radiusX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)-1, context.getResources().getDisplayMetrics()));
        float radius2 = typedArray.getDimension(R.styleable.TurnPlateLayout_radiusY, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)-1, context.getResources().getDisplayMetrics()));
        boolean orientationUp = typedArray.getBoolean(R.styleable.TurnPlateLayout_isOrientationUp, this.isOrientationUp);
        if (radius >= 0.0F) {
            radiusX = radius;
            radiusXSet = true;
        }

        if (radius2 >= 0.0F) {
            radiusY = radius2;
            radiusYSet = true;
        }
        isOrientationUp = orientationUp;

        typedArray.recycle();
    }
    // mask 位 4 使用默认值 true，位 8 使用默认时长 150ms
    public static void startRotation(TurnPlateLayout turnPlateLayout, float start, float end, boolean startFromLongClick, long animDuring, int mask) {
        // Mask 8 keeps the caller's flag but uses 150ms; mask 0 uses both values as passed.
        turnPlateLayout.animateRotation(start, end, (mask & 4) != 0 ? true : startFromLongClick, (mask & 8) != 0 ? 150L : animDuring);
    }

    /**
     * Java % keeps the dividend's sign and the int cast truncates toward zero. With a step of 72:
     * 100 gives remainder 28 and snaps to 72, 130 gives remainder 58 and snaps to 144, and -130
     * gives remainder -58 with whole part -1, which snaps to -144.
     */
    public final double snapToNearestAngle(double currentAngle) {
        double angleStep = this.angleStep;
        double angleDiff = currentAngle % angleStep;
        int nearestWholeNumber = (int)(currentAngle / angleStep);
        if (angleDiff != (double)0.0F) {
            if (angleDiff < (double)0) {
                double absDiff = java.lang.Math.abs(angleDiff);
                double step = this.angleStep;
                if (absDiff < (step /(double)2)) {
                    return (double)nearestWholeNumber * step;
                }
            }

            if (angleDiff > (double)0) {
                double absDiff = java.lang.Math.abs(angleDiff);
                double step = this.angleStep;
                if (absDiff < (step / (double)2)) {
                    return (double)nearestWholeNumber * step;
                }
            }

            if (angleDiff < (double)0) {
                double absDiff = java.lang.Math.abs(angleDiff);
                double step = this.angleStep;
                if (absDiff > (step / (double)2)) {
                    --nearestWholeNumber;
                    return (double)nearestWholeNumber * step;
                }
            }

            if (angleDiff > (double)0) {
                double absDiff = java.lang.Math.abs(angleDiff);
                double step = this.angleStep;
                if (absDiff > (step/(double)2)) {
                    ++nearestWholeNumber;
                    return (double)nearestWholeNumber * step;
                }
            }
        }

        // The angle itself comes back when it already sits on a step. The caller reads an
        // unchanged angle as no snap needed.
        return currentAngle;
    }

    /**
     * Passing true rebuilds the child list and click wiring from the current children; passing
     * false only recomputes the radii and angleStep.
     */
    public final void refreshChildren(boolean updateChildView) {
        if (updateChildView) {
            childViewList.clear();
            // 设置子视图的点击监听器
            for (int index = 0; index< getChildCount(); index++) {
                View childAt = getChildAt(index);
                if (childAt != null) {
                    childViewList.add(childAt);
                    final int position = index;
                    childAt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // Ignores taps while a touch or snap is in progress.
                            if (!isAnimating) {
                                if (clickListener != null) {
                                    clickListener.onChildClick(it, position);
                                }
                                if (childViewList.size() >= position && position >= 0 && position != currentPosition) {
                                    // Moves the ring by the index difference in steps; with step
                                    // 72, current 0 and a tap on child 2, the target is
                                    // currentAngle - 144, which puts child 2 at angle 0, the
                                    // largest front slot.
                                    float i = (float)(currentAngle - (double)(position - currentPosition) * angleStep);
                                    currentPosition = position;
                                    // Mask 8 keeps the long-click flag false and uses 150ms, so
                                    // only onChildClick above reports this tap.
                                    startRotation(TurnPlateLayout.this, (float)currentAngle, i, false, 0L, 8);
                                }
                            }
                        }
                    });
                }
            }
        }
        if (!childViewList.isEmpty()) {
            if (!radiusXSet) {
                // Keeps the side-most child inside the view: a width of 1080 and a first-child
                // width of 300 give a radius of 390.
                radiusX = (viewWidth - (float)childViewList.get(0).getLayoutParams().width) / (float)2;
            }

            if (!radiusYSet) {
                radiusY = (viewHeight - (float)childViewList.get(0).getLayoutParams().height) / (float)2;
            }
        }
        // With no children, this double division yields infinity rather than throwing.
        angleStep = (double)360 / (double)childViewList.size();
    }

    public final void layoutChildren() {
        int index = 0;
        double tempRadius;
        Iterator<View> iterator = childViewList.iterator();
        float translationY;
        while (iterator.hasNext()){
            View view = iterator.next();
            double angle = currentAngle + angleStep*index;
            float translationX = (float) (java.lang.Math.sin(java.lang.Math.toRadians(angle)) * radiusX);
            float scale;
            tempRadius = 360;
            // The abs before the modulo makes -90 and 90 both map to 90, so the ring's vertical
            // shape is mirrored around 0.
            float normalizeAngle = (float) (java.lang.Math.abs(angle)%tempRadius);
            if (isOrientationUp) {
                if (!(normalizeAngle<180)) {
                    // Upward orientation: 0 maps to -radiusY (top), 90 to 0, 180 to +radiusY, and
                    // 270 back to 0, so the front child sits at the top.
                    translationY = radiusY-(radiusY*2*((normalizeAngle/180f-1f)));
                } else {
                    translationY = ((radiusY*2)*(normalizeAngle/180f))-radiusY;
                }
            } else {
                // Default orientation mirrors that: 0 maps to +radiusY (bottom), 90 to 0, and 180
                // to -radiusY.
                translationY =  normalizeAngle<180 ? (radiusY*2)*(1f-(normalizeAngle/180f))-radiusY: ((radiusY*2)*(normalizeAngle/180f-1f))-radiusY;
            }

            // Scale runs from 1.0 at 0 or 360 degrees down to 0.6 at 180; at 90 it is
            // 90*0.4/180+0.6 = 0.8, and alpha takes the same value.
            scale = ((float)java.lang.Math.abs(java.lang.Math.abs(angle)%tempRadius-180))*0.4f/180f+0.6f;
            view.setScaleX(scale);
            view.setScaleY(scale);

            view.setTranslationX(translationX);
            view.setAlpha(scale);
            view.setTranslationY(translationY);
            index++;
        }
        sortedViewList.clear();
        sortedViewList.addAll(childViewList);
        // 按缩放排序，使较大的视图位于最上层
        if (sortedViewList.size() > 1) {
            // The comparator sorts by ascending scale, so the bringToFront loop handles the
            // largest view last and leaves it on top.
            Collections.sort(sortedViewList, ScaleComparator.INSTANCE);
        }
        for (View view : sortedViewList){
            view.bringToFront();
        }
        this.postInvalidate();
    }

    public final void animateRotation(float start, float end, boolean startAtLongClick, long durationMillis) {
        // A single animator is reused across snaps and taps, created on first use.
        if(rotationAnimator==null){
            rotationAnimator = new ValueAnimator();
        }
        // Clears the previous run's listeners before cancelling, so the old end callback does not
        // run when this animation replaces it.
        rotationAnimator.removeAllUpdateListeners();
        rotationAnimator.removeAllListeners();
        rotationAnimator.cancel();
        rotationAnimator.setFloatValues(start, end);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator it) {
                // Only Float animated values are applied; anything else leaves the angle as it is.
                Number element = (Number)(!(it.getAnimatedValue() instanceof Float) ? null : it.getAnimatedValue());
                if (element != null) {
                    float currentAngle = element.floatValue();
                    TurnPlateLayout.this.currentAngle = currentAngle;
                    TurnPlateLayout.this.layoutChildren();
                }

            }
        });
        rotationAnimator.addListener(new Animator.AnimatorListener() {


            @Override
            public void onAnimationStart(Animator animation) {
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                TurnPlateLayout.this.isAnimating = false;
                // Maps the final angle to the child that lands at angle 0. With step 72 and 5
                // children, end -144 gives -2 and then child 2, end 144 gives 2 and then child 3
                // (5-2), and end 0 gives child 0.
                int aimedPosition = (int)(end / (float) angleStep) % childViewList.size();
                if (aimedPosition < 0) {
                    aimedPosition = java.lang.Math.abs(aimedPosition);
                } else if (aimedPosition > 0) {
                    aimedPosition = childViewList.size() - aimedPosition;
                }
                // Reports only when the run was flagged as long-click and the front child actually
                // changed.
                if (childViewList.size() > aimedPosition && aimedPosition >= 0 && startAtLongClick && aimedPosition != currentPosition) {
                        currentPosition = aimedPosition;
                        if (clickListener != null) {
                            clickListener.onChildLongClick(childViewList.get(aimedPosition), aimedPosition);
                        }
                }
            }


            @Override
            public void onAnimationCancel(Animator animation) {
            }


            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        rotationAnimator.setInterpolator(new DecelerateInterpolator());
        rotationAnimator.setDuration(durationMillis);
        rotationAnimator.start();
    }
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // onSizeChanged has already stored the size by this point, so the derived radii use the
        // new dimensions.
        if(changed){
            refreshChildren(true);
            layoutChildren();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
    }

    public final void setChildView(List<? extends View> childViews) {
        this.removeAllViews();
        for (View childView : childViews) {
            this.addView(childView);
            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
                layoutParams = null;
            }
            if(layoutParams != null){
                ((LayoutParams)layoutParams).gravity = 17;
            }
        }
        // Rebuilds the list and click wiring for the new children, then places them at the current
        // angle.
        refreshChildren(true);
        layoutChildren();
    }

    public final void setListener(ChildClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
