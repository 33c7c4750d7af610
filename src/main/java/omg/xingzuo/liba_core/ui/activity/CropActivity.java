/*
 * Shows the image named by the "path" extra in a crop view with a 9:16 frame, lets the user rotate
 * it, and returns the cropped result to the caller. The image is decoded into a bitmap
 * asynchronously and set on the crop view only on success. The done button crops, saves the bitmap
 * to a file and finishes with RESULT_OK, carrying the saved path as "crop_path".
 */
package omg.xingzuo.liba_core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.velviria.talvavan.login.view.crop.CropImageView;

import common.util.log.LogUtil;
import lib.core.util.ViewClickListener;

import media.image.ImageLoader;
import media.image.SaveImageListener;
import app.ui.base.BaseActivity;
import app.account.common.lib.util.CollectionUtils;

import java.util.HashMap;

import omg.xingzuo.liba_core.R;

public final class CropActivity extends BaseActivity {
    public HashMap viewCache;
    /**
     * Defaults to the empty string, so a missing "path" extra still gives the loader a non-null
     * path.
     */
    public String imagePath = "";

    @Override
    public void initView() {
        setTitle(getString(R.string.constellation_change_poster));
        Intent it = this.getIntent();
        if (it != null) {
            String path = it.getStringExtra("path");
            if (path != null) {
                this.imagePath = path;
            }
        }

        ((CropImageView) this.getCachedView(R.id.vCropImageView)).setInitialFrameScale(1F);
        ((CropImageView) this.getCachedView(R.id.vCropImageView)).setCropMode(CropImageView.CropMode.RATIO_9_16);
        LogUtil.log(this.imagePath);
        ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
        String path = this.imagePath;
        SaveImageListener listener = new SaveImageListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    ((CropImageView) CropActivity.this.getCachedView(R.id.vCropImageView)).setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFail() {
            }
        };
        // Loading is skipped if the activity is already destroyed. On failure nothing is shown and
        // no error is reported.
        if (!imageLoader.isActivityDestroyed(this)) {
            imageLoader.getLoader().loadImageToBitmap(this, path, listener);
        }
    }

    /**
     * Constant request code for callers that start this activity for a result.
     */
    public static final int getCropRequestCode() {
        return 668;
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_crop;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        ((Button) this.getCachedView(R.id.vBtnRatio)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Each tap rotates the image by 90 degrees. Any exception is printed and the tap
                // has no other effect.
                try {
                    ((CropImageView) CropActivity.this.getCachedView(R.id.vCropImageView)).rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ((Button) this.getCachedView(R.id.vBtnDone)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    // Crops using the frame's current position and the rotation applied so far.
                    Bitmap bitmap = ((CropImageView) CropActivity.this.getCachedView(R.id.vCropImageView)).getCroppedBitmap();
                    String path = CollectionUtils.saveBitmap(bitmap);
                    boolean isEmpty;
                    // A null or empty path means saving gave no file. The handler then returns
                    // without setting a result, and the screen stays open.
                    if (path != null && path.length() != 0) {
                        isEmpty = false;
                    } else {
                        isEmpty = true;
                    }

                    if (isEmpty) {
                        return;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("crop_path", path);
                    // The caller reads the saved file path from the "crop_path" extra when the
                    // result code is RESULT_OK.
                    CropActivity.this.setResult(Activity.RESULT_OK, intent);
                    CropActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Id-to-view cache; a view that was not found is stored as null and searched for again on the
     * next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
