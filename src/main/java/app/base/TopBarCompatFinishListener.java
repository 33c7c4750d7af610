/*
 * Click listener for the top bar's left button that finishes the TopBarCompatActivity it was
 * given.
 */
package app.base;

import android.view.View;

public class TopBarCompatFinishListener implements View.OnClickListener
{
	public final TopBarCompatActivity activity;
	public TopBarCompatFinishListener(TopBarCompatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
