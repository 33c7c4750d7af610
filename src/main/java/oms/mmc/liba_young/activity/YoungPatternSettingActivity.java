/*
 * Shows the pattern status screen and wires its four controls to SettingClickListener indexes 0 to
 * 3. onCreate only sets the layout and listeners, while onStart picks one of two display states
 * from YoungConfig.isPrivacyAgreed. Because onStart runs again each time the screen becomes
 * visible, returning from the close or password screens re-applies the current state.
 */
package oms.mmc.liba_young.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.manager.YoungConfig;

import java.util.HashMap;

import oms.mmc.youthmodel.lib.R;

public final class YoungPatternSettingActivity extends AppCompatActivity {
    /**
     * Maps boxed view ids to their views, created lazily by findCachedView.
     */
    public HashMap viewCache;

    @Override
    public void onStart() {
        super.onStart();
        // When the flag is true, the screen shows the open icon and texts, and tvClose reads as
        // the close action.
        if (YoungConfig.isPrivacyAgreed) {
            ((ImageView) findCachedView(R.id.ivIcon)).setImageResource(R.drawable.young_open_pattern);
            TextView textView = (TextView) findCachedView(R.id.tvStatus);
            textView.setText(getString(R.string.young_open_already));
            TextView textView2 = (TextView) findCachedView(R.id.tvContent);
            textView2.setText(getString(R.string.young_open_details));
            TextView textView3 = (TextView) findCachedView(R.id.tvClose);
            textView3.setText(getString(R.string.young_close_pattern_lock));
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.llAgreement);
            // The agreement row and the reset link are never
            // shown together.
            linearLayout.setVisibility(View.GONE);
            TextView textView4 = (TextView) findCachedView(R.id.tvResetPassWord);
            textView4.setVisibility(View.VISIBLE);
            return;
        }
        ((ImageView) findCachedView(R.id.ivIcon)).setImageResource(R.drawable.young_close_pattern);
        TextView textView5 = (TextView) findCachedView(R.id.tvStatus);
        textView5.setText(getString(R.string.young_close_already));
        TextView textView6 = (TextView) findCachedView(R.id.tvContent);
        textView6.setText(getString(R.string.young_close_details));
        TextView textView7 = (TextView) findCachedView(R.id.tvClose);
        textView7.setText(getString(R.string.young_open_pattern));
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.llAgreement);
        linearLayout2.setVisibility(View.VISIBLE);
        TextView textView8 = (TextView) findCachedView(R.id.tvResetPassWord);
        textView8.setVisibility(View.GONE);
    }

    // Looks up a view by id once and caches it.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null result is stored too, but it is fetched again on the next call, because a null
        // from get counts as a miss.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The listeners are attached after the layout is set so findCachedView finds the views.
        // Each index here must match a branch in SettingClickListener.onClick: 0 back, 1 tvClose,
        // 2 tvResetPassWord, 3 llAgreement.
        setContentView(R.layout.young_activity_pattern_setting);
        ((FrameLayout) findCachedView(R.id.flTitleBarBack)).setOnClickListener(new SettingClickListener(0, this));
        ((TextView) findCachedView(R.id.tvClose)).setOnClickListener(new SettingClickListener(1, this));
        ((TextView) findCachedView(R.id.tvResetPassWord)).setOnClickListener(new SettingClickListener(2, this));
        ((LinearLayout) findCachedView(R.id.llAgreement)).setOnClickListener(new SettingClickListener(3, this));
    }
}
