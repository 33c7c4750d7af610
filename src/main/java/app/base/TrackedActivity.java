/*
 * Base Activity that reports each screen to Umeng as a page. onCreate attaches itself to its
 * PageTracker and starts push setup, and onResume and onPause mark page start and end under the
 * local class name.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import app.base.tracking.PageTracker;
import app.support.AnalyticsHelper;

public class TrackedActivity extends Activity
{
	public PageTracker pageTracker = new PageTracker();
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		pageTracker.activity = this;
		AnalyticsHelper.initPush(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(getLocalClassName());
	}
}
