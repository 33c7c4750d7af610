package app.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import oms.mmc.widget.MMCTopBarView;

import app.base.tracking.TopBarHelper;

/**
 * Non-compat version of TopBarCompatActivity. Here onRightButtonReady receives no button argument.
 */
public class TopBarActivity extends TrackedActivity
{
	public TopBarHelper topBar = new TopBarHelper();
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		topBar.activity = this;
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		// wrap the content view
		topBar.attach(view);
		super.setContentView(topBar.contentView, params);
		MMCTopBarView topBarView = topBar.topBarView;

		// The hooks run in this order after the content is set. The left button handler is set
		// last and replaces any handler set in onInitListeners.
		onPreInit();
		onInitView();
		topBarView.getTopTextView();
		// 初始化listeners
		onInitListeners();
		// 初始化顶部左侧按钮
		Button leftButton = topBarView.getLeftButton();
		leftButton.setOnClickListener(new TopBarFinishListener(this));
		topBarView.getRightButton();
		onRightButtonReady();
	}

	public void onInitView()
	{
	}

	public void onInitListeners()
	{
	}

	public void onPreInit() {
	}

	public void onRightButtonReady() {
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		topBar.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		topBar.onPause();
	}


	@Override
	public void onResume()
	{
		super.onResume();
		topBar.onResume();
	}

	/**
	 * Inflate layout from the context with the given resource id and pass the root view to {@link #setContentView(View)}
	 */
	@Override
	public void setContentView(int layoutId)
	{
		// A null root means the XML root's layout params are dropped in favour of MATCH_PARENT.
		setContentView(getLayoutInflater().inflate(layoutId, null));
	}

	/**
	 * Pass the view to the next content view method,{@link #setContentView(View, android.view.ViewGroup.LayoutParams)} which will wrap it with the topbar view by default.
	 */
	@Override
	public void setContentView(View view)
	{
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setTitle(int titleId)
	{
		// Falls back to the window title only when the helper did not take it.
		if (!topBar.setTitleRes(titleId))
		{
			super.setTitle(titleId);
		}
	}

	@Override
	public void setTitle(CharSequence title)
	{
		if (!topBar.setTitleText(title))
		{
			super.setTitle(title);
		}
	}
}
