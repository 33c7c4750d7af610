/*
 * Gives grid items right and bottom gaps of spacing pixels and paints those gaps in one solid
 * colour. getItemOffsets decides per adapter position which gaps an item gets, using the span
 * count of a GridLayoutManager or StaggeredGridLayoutManager, while onDraw paints a strip below
 * and to the right of every attached child whether or not space was reserved there.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.jetbrains.annotations.NotNull;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    public Paint dividerPaint;
    public int spacing = 2;

    @Override
    public void onDraw(@NotNull Canvas canvas, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
        // The first pass paints horizontal strips under each child, reaching spacing past the
        // right margin so they also fill the corner where a vertical strip meets them.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
            int left = (childAt.getLeft() - params.leftMargin) - (this.spacing * 0);
            int right = childAt.getRight() + params.rightMargin + (this.spacing * 1);
            int bottom = childAt.getBottom() + params.bottomMargin + (this.spacing * 0);
            int drawLeft = left;
            if (this.dividerPaint != null) {
                canvas.drawRect((float) drawLeft, (float) bottom, (float) right, (float) (bottom + (this.spacing * 1)), this.dividerPaint);
            }
        }
        int childCount2 = recyclerView.getChildCount();
        // The second pass paints vertical strips spacing wide to the right of each child, covering
        // its margin-inclusive height.
        for (int i = 0; i < childCount2; i++) {
            View childAt2 = recyclerView.getChildAt(i);
            ViewGroup.LayoutParams layoutParams2 = childAt2.getLayoutParams();
            RecyclerView.LayoutParams params2 = (RecyclerView.LayoutParams) layoutParams2;
            int top = (childAt2.getTop() - params2.topMargin) - (this.spacing * 0);
            int bottom2 = (childAt2.getBottom() + params2.bottomMargin) - (this.spacing * 0);
            int right2 = childAt2.getRight() + params2.rightMargin;
            int drawTop = top;
            if (this.dividerPaint != null) {
                canvas.drawRect((float) right2, (float) drawTop, (float) (right2 + (this.spacing * 1)), (float) bottom2, this.dividerPaint);
            }
        }
    }

    public GridDividerDecoration(@NotNull Context context, int dividerSize, @ColorRes int colorRes) {
        int i = dividerSize;
        this.spacing = i;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.dividerPaint = new Paint(1);
        this.dividerPaint.setColor(context.getResources().getColor(colorRes));
        this.dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, int itemPosition, @NotNull RecyclerView parent) {
        int spanCount;
        // Other layout managers get -1, which no modulo below ever uses: for them both tests
        // resolve to fixed booleans.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            spanCount = -1;
        }
        // Requires an adapter to be attached.
        int itemCount = parent.getAdapter().getItemCount();
        boolean isLastColumn = true;
        // Last-row test: a position at or past itemCount - itemCount % spanCount gets only a right
        // gap. With 10 items in 3 spans that is position 9 alone; with 9 items the threshold is 9,
        // so no position matches. Horizontal staggered grids test (position + 1) % spanCount
        // instead; orientation 1 is VERTICAL.
        if (parent.getLayoutManager() instanceof GridLayoutManager ? itemPosition >= itemCount - (itemCount % spanCount) : parent.getLayoutManager() instanceof StaggeredGridLayoutManager ? ((StaggeredGridLayoutManager) parent.getLayoutManager()).getOrientation() == 1 ? itemPosition >= itemCount - (itemCount % spanCount) : (itemPosition + 1) % spanCount == 0 : false) {
            outRect.set(0, 0, this.spacing, 0);
            return;
        }
        RecyclerView.LayoutManager layoutManager2 = parent.getLayoutManager();
        // Otherwise a position whose position + 1 is a multiple of spanCount counts as last column
        // and gets only a bottom gap: in 3 spans, position 2 gets bottom only and position 4 gets
        // both.
        if (layoutManager2 instanceof GridLayoutManager ? (itemPosition + 1) % spanCount != 0 : layoutManager2 instanceof StaggeredGridLayoutManager ? ((StaggeredGridLayoutManager) parent.getLayoutManager()).getOrientation() == 1 ? (itemPosition + 1) % spanCount != 0 : itemPosition < itemCount - (itemCount % spanCount) : true) {
            isLastColumn = false;
        }
        if (isLastColumn) {
            outRect.set(0, 0, 0, this.spacing);
        } else {
            outRect.set(0, 0, this.spacing, this.spacing);
        }
    }
}
