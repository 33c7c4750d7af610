/*
 * Holds one inflated list row, tagged with itself so recycled rows can find it, and caches child
 * views by id in a SparseArray so each id is looked up once.
 */
package app.base.prize;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder
{
	public SparseArray<View> views = new SparseArray<View>();
	public View itemView;
	public int position;

	public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		super();
		this.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		this.itemView.setTag(this);
	}

	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		// An id that is not found caches null, so the search runs again on the next call.
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText2(int viewId, String text) {
		TextView textView = (TextView) findView(viewId);
		textView.setText(text);
		return this;
	}
	
}
