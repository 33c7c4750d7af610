/*
 * A top bar inflated from oms_mmc_top_view with left and right buttons, side layouts and a title,
 * each found by id on every call. An optional popup holds extra items and drops down below the
 * right button. setupPopupWindow creates it lazily on the first add, get or show, and the remove
 * methods do nothing before then. setLayout replaces the content, after which the id getters
 * return null for ids the new layout lacks.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import oms.mmc.R;

/**
 * 顶部的条目view
 */
public class MMCTopBarView extends LinearLayout {
	public boolean enablePopup = false;
	public PopupWindow mPopupWindow;
	public ViewGroup mPopupLayout;

	public MMCTopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MMCTopBarView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.oms_mmc_top_view, this);
	}

	private void setupPopupWindow() {
		// Both the layout and the window are rebuilt if either is missing, so items added before a
		// rebuild would be lost; in practice both are created together.
		if (mPopupLayout == null || mPopupWindow == null) {
			mPopupLayout = (ViewGroup) LayoutInflater.from(getContext())
					.inflate(R.layout.oms_mmc_top_popup_layout, null);
			mPopupWindow = new PopupWindow(mPopupLayout,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow
					.setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
	}

	/**
	 * 设置是否可以，options menu来显示 option menu里面的东西
	 * 	默认，为false
	 * @param bool
	 */
	public void setEnablePopupWindows(boolean bool) {
		this.enablePopup = bool;
		// Enabling installs a listener that shows the popup; disabling passes null, which also
		// removes any click listener set earlier through getRightButton.
		findViewById(R.id.oms_mmc_top_right_btn)
				.setOnClickListener(enablePopup ? new OnClickListener() {

					@Override
					public void onClick(View v) {
						showTopPopupWindow();
					}
				} : null);
	}

	/**
	 * 显示PopupWindow
	 */
	public void showTopPopupWindow() {
		setupPopupWindow();
		// The popup is anchored directly below the right button.
		mPopupWindow.showAsDropDown(findViewById(R.id.oms_mmc_top_right_btn));
	}

	/**
	 * 获取popupWindow
	 * @return
	 */
	public PopupWindow getPopupWindow() {
		setupPopupWindow();
		return mPopupWindow;
	}

	/**
	 * 移除某个菜单数据
	 * 
	 * @param view
	 */
	public void removeTopPopupWindowItem(View view) {
		// Before the popup exists there is nothing to remove, so the call is ignored.
		if (mPopupLayout != null && mPopupWindow != null) {
			mPopupLayout.removeView(view);
		}
	}
	
	/**
	 * 移除某个菜单数据
	 * 
	 * @param position
	 */
	public void removeTopPopupWindowItem(int position) {
		if (mPopupLayout != null && mPopupWindow != null) {
			mPopupLayout.removeViewAt(position);
		}
	}

	/**
	 * 添加一个window界面数据
	 * 
	 * @param view
	 */
	public void addTopPopupWindowItem(View view) {
		// The first added item creates the popup.
		setupPopupWindow();

		mPopupLayout.addView(view);
	}
	
	/**
	 * 是否启用了顶部的popupwindows
	 * @return
	 */
	public boolean isEnablePopupWindows(){
		return enablePopup;
	}

	/**
	 * 获取左边的button
	 * @return
	 */
	public Button getLeftButton() {
		return (Button) findViewById(R.id.oms_mmc_top_left_btn);
	}

	/**
	 * 获取右边布局的button
	 * @return
	 */
	public Button getRightButton() {
		return (Button) findViewById(R.id.oms_mmc_top_right_btn);
	}
	
	/**
	 * 获取左边的布局
	 * @return
	 */
	public LinearLayout getLeftLayout(){
		return (LinearLayout) findViewById(R.id.oms_mmc_top_left_layout);
	}
	
	/**
	 * 获取右边的布局
	 * @return
	 */
	public LinearLayout getRightLayout(){
		return (LinearLayout) findViewById(R.id.oms_mmc_top_right_layout);
	}
	
	/**
	 * 获取顶部文字的布局
	 * @return
	 */
	public LinearLayout getTopTitleLayout(){
		return (LinearLayout) findViewById(R.id.oms_mmc_top_title_layout);
	}
	
	/**
	 * 获取顶部文字
	 * @return
	 */
	public TextView getTopTextView() {
		return (TextView) findViewById(R.id.oms_mmc_top_title_text);
	}
	
	/**
	 * 设置整个顶部布局显示的内容
	 * @param resId	要显示的内容布局文件
	 * 注：它将覆盖其原有布局
	 */
	public void setLayout(int resId){
		this.removeAllViews();
		inflate(getContext(), resId, this);
	}
	
	/**
	 * 设置整个顶部布局显示的内容
	 * @param view	要显示的内容布局view
	 * 注：它将覆盖其原有布局
	 */
	public void setLayout(View view){
		this.removeAllViews();
		addView(view);
	}
}
