/*
 * Shows a guide view inside a GuideDialog fragment and records in the default SharedPreferences,
 * under the given key, that it was seen. The showGuide overloads narrow down in steps: an image id
 * becomes an ImageView, gravity places the view in a FrameLayout, and the two-argument form builds
 * the fragment, hands it the view and key, and shows it in a transaction. A touch release inside
 * the dialog closes it and writes true under the key, which isShowGuide(String) then reads.
 */
package oms.mmc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import oms.mmc.R;

import app.support2.AppHelpers;

/**
 * mFragment show guide dialog for mFragment method {@link #showGuide(String, int, int)}
 */
public class GuideShowFragmentDialog {

    public Context mContext;
    public SharedPreferences mSp;
    public FragmentManager mFragmentManager;

    public GuideShowFragmentDialog(Context context, FragmentManager fragmentManager) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mSp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isShowGuide(String keyGuide) {
        return mSp.getBoolean(keyGuide, false);
    }

    public boolean isShowGuide(String keyGuide, int guideGount) {
        final String key = AppHelpers.concat(keyGuide, "_count");
        int count = mSp.getInt(key, 0);
        // The counter under key + "_count" starts at 0; each call while it differs from guideGount
        // returns true and adds one, so guideGount 1 gives true once and false afterwards.
        boolean isOver = count != guideGount;
        if (isOver) {
            mSp.edit().putInt(key, count + 1).apply();
        }
        return isOver;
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

    public void showGuide(String key, View contentView) {
        GuideDialog dialog = new GuideDialog();
        dialog.setContent(contentView);
        dialog.setKey(key);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // A guide already shown under the same tag is removed in the same transaction, so only one
        // stays on screen; addToBackStack lets Back undo the transaction.
        Fragment prev = mFragmentManager.findFragmentByTag("guide_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // show commits the transaction with the tag that the lookup above searches for.
        dialog.show(ft, "guide_dialog");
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

    /**
     * Content and key live only in fields, not in arguments, so they exist only on the instance
     * built by showGuide(). One that the system re-creates after a rotation has no content and
     * closes.
     */
    @SuppressLint("ValidFragment")
    public static class GuideDialog extends DialogFragment {
        public View mContent;
        public String mKey;

        public void setContent(View v) {
            mContent = v;
        }

        public void setKey(String key) {
            mKey = key;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // No frame, with the guide style as theme.
            setStyle(STYLE_NO_FRAME, R.style.OMSMMCGuideDialog);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (mContent == null) {
                dismiss();
                return null;
            }
            mContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getAction();
                    if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {// 结束时关闭对话框
                        // Every touch release closes the dialog and marks the key as seen, reading
                        // preferences through the touched view's context; there is no setting to
                        // keep it open.
                        dismiss();
                        PreferenceManager.getDefaultSharedPreferences(v.getContext()).edit().putBoolean(mKey, true).apply();
                    }
                    // Returning true consumes every event, so the content receives the whole
                    // gesture up to the release.
                    return true;
                }
            });
            return mContent;
        }
    }
}
