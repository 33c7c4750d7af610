/*
 * Flickers random faces on the dice image while a roll animation runs. For each frame it reads the
 * animated fraction, and when the whole percent is a multiple of 3 it picks a random index from 0
 * to 11 and shows that face from the list selected by mode. It only changes the picture;
 * AskDiceAnimatorListener sets the final face when the animation ends.
 */
package app.constellation.ask;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.wenwen.AskConstellationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AskDiceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final AskConstellationActivity activity;
        public final int mode;

        public AskDiceUpdateListener(AskConstellationActivity activity, int mode) {
            this.activity = activity;
            this.mode = mode;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            Intrinsics.checkExpressionValueIsNotNull(animation, "it");
            Float f = animation.getAnimatedFraction();
            if (f != null) {
                // show a random face on roughly every third percent of progress
                if (((int) (f * 100)) % 3 == 0) {
                    // Math.random() is below 1, so the index runs from 0 to 11; with a list
                    // shorter than 12, some frames do nothing because of the bound check.
                    int randomInt = (int) (Math.random() * 12);
                    switch (mode) {
                        case 1:
                            if (activity.starDices.size() <= randomInt || randomInt < 0) {
                                return;
                            }
                            ((ImageView) activity.findViewCached(R.id.vIvDice)).setImageResource(activity.starDices.get(randomInt).getImg());
                            return;
                        case 2:
                            if (activity.planetDices.size() <= randomInt || randomInt < 0) {
                                return;
                            }
                            ((ImageView) activity.findViewCached(R.id.vIvDice)).setImageResource(activity.planetDices.get(randomInt).getImg());
                            return;
                        case 3:
                            if (activity.palaceDices.size() <= randomInt || randomInt < 0) {
                                return;
                            }
                            ((ImageView) activity.findViewCached(R.id.vIvDice)).setImageResource(activity.palaceDices.get(randomInt).getImg());
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }
