/*
 * getItemOffsets reserves a gap of size pixels after each row except the last, and onDraw paints a
 * rectangle over that same gap with the one shared paint. Both skip the same positions, so no gap
 * is left unpainted and no paint falls on a row. Each call reads the row count from the adapter
 * again, and a missing adapter counts as zero rows.
 */
package sdk.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A solid-colour divider of the given size between list rows: below each row for orientation 1
 * (vertical), to the right of each row for orientation 0 (horizontal). The last row gets none.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Any value other than 1 is treated as horizontal, in both offsets and drawing.
     */
    public final int orientation;
    public final int size;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorDividerDecoration(Context context, int orientation, int size, int colorRes) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that is being removed or is not yet bound has NO_POSITION and gets no gap. With 5
        // rows, positions 0 to 3 get the gap and position 4 does not; with 0 rows the limit is -1,
        // so every view is skipped.
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 1) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            if (orientation == 1) {
                // The rectangle starts at the child's bottom edge and spans its width, so it fills
                // exactly the gap that getItemOffsets reserved below it.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
