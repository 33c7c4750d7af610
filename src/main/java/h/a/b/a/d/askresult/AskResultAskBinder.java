/*
 * Binds one answer row of an order list: the teacher's avatar and nickname, the answer time, the
 * voice length, and a layout that switches between a voice area and a status message. Each bind
 * reads an AskItem. Its isPlay flag decides whether a looping alpha pulse starts on the voice
 * label or any earlier pulse on that label is cancelled. Clicks on the service label, the voice
 * label and the avatar go to the shared listener with the holder's adapter position at click time.
 * The host, not this binder, acts on those clicks and sets the next isPlay value.
 */
package h.a.b.a.d.askresult;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.constellation2.ConstellationApp;
import ui.recycler.adapter.RainViewHolder;

import media.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskResultOrderData;
import omg.xingzuo.liba_core.bean.AskResultOrderTeacher;

public final class AskResultAskBinder extends com.drakeet.multitype.ItemViewBinder {

    /**
     * Receives every click callback from rows bound here. It may be null, because each click
     * handler checks it before calling, so a null listener makes the clicks do nothing.
     */
    public final AskResultListener listener;

    /**
     * Only the most recently started pulse is held here, across all rows. Each voice label also
     * keeps its own pulse, which is cancelled when that row is bound again.
     */
    public Animator currentAnimator;

    public AskResultAskBinder(AskResultListener listener) {
        this.listener = listener;
    }

    /**
     * Runs again whenever a recycled row is reused for another item, so views can still show the
     * previous item's state. For that reason the time text and the voice pulse are reset in their
     * empty or not-playing branches rather than left alone.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        RainViewHolder holder = (RainViewHolder) viewHolder;
        AskItem item = (AskItem) obj;

        // Holds null when the row's context is not an Activity, for example a wrapped context.
        // That null is passed straight on to the image loader.
        Activity activity = null;
        {
            View itemView = holder.itemView;
            Context context = itemView.getContext();
            activity = (Activity) (context instanceof Activity ? context : null);
        }

        ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
        AskResultOrderTeacher teacher = item.askResultOrderData.getTeacher();
        // The avatar URL is null when the order has no teacher. The drawable resource is passed as
        // the loader's default image.
        imageLoader.loadImage(activity, (teacher == null ? null : teacher.getAvatar()), holder.getImageView(R.id.vIvTeacherIcon), R.drawable.xz_default_data_icon);
        TextView vTvName = holder.getTextView(R.id.vTvName);
        if (vTvName != null) {
            AskResultOrderTeacher teacher_ = item.askResultOrderData.getTeacher();
            vTvName.setText(teacher_ == null ? null : teacher_.getNickname());
        }
        // answer_time is text holding seconds. Non-numeric text gives null here, which leaves time
        // at 0 and clears the label below.
        Number L = StringsKt.toLongOrNull(item.askResultOrderData.getAnswer_time());
        long time = 0;
        if (L != null) {
            time = L.longValue();
        }
        // An unparsable or zero answer_time clears the time label.
        if (time != 0L) {
            TextView vTvTime = holder.getTextView(R.id.vTvTime);
            if (vTvTime != null) {
                // Seconds are turned into the milliseconds Date expects; for example 90 becomes
                // 90000. The result is formatted in the device's default time zone.
                vTvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time * 1000L)));
            }
        } else {
            TextView vTvTime = holder.getTextView(R.id.vTvTime);
            if (vTvTime != null) {
                vTvTime.setText("");
            }
        }
        TextView vTvVoice = holder.getTextView(R.id.vTvVoice);
        // The voice length is shown in seconds with an "s" suffix; for example a media_time of 12
        // shows "12s".
        vTvVoice.setText(new StringBuilder().append(item.askResultOrderData.getMedia_time()).append("s").toString());
        if (item.isPlay) {
            TextView vTvVoice1 = holder.getTextView(R.id.vTvVoice);
            // pulse the voice label while it is playing
            vTvVoice1.setVisibility(View.VISIBLE);
            // The tag is keyed by the label's own id. Because a recycled row keeps the same view
            // object, the animator stored by an earlier bind is still found here.
            Object previousPulse = vTvVoice1.getTag(R.id.vTvVoice);
            if (previousPulse instanceof Animator) {
                ((Animator) previousPulse).cancel();
            }
            // The five keyframes dip to 0.1 and then to 0.2 within one 4000 ms cycle. A repeat
            // count of -1 is ObjectAnimator.INFINITE, and RESTART jumps back to the first
            // keyframe. The interpolator eases the whole 4 s cycle, not each dip separately.
            ObjectAnimator animAlpha = ObjectAnimator.ofFloat(vTvVoice1, View.ALPHA, 0.8F, 0.1F, 0.8F, 0.2F, 0.8F);
            animAlpha.setDuration(4000L);
            animAlpha.setRepeatCount(-1);
            animAlpha.setRepeatMode(ObjectAnimator.RESTART);
            animAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
            animAlpha.setStartDelay(0L);
            animAlpha.start();

            // The label keeps its own pulse so a later bind of this row can cancel it.
            vTvVoice1.setTag(R.id.vTvVoice, animAlpha);
            // Overwritten on each playing bind and never cleared here. After a row stops, it can
            // still point to an animator that was cancelled through that row's tag.
            currentAnimator = animAlpha;
            TextView vTvVoice2 = holder.getTextView(R.id.vTvVoice);
            // While playing, the start icon is set at the label's start edge, which is the left
            // edge in left-to-right layouts.
            vTvVoice2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_sound_start, 0, 0, 0);
        }
        else {
            // Cancelling an ObjectAnimator leaves alpha at its current frame, so alpha is restored
            // to 1 here. Without that reset the label would stay dimmed. A label that was never
            // pulsed is not touched.
            Object previousPulse = vTvVoice.getTag(R.id.vTvVoice);
            if (previousPulse instanceof Animator) {
                ((Animator) previousPulse).cancel();
                vTvVoice.setTag(R.id.vTvVoice, null);
                vTvVoice.setAlpha(1F);
            }
            TextView vTvVoice2 = holder.getTextView(R.id.vTvVoice);
            vTvVoice2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_sound_pause, 0, 0, 0);
        }

        // Each of these sections may be missing from the layout, so every visibility change below
        // is null-checked.
        View vRlVoice = holder.findChildView(R.id.vRlVoice);
        View vTvService = holder.findChildView(R.id.vTvService);
        View vLlContent = holder.findChildView(R.id.vLlContent);
        String status = item.askResultOrderData.getStatus();
        // Java's switch on a String throws NullPointerException on null, so status must be
        // non-null.
        switch (status) {
            // Status "1": the status message is shown with its text, and the voice area and
            // service label are hidden.
            case "1":
                if (vRlVoice != null) {
                    vRlVoice.setVisibility(View.GONE);
                }
                if (vLlContent != null) {
                    vLlContent.setVisibility(View.VISIBLE);
                }
                if (vTvService != null) {
                    vTvService.setVisibility(View.GONE);
                }
                TextView vTvStatusContent = holder.getTextView(R.id.vTvStatusContent);
                if (vTvStatusContent != null) {
                    vTvStatusContent.setText(ConstellationApp.getInstance().getResources().getString(R.string.xz_ask_status_ask));
                }
                break;
            // Status "2": only the voice area is shown. The service label and status text are not
            // changed in this case.
            case "2":
                if (vRlVoice != null) {
                    vRlVoice.setVisibility(View.VISIBLE);
                }
                if (vLlContent != null) {
                    vLlContent.setVisibility(View.GONE);
                }
                break;
            // Status "3" is the only case that makes the service label visible, next to its own
            // status text.
            case "3":
                if (vRlVoice != null) {
                    vRlVoice.setVisibility(View.GONE);
                }
                if (vLlContent != null) {
                    vLlContent.setVisibility(View.VISIBLE);
                }
                if (vTvService != null) {
                    vTvService.setVisibility(View.VISIBLE);
                }
                TextView vTvStatusContent1 = holder.getTextView(R.id.vTvStatusContent);
                if (vTvStatusContent1 != null) {
                    vTvStatusContent1.setText(ConstellationApp.getInstance().getResources().getString(R.string.xz_ask_status_outdate));
                }
                break;
            // Status "6" uses the same layout as "1", with a different status string.
            case "6":
                if (vRlVoice != null) {
                    vRlVoice.setVisibility(View.GONE);
                }
                if (vLlContent != null) {
                    vLlContent.setVisibility(View.VISIBLE);
                }
                if (vTvService != null) {
                    vTvService.setVisibility(View.GONE);
                }
                TextView vTvStatusContent2 = holder.getTextView(R.id.vTvStatusContent);
                if (vTvStatusContent2 != null) {
                    vTvStatusContent2.setText(ConstellationApp.getInstance().getResources().getString(R.string.xz_ask_status_reject));
                }
                break;
            // Any other status, such as "5" or "9", hides both the voice area and the content
            // section.
            default:
                if (vRlVoice != null) {
                    vRlVoice.setVisibility(View.GONE);
                }
                if (vLlContent != null) {
                    vLlContent.setVisibility(View.GONE);
                }
                break;
        }

        // New listeners are made on each bind. The adapter position is read when the click
        // happens, not captured at bind time, so it stays correct after inserts or removals. It
        // can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        TextView mTvService = holder.getTextView(R.id.vTvService);
        if (mTvService != null) {
            mTvService.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onServiceAction(holder.getAdapterPosition());
                }
            });
        }

        // A voice click reports type 0.
        TextView vTvVoice3 = holder.getTextView(R.id.vTvVoice);
        if (vTvVoice3 != null) {
            vTvVoice3.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemAction(holder.getAdapterPosition(), 0);
                }
            });
        }
        // An avatar click reports type 1.
        ImageView ivTeacherIcon = holder.getImageView(R.id.vIvTeacherIcon);
        if(ivTeacherIcon != null) {
            ivTeacherIcon.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemAction(holder.getAdapterPosition(), 1);
                }
            });
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new RainViewHolder(inflater.inflate(R.layout.constellation_binder_ask_result_ask, parent, false));
    }

    /**
     * Row model for this binder. Equality covers both the order data and isPlay, so the same order
     * with a different play state counts as a different item.
     */
    public static final class AskItem {

        public AskResultOrderData askResultOrderData;
        public boolean isPlay;

        public AskItem(AskResultOrderData askResultOrderData, boolean isPlay) {
            this.askResultOrderData = askResultOrderData;
            this.isPlay = isPlay;
        }

        @Override
        public String toString() {
            return "Item(askResultOrderData=" + askResultOrderData + ", isPlay=" + isPlay + ")";
        }

        @Override
        public int hashCode() {
            // The hash mixes both fields: for an order-data hash h, isPlay true gives h * 31 + 1
            // and false gives h * 31.
            int result = askResultOrderData != null ? this.askResultOrderData.hashCode() : 0;
            result = result * 31 + (this.isPlay ? 1 : 0);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj instanceof AskItem) {
                AskResultOrderData other = ((AskItem) obj).askResultOrderData;
                if ((this.askResultOrderData == null ? other == null : this.askResultOrderData.equals(other))
                        && this.isPlay == ((AskItem) obj).isPlay) return true;
            }
            return false;
        }
    }
}
