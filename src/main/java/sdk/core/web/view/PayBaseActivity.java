package sdk.core.web.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.base.tracking.TopBarHelper;
import base.app.ui.activity.BaseActivity;
import oms.mmc.R;
import oms.mmc.widget.MMCTopBarView;
import sdk.core.permission.PermissionResultListener;

/**
 * Base of the web and pay pages: the content sits below an MMCTopBarView with back, close and
 * refresh buttons; subclasses fill the bar through the init hooks, which run once the content is set.
 */
public class PayBaseActivity extends BaseActivity {
    public TopBarHelper topBarHelper = new TopBarHelper();
    /** The page's own chrome: disabled, the top bar is hidden (for pages that draw their own header). */
    public final WebHelper webHelper = new WebHelper();

    public class WebHelper {
        public void setEnabled(boolean enabled) {
            topBarHelper.setVisible(enabled);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBarHelper.activity = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        topBarHelper.attach(view);
        super.setContentView(topBarHelper.contentView, params);
        MMCTopBarView bar = topBarHelper.topBarView;
        // initTopBar may give the bar another layout: the buttons are looked up after it
        initTopBar(bar);
        Button back = bar.getLeftButton();
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBarHelper.backView = back;
            topBarHelper.setViewVisible(back, topBarHelper.backVisible);
        }
        LinearLayout left = bar.getLeftLayout();
        if (left != null) {
            Button close = new Button(this);
            close.setText(R.string.oms_mmc_web_close_text);
            close.setBackgroundColor(0x00000000);
            left.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            topBarHelper.closeView = close;
            topBarHelper.setViewVisible(close, topBarHelper.closeVisible);
            initCloseButton(close);
        }
        Button refresh = bar.getRightButton();
        if (refresh != null) {
            initRefreshButton(refresh);
        }
        TextView title = bar.getTopTextView();
        if (title != null) {
            initTitle(title);
        }
    }

    public void initTopBar(MMCTopBarView view) {
    }

    public void initCloseButton(Button button) {
    }

    public void initRefreshButton(Button button) {
    }

    public void initTitle(TextView textView) {
    }

    /** The answer goes on to every shown fragment that asked through PermissionResultListener. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PermissionResultListener) {
                ((PermissionResultListener) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        topBarHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        topBarHelper.onDestroy();
    }
}
