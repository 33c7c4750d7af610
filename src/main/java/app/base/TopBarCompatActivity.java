package app.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import oms.mmc.widget.MMCTopBarView;

import app.base.tracking.TopBarHelper;

/**
 * Wraps every content view in a top bar. Subclasses fill in the hooks instead of overriding
 * setContentView.
 */
public class TopBarCompatActivity extends TrackedCompatActivity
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
		// The wrapper built by attach becomes the window content, not the passed view, so params
		// apply to the wrapper.
		super.setContentView(topBar.contentView, params);
		MMCTopBarView topBarView = topBar.topBarView;

		// The hooks run in this order after the content is set, so findViewById works inside them.
		// The left button handler is set after onInitListeners and replaces any handler set there.
		onPreInit();
		onInitView();
		topBarView.getTopTextView();
		// 初始化listeners
		onInitListeners();
		// 初始化顶部左侧按钮
		Button leftButton = topBarView.getLeftButton();
		leftButton.setOnClickListener(new TopBarCompatFinishListener(this));
		Button rightButton = topBarView.getRightButton();
		// Subclasses get the right button to configure; nothing else is done with it here.
		onRightButtonReady(rightButton);
	}

	public void onInitView()
	{
	}

	public void onInitListeners()
	{
	}

	public void onPreInit() {
	}

	public void onRightButtonReady(Button button) {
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
		// Inflating with a null root drops the XML root's layout params; the MATCH_PARENT params
		// from setContentView(View) are used instead.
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
		// Falls back to the window title only when the helper reports that it did not take the
		// title.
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
