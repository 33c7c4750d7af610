/*
 * Drives the three-stage dice roll on AskConstellationActivity, one listener per animation: mode
 * picks the stage and index the face already chosen for it. On start it relabels the start text,
 * swaps the planet and turn images for that stage and shows a fixed first face on the dice. On end
 * it shows the chosen face from starDices, planetDices or palaceDices and stores it on the
 * activity. Stages 1 and 2 then call rollDice with the next stage number, chaining 1 to 2 to 3,
 * and stage 3 ends the chain with the read prompt. All roll state lives on the activity.
 */
package app.constellation.ask;

import android.animation.Animator;
import android.widget.ImageView;
import android.widget.TextView;

import app.constellation.util.AnimationListener;
import app.support2.AppHelpers;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.ui.activity.wenwen.AskConstellationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AskDiceAnimatorListener implements AnimationListener {
        public final AskConstellationActivity activity;
        // dice stage: 1 sign, 2 planet, 3 house
        public final int mode;
        /**
         * Position of the landing face in this stage's dice list; it must be in range or the get
         * calls in onAnimationEnd throw.
         */
        public final int index;

        public AskDiceAnimatorListener(AskConstellationActivity activity, int mode, int index) {
            this.activity = activity;
            this.mode = mode;
            this.index = index;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            ImageView view;
            int resId;
            // Modes other than 1 to 3 return before touching any view.
            switch (mode) {
                case 1:
                    TextView vTvStart = (TextView) activity.findViewCached(R.id.vTvStart);
                    Intrinsics.checkExpressionValueIsNotNull(vTvStart, "vTvStart");
                    vTvStart.setText(activity.getString(R.string.xz_dice_running_xz));
                    ((ImageView) activity.findViewCached(R.id.vIvPlanet)).setImageResource(R.drawable.xz_ask_zp_icon_xz);
                    ((ImageView) activity.findViewCached(R.id.vIvTurn)).setImageResource(R.drawable.xz_ask_zp_jt_xz);
                    view = (ImageView) activity.findViewCached(R.id.vIvDice);
                    resId = R.drawable.xz_sz_baiyang;
                    break;
                case 2:
                    TextView vTvStartPlanet = (TextView) activity.findViewCached(R.id.vTvStart);
                    Intrinsics.checkExpressionValueIsNotNull(vTvStartPlanet, "vTvStart");
                    vTvStartPlanet.setText(activity.getString(R.string.xz_dice_running_xt));
                    ((ImageView) activity.findViewCached(R.id.vIvPlanet)).setImageResource(R.drawable.xz_ask_zp_icon_planet);
                    ((ImageView) activity.findViewCached(R.id.vIvTurn)).setImageResource(R.drawable.xz_ask_zp_jt_planet);
                    view = (ImageView) activity.findViewCached(R.id.vIvDice);
                    resId = R.drawable.xz_sz_ty;
                    break;
                case 3:
                    TextView vTvStartPalace = (TextView) activity.findViewCached(R.id.vTvStart);
                    Intrinsics.checkExpressionValueIsNotNull(vTvStartPalace, "vTvStart");
                    vTvStartPalace.setText(activity.getString(R.string.xz_dice_running_gw));
                    ((ImageView) activity.findViewCached(R.id.vIvPlanet)).setImageResource(R.drawable.xz_ask_zp_icon_gong);
                    ((ImageView) activity.findViewCached(R.id.vIvTurn)).setImageResource(R.drawable.xz_ask_zp_jt_gong);
                    view = (ImageView) activity.findViewCached(R.id.vIvDice);
                    resId = R.drawable.xz_sz_gong_1;
                    break;
                default:
                    return;
            }
            // This opening face is soon replaced by AskDiceUpdateListener's random faces as the
            // animation runs.
            view.setImageResource(resId);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // With no default branch, an unknown mode does nothing at the end.
            switch (mode) {
                case 1:
                    TextView vTvSzXz = (TextView) activity.findViewCached(R.id.vTvSzXz);
                    Intrinsics.checkExpressionValueIsNotNull(vTvSzXz, "vTvSzXz");
                    vTvSzXz.setText(activity.starDices.get(index).getTitle());
                    ((ImageView) activity.findViewCached(R.id.vIvDice)).setImageResource(activity.starDices.get(index).getImg());
                    ((ImageView) activity.findViewCached(R.id.vIvSzXz)).setImageResource(activity.starDices.get(index).getImg());
                    // The chosen sign is stored before the next stage starts, so starBean is
                    // already set when the planet roll runs.
                    activity.starBean = activity.starDices.get(index);
                    // Starting stage 2 from inside this callback lets the rolls run back to back
                    // without user input.
                    AskConstellationActivity.Companion.rollDice(activity, 2);
                    break;
                case 2:
                    TextView vTvSzXt = (TextView) activity.findViewCached(R.id.vTvSzXt);
                    Intrinsics.checkExpressionValueIsNotNull(vTvSzXt, "vTvSzXt");
                    vTvSzXt.setText(activity.planetDices.get(index).getTitle());
                    ((ImageView) activity.findViewCached(R.id.vIvDice)).setImageResource(activity.planetDices.get(index).getImg());
                    ((ImageView) activity.findViewCached(R.id.vIvSzXt)).setImageResource(activity.planetDices.get(index).getImg());
                    activity.planetBean = activity.planetDices.get(index);
                    // Same hand-off as stage 1: planetBean is set, then the house stage starts.
                    AskConstellationActivity.Companion.rollDice(activity, 3);
                    break;
                case 3:
                    TextView vTvSzGw = (TextView) activity.findViewCached(R.id.vTvSzGw);
                    Intrinsics.checkExpressionValueIsNotNull(vTvSzGw, "vTvSzGw");
                    vTvSzGw.setText(activity.palaceDices.get(index).getTitle());
                    ((ImageView) activity.findViewCached(R.id.vIvDice)).setImageResource(activity.palaceDices.get(index).getImg());
                    ((ImageView) activity.findViewCached(R.id.vIvSzGw)).setImageResource(activity.palaceDices.get(index).getImg());
                    activity.palaceBean = activity.palaceDices.get(index);
                    TextView vTvStart = (TextView) activity.findViewCached(R.id.vTvStart);
                    Intrinsics.checkExpressionValueIsNotNull(vTvStart, "vTvStart");
                    // Stage 3 makes no rollDice call, so the chain stops here with starBean,
                    // planetBean and palaceBean all set.
                    AppHelpers.setTextRes(R.string.xz_sz_read, "ConstellationBaseApplica…esources.getString(resId)", vTvStart);
                    break;
            }
        }

        /**
         * A cancelled roll keeps the face last shown, stores no bean and starts no next stage.
         */
        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
