/*
 * Shows a guide view in a dialog and records in the default SharedPreferences that the guide was
 * seen. showGuide with an image id wraps an ImageView, the gravity variant places the view in a
 * FrameLayout, and the two-argument showGuide stores the key and the built dialog in fields.
 * dismiss, also run by a touch release when mCancelOnTouch is set, closes that dialog and writes
 * true under the stored key, so it needs showGuide to have run first. The isShowGuide methods read
 * those preferences back.
 */
package oms.mmc.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import oms.mmc.R;

import app.support2.AppHelpers;

/**
 * mActivity show guide dialog for mActivity method {@link #showGuide(String, int, int)}
 */
public class GuideShowDialog {

    public Context mContext;
    public Dialog mDialog = null;
    public boolean mCancelOnTouch = true;
    public SharedPreferences mSp;
    public String mKey = null;

    public GuideShowDialog(Context context) {
        mContext = context;
        mSp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void dismiss() {
        mDialog.dismiss();
        mSp.edit().putBoolean(mKey, true).apply();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * 获取到引导对话框，这里不做缓存， 情况必须缓存请缓存。
     */
    public Dialog getDialog(View content, String keyGuide) {
        Dialog diag = new Dialog(mContext, R.style.OMSMMCGuideDialog);
        diag.setContentView(content, new ViewGroup.LayoutParams(-1, -1));
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        Window dialogWindow = diag.getWindow();
        Rect rect = new Rect();
        View view = dialogWindow.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dm.widthPixels; // 宽度
        // rect.top is the top of the visible display frame, so the dialog spans the full screen
        // width and the height below that edge.
        lp.height = dm.heightPixels - rect.top;
        dialogWindow.setAttributes(lp);
        diag.setCanceledOnTouchOutside(true);
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                // Only the release of a touch closes the dialog; returning true consumes every
                // event, so the content receives the whole gesture up to that release.
                if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {// 结束时关闭对话框
                    if (mCancelOnTouch) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        return diag;
    }

    public boolean isShowGuide(String keyGuide) {
        // True once dismiss has written the key, false before.
        return mSp.getBoolean(keyGuide, false);
    }

    public boolean isShowGuide(String keyGuide, int guideGount) {
        final String key = AppHelpers.concat(keyGuide, "_count");
        int count = mSp.getInt(key, 0);
        // The counter under key + "_count" starts at 0 and rises by one on each call until it
        // equals guideGount; with guideGount 2 the calls return true, true, then false from then
        // on, and guideGount 0 returns false at once.
        boolean isOver = count != guideGount;
        if (isOver) {
            mSp.edit().putInt(key, count + 1).apply();
        }
        return isOver;
    }

    /**
     * 设置 是否可以关闭
     *
     * @param cancelAble true cancel able, else only can dismiss by {@link #dismiss()}
     */
    public void setCancelAble(boolean cancelAble) {
        mCancelOnTouch = cancelAble;
    }

    /**
     * 显示引导画面
     *
     * @param key       到引导对话框的key，为了保存当前引导时候已经显示了
     * @param resId     引导画面的 {@link ImageView } id
     * @param gravity   引导图的在屏幕上的位置
     */
    public void showGuide(String key, int resId, int gravity) {
        ImageView img = new ImageView(mContext);
        img.setImageResource(resId);
        showGuide(key, img, gravity);
    }

    /**
     * 显示引导画面
     *
     * @param contentView 显示的引导内容
     * @param key         到引导对话框的key，为了保存当前引导时候已经显示了
     */
    public void showGuide(String key, View contentView) {
        // mKey and mDialog are overwritten, so a later dismiss acts on the latest guide only.
        mKey = key;
        mDialog = getDialog(contentView, key);
        mDialog.show();
    }

    /**
     * 显示引导画面
     *
     * @param key         到引导对话框的key，为了保存当前引导时候已经显示了
     * @param contentView 显示的引导内容
     * @param gravity     引导内容在屏幕上的位置
     */
    public void showGuide(String key, View contentView, int gravity) {
        FrameLayout layout = new FrameLayout(mContext);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        layout.addView(contentView, p);
        showGuide(key, layout);
    }

}
