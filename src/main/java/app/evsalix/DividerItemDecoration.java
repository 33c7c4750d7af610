/*
 * Spaces and paints dividers between RecyclerView items in one of three modes chosen by an int
 * orientation: 0 puts a divider to the right of each item, 1 puts one below each item, and 2 does
 * both in a grid. getItemOffsets reserves the gap for each item, using the adapter's item count
 * and, for grids, the span count to find the last row and column. onDraw then paints bars next to
 * the attached children with dividerPaint. The constructor validates the mode and builds the
 * paint, and the public fields can be changed afterwards.
 */
package app.evsalix;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Called by RecyclerView for each item and needs an attached adapter, because the item count
     * comes from parent.getAdapter(); outRect receives left, top, right and bottom insets in
     * pixels.
     */
    @Override
    public void getItemOffsets( Rect outRect,  View view,  RecyclerView parent,  RecyclerView.State state) {
        // super sets outRect to zero, which stays the result in mode 1 when neither includeTop nor
        // includeBottom is set.
        super.getItemOffsets(outRect, view, parent, state);

        if (this.orientation == 1) {
            // The layout position is compared with the adapter's item count to find the first and
            // last items.
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int count = parent.getAdapter().getItemCount();
            // 按照逻辑处理边角
            if (this.includeTop && this.includeBottom) {
                if (position == 0) {
                    // First item with both flags gets space above and below, so dividerSize 4
                    // gives top 4 and bottom 4.
                    outRect.set(0, dividerSize, 0, dividerSize);
                } else if (position == count - 1) {
                    outRect.set(0, 0, 0, dividerSize);
                } else {
                    // Every later item, the last one included, gets only the bottom gap.
                    outRect.set(0, 0, 0, dividerSize);
                }
            } else if (this.includeTop) {
                if (position == 0) {
                    outRect.set(0, dividerSize, 0, dividerSize);
                } else {
                    // With count 5, positions 1 to 3 get dividerSize below them and position 4
                    // gets nothing.
                    outRect.set(0, 0, 0, position == (count - 1) ? 0 : dividerSize);
                }
            } else if (this.includeBottom) {
                // With only includeBottom there is no top gap anywhere, and the last item has
                // nothing below it.
                outRect.set(0, 0, 0, position == (count - 1) ? 0 : dividerSize);
            }
        } else if (this.orientation == 0) {
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int count = parent.getAdapter().getItemCount();
            // Horizontal list: gap on the right of every item but the last, so count 3 gives right
            // insets of dividerSize, dividerSize and 0.
            outRect.set(0, 0, position == count - 1 ? 0 : dividerSize, 0);
        } else if (this.orientation == 2) {
            // 获取spanCount
            int spanCount = -1;
            // spanCount stays -1 unless the manager is a GridLayoutManager or
            // StaggeredGridLayoutManager; for any other manager both the last-row and last-column
            // flags fall to false, so -1 never reaches a modulo.
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {

                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();

            }
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int childCount = parent.getAdapter().getItemCount();
            boolean isLastRaw;
            RecyclerView.LayoutManager layoutManager1 = parent.getLayoutManager();
            if (layoutManager1 instanceof GridLayoutManager) {
                GridLayoutManager layoutManager2 = (GridLayoutManager) layoutManager1;
                // In a vertical grid the last row holds the final (childCount - 1) % spanCount + 1
                // items: childCount 7 with spanCount 3 gives 1, so only position 6; childCount 6
                // gives 3, so positions 3 to 5.
                int orientation1 = layoutManager2.getOrientation();

                //因为最后一行，一定是没有下划线的。
                if (orientation1 == GridLayoutManager.VERTICAL) {
                    //可以分为整除和不整除，同时适用
                    isLastRaw = position >= childCount - ((childCount - 1) % spanCount + 1);

                } else {//GridLayoutManager.HORIZONTAL
                    // In a horizontal grid each column stacks spanCount items, so a column's
                    // bottom cell is where (position + 1) % spanCount is 0; spanCount 3 picks
                    // positions 2, 5 and 8.
                    isLastRaw = (position + 1) % spanCount == 0;
                }
            } else if (layoutManager1 instanceof StaggeredGridLayoutManager) {
                // Applies the same formulas as the grid branch to the staggered manager's span
                // count and orientation.
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager1;
                int orientation1 = staggeredGridLayoutManager.getOrientation();

                //因为最后一行，一定是没有下划线的。
                if (orientation1 == StaggeredGridLayoutManager.VERTICAL) {
                    //可以分为整除和不整除，同时适用
                    isLastRaw = position >= childCount - ((childCount - 1) % spanCount + 1);

                } else {//GridLayoutManager.HORIZONTAL
                    isLastRaw = (position + 1) % spanCount == 0;
                }
            } else {
                isLastRaw = false;
            }
            // Cells outside the last row always get a bottom gap, and they get a right gap unless
            // they sit in the last column.
            if (!isLastRaw) {
                //判断Grid和Staggered分别做计算
                boolean isLastColumn;
                RecyclerView.LayoutManager layoutManager2 = parent.getLayoutManager();
                if (layoutManager2 instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager3 = (GridLayoutManager) layoutManager2;
                    int orientation1 = layoutManager3.getOrientation();

                    //不需要做为最后一行的处理，已经处理过了
                    if (orientation1 == GridLayoutManager.VERTICAL) {
                        // Vertical grid: the last column is every spanCount-th position, for
                        // example 2, 5 and 8 with spanCount 3.
                        isLastColumn = (position + 1) % spanCount == 0;
                    } else {//GridLayoutManager.HORIZONTAL
                        // Horizontal grid: the right-most column is the final group of items,
                        // found with the same formula as the vertical last row.
                        isLastColumn = position >= childCount - ((childCount - 1) % spanCount + 1);
                    }

                } else if (layoutManager2 instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager3 = (StaggeredGridLayoutManager) layoutManager2;
                    int orientation1 = layoutManager3.getOrientation();

                    //不需要做为最后一行的处理，已经处理过了
                    if (orientation1 == StaggeredGridLayoutManager.VERTICAL) {
                        isLastColumn = (position + 1) % spanCount == 0;
                    } else {//GridLayoutManager.HORIZONTAL
                        isLastColumn = position >= childCount - ((childCount - 1) % spanCount + 1);
                    }
                } else {
                    isLastColumn = false;
                }
                // Not last column gives right and bottom dividerSize, last column gives bottom
                // only, and the last row in the outer else gives right only.
                if (!isLastColumn) {
                    //不是最后一列
                    outRect.set(0, 0, dividerSize, dividerSize);
                } else {
                    //处理最后一列没有线的位置
                    outRect.set(0, 0, 0, dividerSize);
                }

            } else {
                //处理最后一行没有线的位置
                outRect.set(0, 0, dividerSize, 0);
            }
        }

    }

    /// @param orientation 方向，只能为 0、1、2
    /// @param dividerSize 分割线尺寸，横向分割线表示高度，竖向分割线表示宽度
    /// @param color       分割线颜色
    public DividerItemDecoration(int orientation, int dividerSize, int color) {
        this.dividerSize = 2;
        this.includeTop = true;
        this.includeBottom = true;

        // 检查方向是否合法
        if (orientation >= 0 && orientation <= 2) {
            // Values outside 0..2 reach the throw, so no object is created with an unknown mode.
            this.orientation = orientation;

            this.dividerSize = dividerSize;

            // 构造画笔
            this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Anti-aliased fill paint; setColor takes a packed ARGB color int, not a resource id.
            this.dividerPaint.setColor(color);
            this.dividerPaint.setStyle(Paint.Style.FILL);
        } else {
            throw new IllegalArgumentException("invalid orientation");
        }
    }

    /**
     * Draws a strip dividerSize tall just below each attached child's bottom margin, spanning the
     * parent's width inside its horizontal padding; used in modes 1 and 2.
     */
    public final void drawVertical(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // getChildCount covers only attached views, so items that are off screen are not drawn.
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int top = view.getBottom() + params.bottomMargin;
            int bottom = top + this.dividerSize;
            if (this.dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, this.dividerPaint);
            }
        }

    }

    /**
     * Mirror of drawVertical: a strip dividerSize wide to the right of each attached child,
     * spanning the parent's height inside its vertical padding; used in modes 0 and 2.
     */
    public final void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int left = view.getRight() + params.rightMargin;
            int right = left + this.dividerSize;
            if (this.dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, this.dividerPaint);
            }
        }

    }

    /**
     * onDraw paints beneath the item views, so the bars show in the gaps left by the offsets.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        switch (this.orientation) {
            case 0:
                this.drawHorizontal(canvas, parent);
                break;
            case 1:
                this.drawVertical(canvas, parent);
                break;
            case 2:
                // Grid mode draws both sets of bars; case 2 is the last case, so leaving out break
                // changes nothing.
                this.drawVertical(canvas, parent);
                this.drawHorizontal(canvas, parent);
        }

    }

    /**
     * Holds 0, 1 or 2 after construction and is read by both getItemOffsets and onDraw, so
     * changing it later changes offsets and drawing together.
     */
    public int orientation;
    // 分割线尺寸，横向分割线表示高度，竖向分割线表示宽度
    public int dividerSize;
    /**
     * Built by the constructor; both draw methods skip drawing when it is null.
     */
    public Paint dividerPaint;
    // 是否包括头部或尾部分割线,false：不包括
    public boolean includeTop;
    public boolean includeBottom;
}
