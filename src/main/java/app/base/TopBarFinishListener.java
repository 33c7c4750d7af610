/*
 * Finishes the given TopBarActivity when the top bar's left button is clicked.
 */
package app.base;

import android.view.View;

public class TopBarFinishListener implements View.OnClickListener
{
	public final TopBarActivity activity;
	public TopBarFinishListener(TopBarActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
