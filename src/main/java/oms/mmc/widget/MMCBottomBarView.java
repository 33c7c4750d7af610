/*
 * A bottom menu bar that wraps each button in an equal-weight LinearLayout inside
 * mBottomBarLayout. When overflow is enabled and the bar already holds mMaxItem wrappers, the next
 * add moves the last wrapper into mMoreLayout and puts a "more" button in its slot. That button
 * opens a PopupWindow showing mMoreLayout, and every later item goes straight to mMoreLayout.
 * setMaxBottomBarItem and setEnableShowMoreItem only affect items added after they are called.
 * setBottomLayout replaces the whole content.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import oms.mmc.R;

/**
 * 底部菜单栏
 * 
 */
public class MMCBottomBarView extends LinearLayout {
	public static final int DEFAULT_MAX_BOTTOM_BAR_ITEM = 4;
	public boolean enableShowMoreItem = true;
	/**
	 * Set once the overflow swap has happened, so later adds skip the swap and go straight to the
	 * more layout.
	 */
	public boolean isAddMoreItem = false;
	public int mMaxItem = DEFAULT_MAX_BOTTOM_BAR_ITEM;
	public LinearLayout mBottomBarLayout;
	public LinearLayout mMoreLayout;
	public PopupWindow mPopupWindow;
	
