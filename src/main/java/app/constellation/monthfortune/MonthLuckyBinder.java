/*
 * Binds one month-fortune card: it tints and fills a progress bar, sets the title icon and text,
 * shows or hides the summary section, and fills a nested MonthFortuneCardAdapter list with key
 * days. Card data comes from item.careerData; when that is null, the progress, summary, date title
 * and any existing key-day list are reset to an empty state, because holders are recycled between
 * items. The score string sets the bar's progress after clamping to 0..100, and the general text
 * decides whether vLlMonthSynthesizeCard and vTvDateTitle are shown. The nested adapter is created
 * on a holder's first bind and only given new data afterwards.
 */
package app.constellation.monthfortune;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constellation.adapter.MonthFortuneCardAdapter;
import ui.recycler.adapter.RainViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import omg.xingzuo.liba_base.widget.ProgressHorizontalRunView;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.MonthFortuneCareer;
import omg.xingzuo.liba_core.bean.MonthFortuneKeyDay;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class MonthLuckyBinder extends com.drakeet.multitype.ItemViewBinder<MonthLuckyBinder.MonthLuckyItem, RainViewHolder> {
    @Override
    public void onBindViewHolder(RainViewHolder holder, MonthLuckyItem item) {

        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        Context context = holder.itemView.getContext();
        Activity activity = context instanceof Activity ? (Activity)context : null;

        // An empty colorStr leaves the bar's previous color in place; otherwise Color.parseColor
        // accepts forms such as #RRGGBB or #AARRGGBB.
        if (item.colorStr.length() > 0){
            ProgressHorizontalRunView vPhrvMonthSynthesizeCard = (ProgressHorizontalRunView) holder.findChildView(R.id.vPhrvMonthSynthesizeCard);
            if (vPhrvMonthSynthesizeCard != null){

                if (item.colorStr != null && item.colorStr.length() != 0){
                    try {
                        vPhrvMonthSynthesizeCard.progressColor = Color.parseColor(item.colorStr);
                        vPhrvMonthSynthesizeCard.invalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }
        //title icon
        ImageView vIvTitleImg = (ImageView) holder.findChildView(R.id.vIvTitleImg);
        if (vIvTitleImg != null) {
            vIvTitleImg.setImageResource(item.titleImgRes);
        }
        //title content
        TextView vTvTitle = holder.getTextView(R.id.vTvTitle);
        if (vTvTitle != null) {
            vTvTitle.setText(item.title);
        }

        //month fortune data
        if (item.careerData != null){
            if (item.careerData.getScore() != null){
                // toIntOrNull yields null for text such as "7.5" or "", and in that case the
                // progress is left as the previous bind set it.
                Number score = StringsKt.toIntOrNull(item.careerData.getScore());
                if (score != null){
                    int intValue = score.intValue();
                    final ProgressHorizontalRunView vPhrvMonthSynthesizeCard =
                            (ProgressHorizontalRunView) holder.findChildView(R.id.vPhrvMonthSynthesizeCard);
                    if (vPhrvMonthSynthesizeCard != null) {
                        // Clamps into 0..100: "120" gives 100, "-5" gives 0 and "64" gives 64.
                        if (intValue < 0) {
                            vPhrvMonthSynthesizeCard.progress = 0;
                        } else  if (intValue > 100){
                            vPhrvMonthSynthesizeCard.progress = 100;
                        } else{
                            vPhrvMonthSynthesizeCard.progress = intValue;
                        }
                        // progress is a plain field rather than a setter, so a redraw has to be
                        // requested explicitly.
                        vPhrvMonthSynthesizeCard.invalidate();
                    }
                }
            }

            // A non-null general text shows the summary block and the date title and writes the
            // text into vTvMonthSynthesizeCardContent. A null text hides both and leaves the
            // content text as it was.
            if (item.careerData.getGeneral() != null){
                View vLlMonthSynthesizeCard = holder.findChildView(R.id.vLlMonthSynthesizeCard);
                if (vLlMonthSynthesizeCard != null) {
                    vLlMonthSynthesizeCard.setVisibility(View.VISIBLE);
                }

                View vTvDateTitle = holder.findChildView(R.id.vTvDateTitle);
                Intrinsics.checkExpressionValueIsNotNull(vTvDateTitle, "holder.getView<View>(R.id.vTvDateTitle)");
                vTvDateTitle.setVisibility(View.VISIBLE);
                ((TextView)holder.findChildView(R.id.vTvMonthSynthesizeCardContent)).setText(item.careerData.getGeneral());

            }else{

                View vLlMonthSynthesizeCard = holder.findChildView(R.id.vLlMonthSynthesizeCard);
                if (vLlMonthSynthesizeCard != null) {
                    vLlMonthSynthesizeCard.setVisibility(View.GONE);
                }

                View vTvDateTitle = holder.findChildView(R.id.vTvDateTitle);
                if (vTvDateTitle != null) {
                    vTvDateTitle.setVisibility(View.GONE);
                }
            }



            // Key days are copied into a new list, which is empty when getCommKeyDays returns
            // null, so the adapter does not receive the bean's own list.
            ArrayList<MonthFortuneKeyDay> mKeyDays = new ArrayList<MonthFortuneKeyDay>();
            List<MonthFortuneKeyDay> commKeyDays = item.careerData.getCommKeyDays();
            if (commKeyDays != null)
                mKeyDays.addAll(commKeyDays);


            RecyclerView rvMain = (RecyclerView) holder.findChildView(R.id.vRvLucky);
            Intrinsics.checkExpressionValueIsNotNull(rvMain, "vRvMain");

            RecyclerView.Adapter adapter = rvMain.getAdapter();
            MonthFortuneCardAdapter mAdapter = adapter instanceof MonthFortuneCardAdapter
                    ? (MonthFortuneCardAdapter) adapter : null;

            // This is the reuse path for a recycled holder; on the first bind, a vertical
            // LinearLayoutManager is installed before the adapter is set.
            if (mAdapter != null){
                mAdapter.setData(mKeyDays);
            }else {
                rvMain.setLayoutManager(new LinearLayoutManager(activity));
                mAdapter = new MonthFortuneCardAdapter(activity, mKeyDays);
                rvMain.setAdapter(mAdapter);
            }


        } else {
            // Without career data, the progress drops to 0, the summary block and date title are
            // hidden, and an existing card adapter is emptied; no adapter is created in this
            // branch.
            ProgressHorizontalRunView vPhrvMonthSynthesizeCard =
                    (ProgressHorizontalRunView) holder.findChildView(R.id.vPhrvMonthSynthesizeCard);
            if (vPhrvMonthSynthesizeCard != null) {
                vPhrvMonthSynthesizeCard.progress = 0;
                vPhrvMonthSynthesizeCard.invalidate();
            }
            View vLlMonthSynthesizeCard = holder.findChildView(R.id.vLlMonthSynthesizeCard);
            if (vLlMonthSynthesizeCard != null) {
                vLlMonthSynthesizeCard.setVisibility(View.GONE);
            }
            View vTvDateTitle = holder.findChildView(R.id.vTvDateTitle);
            if (vTvDateTitle != null) {
                vTvDateTitle.setVisibility(View.GONE);
            }
            RecyclerView rvMain = (RecyclerView) holder.findChildView(R.id.vRvLucky);
            if (rvMain != null && rvMain.getAdapter() instanceof MonthFortuneCardAdapter) {
                ((MonthFortuneCardAdapter) rvMain.getAdapter()).setData(new ArrayList<MonthFortuneKeyDay>());
            }
        }
    }

    @Override
    public RainViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {

        Intrinsics.checkParameterIsNotNull(layoutInflater, "layoutInflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        return new RainViewHolder(layoutInflater.inflate(R.layout.constellation_binder_month_fortune_lucky_normal, viewGroup, false));
    }

    /**
     * Card model: careerData may be null, while the constructor checks that colorStr and title are
     * non-null. titleImgRes is passed as it is to setImageResource.
     */
    public static final class MonthLuckyItem {
        public MonthFortuneCareer careerData;
        @NotNull
        public String colorStr;
        public int titleImgRes;
        @NotNull
        public String title;

        public MonthLuckyItem(MonthFortuneCareer careerData, @NotNull String colorStr, int titleImgRes, @NotNull String title) {

            Intrinsics.checkParameterIsNotNull(colorStr, "colorStr");
            Intrinsics.checkParameterIsNotNull(title, "title");
            this.careerData = careerData;
            this.colorStr = colorStr;
            this.titleImgRes = titleImgRes;
            this.title = title;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof MonthLuckyItem) {
                    MonthLuckyItem other = (MonthLuckyItem) o;
                    if (Intrinsics.areEqual(careerData, other.careerData) && Intrinsics.areEqual(colorStr, other.colorStr)
                            && titleImgRes == other.titleImgRes && Intrinsics.areEqual(title, other.title)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines careerData, colorStr, titleImgRes and title, in that order, with multiplier
            // 31; null fields count as 0.
            int result = (careerData != null ? careerData.hashCode() : 0) * 31;
            result = ((result + (colorStr != null ? colorStr.hashCode() : 0)) * 31 + titleImgRes) * 31;
            return result + (title != null ? title.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Item(monthFortuneCareer=" + careerData + ", colorStr=" + colorStr
                    + ", titleImg=" + titleImgRes + ", title=" + title + ")";
        }
    }
}
