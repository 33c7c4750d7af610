package omg.xingzuo.liba_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.util2.CommonUtils;

import omg.xingzuo.liba_base.R;

/**
 * A tab strip for a ViewPager2: the page builds its tabs (addTextTab / addCustomTab), a tap turns
 * the pager, and TabPageChangeListener reports the pager's scroll so the indicator under the tabs
 * follows it. tabMode 0 shares the width out evenly; tabMode 1 scrolls and gives each tab tabWidth.
 */
public class SelfTabView extends FrameLayout {

    public ViewPager2 viewPager2;
    /** What the page itself wants to hear of the pager; TabPageChangeListener passes every event on. */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    public int tabCount;
    public int currentIndex;
    public int tabMode = 0;
    public int tabWidthMode = 0;
    public float tabWidth = 0f;
    public float tabTextSize;
    public float tabPadding;
    public int tabLayoutId = -1;
    public boolean smoothScroll = true;
    public int textColor = Color.parseColor("#999999");
    public int selectedTextColor = Color.parseColor("#333333");

    public int currentPosition;
    public int selectedPosition;
    public int pagerWidth;
    public int offsetPixels;

    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float indicatorWidth;
    public float indicatorHeight;

    public SelfTabView(Context context) {
        this(context, null);
    }

    public SelfTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_layout_self_tab, this, true);
        setWillNotDraw(false);
        tabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, getResources().getDisplayMetrics());
        tabPadding = CommonUtils.dipToPx(context, 20f);
        indicatorWidth = CommonUtils.dipToPx(context, 16f);
        indicatorHeight = CommonUtils.dipToPx(context, 3f);
        indicatorPaint.setColor(Color.parseColor("#D2A771"));
    }

    public LinearLayout getTabBox() {
        return findViewById(R.id.vLlTabBox);
    }

    /** Adds a text tab for page index. */
    public void addTextTab(String text, int index) {
        TextView textView = new TextView(getContext());
        textView.setGravity(android.view.Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        addCustomTab(text, index, textView);
    }

    /** Adds view as the tab of page index; a TextView gets the text. */
    public void addCustomTab(String text, int index, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        view.setOnClickListener(v -> {
            if (viewPager2 != null) {
                viewPager2.setCurrentItem(index, smoothScroll);
            }
        });
        LinearLayout.LayoutParams params = tabMode == 1
                ? new LinearLayout.LayoutParams(tabWidth > 0 ? (int) tabWidth : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        getTabBox().addView(view, params);
        if (index == currentIndex) {
            selectTab(index);
        }
    }

    /** Marks the tab of position selected and the others not. */
    public void selectTab(int position) {
        LinearLayout box = getTabBox();
        for (int i = 0; i < box.getChildCount(); i++) {
            View child = box.getChildAt(i);
            child.setSelected(i == position);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? selectedTextColor : textColor);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        LinearLayout box = getTabBox();
        if (box.getChildCount() == 0 || currentPosition >= box.getChildCount()) {
            return;
        }
        // Between two pages the indicator moves from this tab's centre towards the next one's.
        View tab = box.getChildAt(currentPosition);
        float center = tab.getLeft() + tab.getWidth() / 2f;
        if (pagerWidth > 0 && offsetPixels > 0 && currentPosition + 1 < box.getChildCount()) {
            View next = box.getChildAt(currentPosition + 1);
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * offsetPixels / pagerWidth;
        }
        center -= findViewById(R.id.vHScrollTabBox).getScrollX();
        float bottom = getHeight();
        canvas.drawRoundRect(center - indicatorWidth / 2f, bottom - indicatorHeight,
                center + indicatorWidth / 2f, bottom, indicatorHeight / 2f, indicatorHeight / 2f, indicatorPaint);
    }
}
