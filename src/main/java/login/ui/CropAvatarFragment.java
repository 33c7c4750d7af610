/*
 * Lets the user crop a picture for the profile avatar. The image path arrives in the fragment
 * arguments under "ext_uri", is decoded with a sample size chosen from the file size, and is shown
 * in the crop view. The rotate button turns the image by 90 degrees. The done button saves the
 * cropped bitmap, returns its path under the same "ext_uri" key with RESULT_OK, then finishes the
 * activity. Missing arguments, an empty path, a missing file or an undecodable file each leave the
 * crop view empty.
 */
package login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.view.crop.CropImageView;

import java.io.File;

import app.account.common.lib.util.CollectionUtils;
import app.account.login.core.base.BaseFragment;

/**
 * 头像编辑
 */
public class CropAvatarFragment extends BaseFragment implements View.OnClickListener {
    public CropImageView cropImageView;
    public Button rotateButton;
    public Button doneButton;

    /**
     * Set only when a non-empty path was passed; stays null otherwise.
     */
    public File imageFile;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_crop_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle(R.string.talvavan_profile_change_img_text);
        cropImageView = view.findViewById(R.id.talvavan_login_crop_img_iv);
        rotateButton = view.findViewById(R.id.talvavan_login_crop_rotate_btn);
        doneButton = view.findViewById(R.id.talvavan_login_crop_done_btn);
        rotateButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        cropImageView.setInitialFrameScale(1f);
        cropImageView.setAspectRatio(7, 5);
        Bundle args = getArguments();
        if (args != null) {
            String imagePath = args.getString("ext_uri");
            if (!TextUtils.isEmpty(imagePath)) {
                imageFile = new File(imagePath);
                if (imageFile.exists()) {
                    // larger files are decoded with a larger sample size
                    long size = imageFile.length();
                    // Worked example: a 3 MiB file (3,145,728 bytes) passes the 1 MiB test and
                    // lands in the 2–4 MiB branch, so it is decoded at sample size 4, about one
                    // sixteenth of the pixels.
                    int simpleSize = 1;
                    if (size >= (1024 * 1024)) {
                        if (size > (1024 * 1024) && size < (2 * 1024 * 1024)) {
                            simpleSize = 2;
                        } else if (size > (2 * 1024 * 1024) && size < (4 * 1024 * 1024)) {
                            simpleSize = 4;
                        } else if (size > (4 * 1024 * 1024) && size < (10 * 1024 * 1024)) {
                            // BitmapFactory rounds a non-power-of-two sample size down, so 10
                            // behaves as 8, 50 as 32 and 100 as 64.
                            simpleSize = 10;
                        } else if (size > (10 * 1024 * 1024) && size < (50 * 1024 * 1024)) {
                            simpleSize = 50;
                        } else if (size > (50 * 1024 * 1024) && size < (100 * 1024 * 1024)) {
                            simpleSize = 100;
                        }
                    }

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 stores two bytes per pixel instead of four and drops alpha, which
                    // halves the memory of the decoded photo.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // False means a full pixel decode, not just a bounds query.
                    options.inJustDecodeBounds = false;
                    if (simpleSize <= 0) {
                        simpleSize = 2;
                    }
                    options.inSampleSize = simpleSize;
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                    // decodeFile returns null when the file cannot be decoded; the crop view then
                    // stays empty and the crop mode is not set.
                    if (bitmap != null) {
                        cropImageView.setImageBitmap(bitmap);
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the clicked view is matched by identity.
        if (v == rotateButton) {
            cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
        } else if (v == doneButton) {
            Bitmap bitmap = cropImageView.getCroppedBitmap();
            String path = CollectionUtils.saveBitmap(bitmap);
            // An empty path from saveBitmap leaves the screen open with no result set.
            if (!TextUtils.isEmpty(path)) {
                Intent intent = new Intent();
                // The result reuses the "ext_uri" key that carried the input path, so input and
                // output share one key.
                intent.putExtra("ext_uri", path);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }
}
