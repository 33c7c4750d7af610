package omg.xingzuo.liba_live.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The live room's like button: each tap floats a heart up and fades it out, and tells the
 * callback (the room decides whether the tap counts as a like message).
 */
public class LiveLoveView extends FrameLayout {

    /** Told of every tap. */
    public interface CallBack {
        void onLove();
    }

    private CallBack callBack;

    public LiveLoveView(Context context) {
        this(context, null);
    }

    public LiveLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> love());
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void love() {
        TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextColor(Color.rgb(0xFF, 0x4D, 0x6D));
        heart.setTextSize(24);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        heart.animate().translationY(-getHeight() * 0.8f).alpha(0f).setDuration(1200)
                .withEndAction(() -> removeView(heart)).start();
        if (callBack != null) {
            callBack.onLove();
        }
    }
}
