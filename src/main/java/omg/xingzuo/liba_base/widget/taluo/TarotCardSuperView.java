/*
 * Shows a fanned stack of card views and lets the user sway them with a drag. setChildView adds
 * the cards, wires each one's click to report its index through the callback, then finds the
 * largest child layout size and places every card with small offsets that depend on its index.
 * onSizeChanged stores the view size and uses the height as the swipe range, and onLayout measures
 * and places the cards again when the bounds change. While clickEnabled is true, horizontal moves
 * rotate every card around one shared pivot by an angle that grows with the finger's travel, and
 * card clicks reach the callback.
 */
package omg.xingzuo.liba_base.widget.taluo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.divination.gesture.CardAnimationCallback;
import app.divination.gesture.TarotCardGestureListener;

import java.util.ArrayList;
import java.util.List;

import app.support2.AppHelpers;

public final class TarotCardSuperView extends FrameLayout {
    public float spacing = 0.4f;
    public int maxChildWidth;
    public int maxChildHeight;
    public int viewHeight;
    public int viewWidth;
    /**
     * Gates both the drag rotation in dispatchTouchEvent and the click callback, so while it is
     * false the cards are static and clicks are dropped.
     */
    public boolean clickEnabled;
    public ArrayList<View> childViewList = new ArrayList<>();
    public CardAnimationCallback callback;
    public float lastTouchX;
    /**
     * Copied from the view height in onSizeChanged; a horizontal drag of this many pixels turns
     * the cards by 180 degrees.
     */
    public float swipeRange;
    /**
     * Converts 20dp to whole pixels with rounding; at density 3 this is 60.5 truncated to 60.
     */
    public int topOffset = (int)(AppHelpers.displayMetrics("it.resources").density * (float)20 + (float)0.5);
    /**
     * Converts 350dp to whole pixels and is used as the Y pivot for the drag rotation, which sits
     * below the card tops so the cards swing like a fan.
     */
    public float pivotOffset = (float)((int)(AppHelpers.displayMetrics("it.resources").density * (float)350 + (float)0.5));
    public float cardHeight = (float)((int)(AppHelpers.displayMetrics("it.resources").density * (float)200 + (float)0.5));


    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already valid
     * here.
     */
    public TarotCardGestureListener gestureListener = new TarotCardGestureListener(this);
    public GestureDetector gestureDetector = new GestureDetector(this.getContext(), gestureListener);
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (clickEnabled) {
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
            }
            Integer action = event != null ? event.getAction() : null;
            if (action != null && action == MotionEvent.ACTION_DOWN) {
                lastTouchX = event.getRawX();
                event.getY();
            } else if (action != null && action == MotionEvent.ACTION_MOVE) {
                // With swipeRange 1000, a 50px move to the right gives diffX -50, degree -9, then
                // +9 after negation, so the cards turn clockwise with the finger.
                float diffX = lastTouchX - event.getRawX();
                float degree = (diffX / swipeRange)*180;
                degree = -degree;
                // 在这里处理滑动事件
                for(View childView: childViewList){
                    // Every card shares the same pivot X, half the layout width of the middle card
                    // (index size/2), so they rotate as one fan.
                    childView.setPivotX(childViewList.get(childViewList.size()/2).getLayoutParams().width/2f);
                    childView.setPivotY(pivotOffset);
                    childView.setRotation(childView.getRotation()+degree);
                }
                // Stores the new position so each MOVE applies only the distance since the
                // previous event, not the total since touch-down.
                lastTouchX = event.getRawX();
            }
        }
        // Always forwards the event so the child cards still get their clicks after the rotation
        // is handled.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 重新布局卡牌
     */
    public static final void relayoutCards(TarotCardSuperView taLuoCardContainerView) {
        // Static entry point that simply lays out the given container's cards again.
        taLuoCardContainerView.layoutCards();
    }

    /**
     * 计算最大尺寸
     */
    public final void updateMaxSize() {
        //计算出child view中最大的宽度和高度，以便我们后面使用
        maxChildWidth = 0;
        // Starts from zero so negative layout sizes such as MATCH_PARENT or WRAP_CONTENT can never
        // become the maximum.
        maxChildHeight = 0;

        for (View child : childViewList) {
            maxChildWidth = java.lang.Math.max(maxChildWidth, child.getLayoutParams().width);
            maxChildHeight = java.lang.Math.max(maxChildHeight, child.getLayoutParams().height);
        }
    }

    /**
     * 重新布局所有卡牌
     */
    public final void layoutCards() {
        int index = 0;
        for (View childView: childViewList){
            // Centres the widest card horizontally; every card starts from this x before its own
            // offset.
            float startX = (viewWidth - maxChildWidth) / 2f;
            // The size/2 term uses integer division; for 5 cards with spacing 0.4, index 0 moves
            // +0.4px and index 4 moves -1.2px.
            childView.setX((startX+spacing*((childViewList.size()/2-1-index)) ));
            // The offset shrinks as the index rises; for 5 cards, index 0 sits 0.4*4/2*3 = 2.4px
            // below topOffset and the last card sits exactly at topOffset.
            childView.setY((topOffset+ (spacing*(childViewList.size()-1-index)/2)*3));
            index++;
        }
    }

    /**
     * 修改透明度
     */
    public final void resetAlpha() {
        //将透明度改成1f将其显示出来
        for (View child : childViewList) {
            child.setAlpha(1f);
        }
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Measures and places the cards only when the bounds actually changed, using the size that
        // onSizeChanged stored first.
        if(changed){
            updateMaxSize();
            layoutCards();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        swipeRange = h;
    }
    public final void setChildView(List<? extends View> childView) {
        // Detaches the old cards first; childViewList is then rebuilt from the real children, so
        // it matches what is attached.
        this.removeAllViews();
        for (View view : childView) {
            this.addView(view);
        }
        childViewList.clear();
        // 设置子视图的点击监听器
        for (int index= 0;index<getChildCount();index++) {
            View childAt = getChildAt(index);
            if (childAt != null) {
                // Captures the child index at wiring time, and that is the position the callback
                // receives on click.
                final int position = index;
                childAt.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (clickEnabled) {
                            if (callback != null) {
                                callback.onCardReady(view, position);
                            }
                        }
                    }
                });
                childViewList.add(childAt);
            }
        }
        // Must run before layoutCards, because the horizontal start uses maxChildWidth.
        updateMaxSize();
        layoutCards();
    }

    public final void setTaLuoCardClickListener(CardAnimationCallback taLuoCardClickListener) {
        callback = taLuoCardClickListener;
    }

    public TarotCardSuperView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
