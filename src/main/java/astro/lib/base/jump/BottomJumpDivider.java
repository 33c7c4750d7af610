/*
 * Spaces RecyclerView rows apart and paints a bar in each gap. getItemOffsets reserves height
 * pixels under every row but the last, and onDraw fills those same gaps with paint. Each bar runs
 * from the parent's left padding plus margin to its width minus right padding and margin. Both
 * methods skip the last row, so bars land only where space was reserved.
 */
package astro.lib.base.jump;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given height and colour under every row but the last, inset by margin on both
 * sides; the rows are spaced apart by the line's height.
 */
public final class BottomJumpDivider extends RecyclerView.ItemDecoration {
    public final int height;
    public final int margin;
    public final Paint paint = new Paint();

    public BottomJumpDivider(int height, int margin, int color) {
        this.height = height;
        this.margin = margin;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter the row counts as last and gets no gap; with 5 items, positions 0 to 3
        // get height and position 4 gets 0.
        boolean last = adapter == null || position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows with no adapter position are skipped along with the last row; each bar starts
            // at the child's bottom, where its offset gap begins.
            if (adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1) {
                continue;
            }
            int top = child.getBottom();
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
