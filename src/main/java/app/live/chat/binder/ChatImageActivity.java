package app.live.chat.binder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import omg.xingzuo.liba_live.R;

/**
 * Shows one photo of the live-room chat full screen (the large image of a sent photo, or the
 * chart and bazi pictures); a tap closes it.
 */
public final class ChatImageActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "live_key_image_url";

    /** Opens the viewer; a null context or an empty url opens nothing. */
    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ChatImageActivity.class).putExtra(EXTRA_URL, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_URL))
                .placeholder(R.drawable.xz_live_shape_default_photo)
                .error(R.drawable.xz_live_shape_default_photo)
                .into(imageView);
    }
}