	public MMCBottomBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public MMCBottomBarView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		inflate(context, R.layout.oms_mmc_bottom_bar_view, this);
		mBottomBarLayout = (LinearLayout) findViewById(R.id.oms_mmc_bottom_banner_layout);
		// Inflated without a parent; it is shown only as the content of the popup window.
		mMoreLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oms_mmc_bottom_more_layout, null);
	}
	
	
	/**
	 * Weight 1 on each wrapper gives every item an equal share of the bar's width.
	 */
	private LinearLayout getBottomItemLinearLayout() {
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		LinearLayout layout = new LinearLayout(getContext());
		lp.weight = 1;
		lp.gravity = Gravity.CENTER;
		layout.setLayoutParams(lp);
		layout.setGravity(Gravity.CENTER);

		return layout;
	}
	
	private View getMoreItemButtonView() {
		// 默认加载布局中的
		Button btn = (Button) LayoutInflater.from(getContext())
				.inflate(R.layout.oms_mmc_bottom_item_more_button, null);
		LinearLayout layout = getBottomItemLinearLayout();
		layout.addView(btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showPopupWindows();
			}
		});

		return layout;
	}

	/**
	 * 获取底部栏布局的宽度
	 * 
	 * @return
	 */
	public int getBottomBarWidth() {
		return mBottomBarLayout.getWidth();
	}
	
	/**
	 * 获取底部栏布局的高度
	 * 
	 * @return
	 */
	public int getBottomBarHeight() {
		return mBottomBarLayout.getHeight();
	}
	
	/**
	 * 获取最大的底部条内容
	 * @return
	 */
	public int getMaxBottomBarItem(){
		return mMaxItem;
	}

	/**
	 * 获取更多菜单
	 * @return
	 */
	public Button getBottomMoreItemButton() {
		// After the overflow swap the "more" wrapper was appended at index mMaxItem - 1; before
		// the swap this index holds an ordinary item, or null if the bar is shorter.
		View view = mBottomBarLayout.getChildAt(mMaxItem - 1);
		return view == null ? null : (Button) view
				.findViewById(R.id.mm_ad_modul_bottom_item_button);
	}

	/**
	 * 获取指定item条目
	 * @param pos 从0开始
	 * @return
	 */
	public Button getBottomBarItem(int pos) {
		// Looks at the item wrappers inside mBottomBarLayout.
		View view = mBottomBarLayout.getChildAt(pos);
		// getChildAt returns null for an index outside the bar, so an out-of-range pos yields null
		// rather than an exception.
		return view == null ? null : (Button) view
				.findViewById(R.id.mm_ad_modul_bottom_item_button);
	}
	
	/**
	 * 获取 底部菜单布局层
	 * @return
	 */
	public ViewGroup getBottomBarLayout(){
		return mBottomBarLayout;
	}
	
	/**
	 * 获取默认的button条目
	 * 此条目需要自己动态添加
	 * @return
	 */
	public Button getInflaterBottomBarItem() {
		Button btn = (Button) LayoutInflater.from(getContext()).inflate(
				R.layout.oms_mmc_bottom_item_button, null);
		return btn;
	}

	/**
	 * 设置它什么条目将会显示 “更多” 条目的popupwindow
	 * (默认4个)
	 * 此操作必须在调用addBottomBarItem方法前使用。
	 * @param num
	 */
	public void setMaxBottomBarItem(int num) {
		// Changing this after items were added does not rearrange existing wrappers.
		this.mMaxItem = num;
	}

	/**
	 * 底部添加一个菜单栏条目
	 * 
	 * @param button
	 * @param pos
	 */
	public void addBottomBarItem(Button button, int pos) {
		// I 逻辑上处理
		LinearLayout layout = getBottomItemLinearLayout();
		layout.addView(button);

		// With overflow disabled there is no limit: every item goes into the bar at pos, and -1
		// appends it.
		if(!enableShowMoreItem) {
			mBottomBarLayout.addView(layout, pos);
			return;
		}
		
		// II 如果不是首次添加更多条目，包括默认情况，就做正常的判断
		if (!isAddMoreItem) {
			// Trace with mMaxItem 4: items one to four fill the bar. The fifth finds 4 children,
			// so the fourth wrapper is moved to the more layout, the "more" button takes its slot,
			// and the fifth follows it into the more layout. pos is ignored on this path.
			if (mBottomBarLayout.getChildCount() == mMaxItem) {
				View moreButton = mBottomBarLayout.getChildAt(mMaxItem - 1);
				// --1 移除
				mBottomBarLayout.removeView(moreButton);
				// --2 主显示层加入更多按钮
				View moreItem = getMoreItemButtonView();
				mBottomBarLayout.addView(moreItem);
				// --3 重新加入到另一个地方
				mMoreLayout.addView(moreButton);
				// --4 把当前的加入另一个地方
				mMoreLayout.addView(layout);
				// --5 已经加入过，以后要做一样的操作
				isAddMoreItem = true;
				return;
			}
		}

		// III 之后，就直接加即可，并显示在最后的映射层
		if (mBottomBarLayout.getChildCount() >= mMaxItem) {
			 // After the swap the bar stays at mMaxItem children, so every further item, whatever
			 // its pos, lands in the more layout.
			 mMoreLayout.addView(layout);
		} else {
			mBottomBarLayout.addView(layout, pos);
		}
	}
	
	/**
	 * 给底部更多提示窗口添加菜单条目
	 * @param button
	 */
	public void addMoreBarItem(Button button) {
		addMoreBarItem(button, -1);
	}
	
	/**
	 * 给底部更多提示窗口添加菜单条目
	 * @param button
	 * @param position	插入的位置
	 */
	public void addMoreBarItem(Button button, int position) {
		// I 逻辑上处理
		LinearLayout layout = getBottomItemLinearLayout();
		layout.addView(button);
		
		// A position of -1 appends at the end of the more layout.
		mMoreLayout.addView(layout, position);
	}
	
	/**
	 * 获取更多条目显示窗口
	 * @return
	 */
	public ViewGroup getMoreBarLayout(){
		return mMoreLayout;
	}
	

	/**
	 * 底部添加一个菜单栏条目
	 * 注：它将会自动添加在最后一个位置
	 * @param button
	 */
	public void addBottomBarItem(Button button) {
		addBottomBarItem(button, -1);
	}

	/**
	 * 设置当目条数超过设定条数时，是否显示“更多”条目
	 * @param bool
	 */
	public void setEnableShowMoreItem(boolean bool){
		this.enableShowMoreItem = bool;
	}
	
	/**
	 * 获取更多的Poupwindow
	 * 
	 * @return
	 */
	public PopupWindow getMorePopupWindows() {
		// The popup is created lazily and reused. It is focusable, and its transparent
		// ColorDrawable gives it a background without drawing anything behind mMoreLayout.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(mMoreLayout,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
		return mPopupWindow;
	}
	
	/**
	 * 显示底部“更多”条目弹出窗口
	 */
	public void showPopupWindows(){
		PopupWindow mPopWindow = getMorePopupWindows();
		
		int height = mBottomBarLayout.getHeight();
		// With BOTTOM|RIGHT gravity the offsets count from the window's bottom-right corner, so a
		// 120px bar puts the popup 5px from the right edge and 120px up, just above the bar.
		mPopWindow.showAtLocation(mBottomBarLayout, Gravity.BOTTOM | Gravity.RIGHT, 5, height);
	}
	
	/**
	 * 设置底部显示的内容，它将使用
	 * @param resId	布局资源ID
	 * 注：它将覆盖其它所有的显示内容
	 */
	public void setBottomLayout(int resId){
		// This also detaches the inflated bar, but mBottomBarLayout and the add and get methods
		// keep working on that detached original.
		this.removeAllViews();
		inflate(getContext(), resId, this);
	}
	
	/**
	 * 设置底部显示的内容，它将使用全布局
	 * @param view	内容view
	 * 注：它将覆盖其它所有的显示内容
	 */
	public void setBottomLayout(View view){
		setBottomLayout(view, new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
	}
	
	/**
	 * 设置底部显示的内容，它将使用
	 * @param view	内容view
	 * @param params 设置显示大小
	 * 注：它将覆盖其它所有的显示内容
	 */
	public void setBottomLayout(View view, LayoutParams params){
		this.removeAllViews();
		// Null params fall back to addView's default layout params.
		if (params == null) {
			addView(view);
		}else{
			addView(view, params);
		}
	}
}
