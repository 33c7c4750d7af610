/*
 * CompatActivity base that attaches itself to its PageTracker and starts push setup in onCreate.
 * On resume and pause it reports Umeng page start and end under the local class name.
 */
package app.base;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import app.base.tracking.PageTracker;
import app.support.AnalyticsHelper;
import support.compat.app.CompatActivity;

public class TrackedCompatActivity extends CompatActivity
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
		if (!isPageTrackingSkipped())
		{
			MobclickAgent.onPageEnd(getLocalClassName());
		}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		if (!isPageTrackingSkipped())
		{
			MobclickAgent.onPageStart(getLocalClassName());
		}
	}

	/**
	 * Subclasses override this and return true to suppress both page calls; it should give the
	 * same answer on resume and on pause so they stay paired.
	 */
	public boolean isPageTrackingSkipped()
	{
		return false;
	}
}
