package app.common.base.ui.activity.tarot;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.constellation.util.AnimationListener;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.DrawTarotData;
import omg.xingzuo.liba_core.ui.activity.taluo.TaLuoCardActivity;

/**
 * The flight of a picked card into its slot on TaLuoCardActivity: no other card can be picked while
 * it flies; when it lands the slot shows the drawn card and its name label, and after the third card
 * the spread gives way to the reading button.
 */
public final class CardFlyListener implements AnimationListener {
    private static final int[] LABELS = {R.id.vLlIntroduceOne, R.id.vLlIntroduceTwo, R.id.vLlIntroduceThree};

    private final TaLuoCardActivity activity;
    private final ImageView slot;

    public CardFlyListener(TaLuoCardActivity activity, ImageView slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.isAnimating = true;
        activity.findCachedView(R.id.vIvCardAnim).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.findCachedView(R.id.vIvCardAnim).setVisibility(View.INVISIBLE);
        DrawTarotData card = activity.drawnCards.get(activity.selectedCount);
        Bitmap face = card.getImageBitmap();
        if (face != null) {
            slot.setImageBitmap(face);
        } else {
            slot.setImageResource(R.drawable.xz_taluo_card_bg);
        }
        activity.findCachedView(LABELS[activity.selectedCount]).setVisibility(View.VISIBLE);
        activity.selectedCount++;
        activity.isAnimating = false;
        if (activity.selectedCount == 3) {
            activity.findCachedView(R.id.vLlCard).setVisibility(View.GONE);
            activity.findCachedView(R.id.vLlRead).setVisibility(View.VISIBLE);
        }
    }
}
