/*
 * Hosts one MonthFortuneFragment that fills the vFl container and receives the MonthRecordBean
 * from the launching intent. The status bar is transparent and the top bar hidden, and the close
 * frame finishes the activity.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.os.Build;
import app.util2.CommonUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.constellation2.ConstellationApp;
import app.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.HashMap;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MonthRecordBean;
import omg.xingzuo.liba_core.ui.fragment.MonthFortuneFragment;

/**
 * <pre>
 *     desc   : 运势月历
 * </pre>
 */
public final class MonthFortuneActivity extends BaseActivity {

    public HashMap _$_findViewCache;   //已查找视图的缓存

    @Override
    public void initView() {
        int color;
        // API 23 and above uses getColor with a null theme; older releases use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= 23) {
            color = ConstellationApp.getInstance().getResources().getColor(R.color.translucent, null);
        } else {
            color = ConstellationApp.getInstance().getResources().getColor(R.color.translucent);
        }

        CommonUtils.applyStatusBarTint(this, color);

        this.topBar.setVisible(false);
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        int resource = R.id.vFl;
        Serializable serializableExtra = this.getIntent().getSerializableExtra("key_month_fortune_data");
        // A missing extra, or one of another type, becomes null, and the fragment then receives
        // null under the same key.
        MonthRecordBean bean = serializableExtra instanceof MonthRecordBean ? (MonthRecordBean) serializableExtra : null;
        Fragment fragment = new MonthFortuneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_month_fortune_data", bean);
        fragment.setArguments(bundle);
        // replace removes whatever fragment the container already holds, so vFl always shows a
        // single month fragment.
        transaction.replace(resource, fragment);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_month_fortune;
    }

    @Override
    public void initData() {
        // Same lazy lookup as getCachedView in the other activities, done inline: find once, store
        // by id, reuse.
        int closeId = R.id.vFlMainClose;
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(closeId);
        if (view == null) {
            view = this.findViewById(closeId);
            this._$_findViewCache.put(closeId, view);
        }
        ((FrameLayout) view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MonthFortuneActivity.this.finish();
            }
        });
    }

    /**
     * Nothing to register here; the only listener is set in initData.
     */
    @Override
    public void initListener() {
    }
}
