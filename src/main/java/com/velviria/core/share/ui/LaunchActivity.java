/*
 * Shows a launch splash image whose URL, click action and display time come in as intent extras,
 * and closes itself after that time. A click listener built from the action extras handles taps,
 * and a delayed runnable ends the screen. Finishing records completion on the shared LaunchManager
 * singleton so that other code can read it.
 */
package com.velviria.core.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.velviria.core.launch.R;
import com.velviria.core.share.util.LaunchMobEventUtil;

import app.support.AnalyticsHelper;

import lib.launch.guide.core.LaunchManager;
import lib.launch.guide.core.image.LaunchImageLoader;
import lib.launch.guide.core.listener.LaunchClickListener;
import lib.launch.guide.core.listener.LaunchFinishRunnable;

public class LaunchActivity extends Activity {
    public ImageView launchImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LaunchManager.getInstance();
        Intent intent = getIntent();
        String url = intent.getStringExtra("img_url");
        setContentView(R.layout.mmc_launch_guide_layout);
        launchImage = (ImageView) findViewById(R.id.mmc_launch_img_main);
        AnalyticsHelper.logEventWithValue(getApplicationContext(), "mmc_launch_page", LaunchMobEventUtil.Event.SHOW_LAUNCH_IMAGE.getMsg());
        int action = intent.getIntExtra("action", 0);
        String actionContent = intent.getStringExtra("actioncontent");
        LaunchImageLoader bitmapLoader = new LaunchImageLoader(this);
        Bitmap bitmap = bitmapLoader.loadBitmap(url);
        launchImage.setImageBitmap(bitmap);
        launchImage.setOnClickListener(new LaunchClickListener(this, action, actionContent));
        int showTime = intent.getIntExtra("show_time", 0);
        // If the activity is already finishing, no finish runnable is posted.
        if (!isFinishing()) {
            // show_time is given in seconds
            new Handler().postDelayed(new LaunchFinishRunnable(this), showTime * 1000);
        }
    }


    @Override
    public void finish() {
        super.finish();
        // The flag is set whichever caller ends the screen, because every close goes through this
        // override.
        LaunchManager.getInstance().setFinished(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning false without calling super skips the default back-key handling at
                // key-down.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
