// Stand-in for the wheel view of the maker's widget library (oms.mmc.widget.WheelView, not served),
// built on the WheelView stand-in of com.contrarywind: it shows the texts of an
// AbstractWheelTextAdapter, tells its changing listeners when the current item changes (by code or
// by a drag) and its scrolling listeners when a drag starts and ends. A cyclic wheel wraps the
// index given to setCurrentItem around its item count.
package oms.mmc.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.widget.wheel.AbstractWheelTextAdapter;

public class WheelView extends com.contrarywind.view.WheelView {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    public interface OnWheelScrollListener {
        void onScrollingStarted(WheelView wheel);

        void onScrollingFinished(WheelView wheel);
    }

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // the count may have shrunk: the base view clamps the current item on the next read
            invalidate();
        }
    };
    private AbstractWheelTextAdapter viewAdapter;
    private boolean cyclic;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(final AbstractWheelTextAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        setAdapter(new WheelAdapter<CharSequence>() {
            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            public CharSequence getItem(int index) {
                return adapter.getItemText(index);
            }
        });
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    @Override
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (cyclic && count > 0) {
            index %= count;
            if (index < 0) {
                index += count;
            }
        }
        int old = getCurrentItem();
        super.setCurrentItem(index);
        int now = getCurrentItem();
        if (now != old) {
            notifyChanged(old, now);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int before = getCurrentItem();
        boolean handled = super.onTouchEvent(event);
        if (!handled) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
        int after = getCurrentItem();
        if (after != before) {
            notifyChanged(before, after);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        return true;
    }
}
