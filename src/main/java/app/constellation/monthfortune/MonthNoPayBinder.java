/*
 * Binds the locked month-fortune card. It copies an item's title, introduction, two child
 * title/content pairs and three image resources into the inflated views, then makes the whole row
 * clickable. A click goes through MonthNoPayClickListener, which reads this binder's listener
 * field at click time and calls onUnlockClick(1). Each looked-up view is null-checked, so a layout
 * that lacks one of the ids just skips that field.
 */
package app.constellation.monthfortune;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ui.recycler.adapter.RainViewHolder;

import omg.xingzuo.liba_core.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class MonthNoPayBinder extends com.drakeet.multitype.ItemViewBinder<MonthNoPayBinder.MonthNoPayItem, RainViewHolder> {
    /**
     * Optional receiver of unlock clicks; while it is null, a row click does nothing.
     */
    public MonthDateSelectListener listener;

    public MonthNoPayBinder(MonthDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RainViewHolder holder, MonthNoPayItem item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        // Every text comes from an item field the constructor checked as non-null, so each text
        // view that is found gets overwritten, and no text from a recycled item remains.
        TextView vTvTitle = holder.getTextView(R.id.vTvTitle);
        if (vTvTitle != null) {
            vTvTitle.setText(item.title);
        }
        TextView vTvTitleOne = holder.getTextView(R.id.vTvTitleOne);
        if (vTvTitleOne != null) {
            vTvTitleOne.setText(item.childTitleOne);
        }
        TextView vTvContentOne = holder.getTextView(R.id.vTvContentOne);
        if (vTvContentOne != null) {
            vTvContentOne.setText(item.childContentOne);
        }

        TextView vTvTitleTwo = holder.getTextView(R.id.vTvTitleTwo);
        if (vTvTitleTwo != null) {
            vTvTitleTwo.setText(item.childTitleTwo);
        }
        TextView vTvContentTwo = holder.getTextView(R.id.vTvContentTwo);
        if (vTvContentTwo != null) {
            vTvContentTwo.setText(item.childContentTwo);
        }

        TextView vTvIntroduce = holder.getTextView(R.id.vTvIntroduce);
        if (vTvIntroduce != null) {
            vTvIntroduce.setText(item.introduce);
        }

        // titleImgRes, childImgOneRes and childImgTwoRes are resource ids handed to
        // setImageResource as they are.
        ImageView vIvTitleImg = holder.getImageView(R.id.vIvTitleImg);
        if (vIvTitleImg != null) {
            vIvTitleImg.setImageResource(item.titleImgRes);
        }

        ImageView vIvIconOne = holder.getImageView(R.id.vIvIconOne);
        if (vIvIconOne != null) {
            vIvIconOne.setImageResource(item.childImgOneRes);
        }

        ImageView vIvIconTwo = holder.getImageView(R.id.vIvIconTwo);
        if (vIvIconTwo != null) {
            vIvIconTwo.setImageResource(item.childImgTwoRes);
        }

        // A new listener is attached on each bind, replacing the previous one. Since it holds only
        // the binder, every row makes the same unlock call, whichever item it shows.
        holder.itemView.setOnClickListener(new MonthNoPayClickListener(this));

    }

    @Override
    public RainViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "layoutInflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        return new RainViewHolder(layoutInflater.inflate(R.layout.constellation_binder_month_fortune_no_pay_normal_one, viewGroup, false));
    }

    /**
     * Locked-card model with nine fields: the constructor checks that the six strings are
     * non-null, and the three ints are image resource ids.
     */
    public static final class MonthNoPayItem {
        @NotNull
        public String title;
        public int titleImgRes;
        @NotNull
        public String introduce;
        @NotNull
        public String childTitleOne;
        @NotNull
        public String childContentOne;
        public int childImgOneRes;
        @NotNull
        public String childTitleTwo;
        @NotNull
        public String childContentTwo;
        public int childImgTwoRes;

        public MonthNoPayItem(@NotNull String title, int titleImgRes, @NotNull String introduce, @NotNull String childTitleOne, @NotNull String childContentOne, int childImgOneRes, @NotNull String childTitleTwo, @NotNull String childContentTwo, int childImgTwoRes) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intrinsics.checkParameterIsNotNull(introduce, "introduce");
            Intrinsics.checkParameterIsNotNull(childTitleOne, "childTitleOne");
            Intrinsics.checkParameterIsNotNull(childContentOne, "childContentOne");
            Intrinsics.checkParameterIsNotNull(childTitleTwo, "childTitleTwo");
            Intrinsics.checkParameterIsNotNull(childContentTwo, "childContentTwo");
            this.title = title;
            this.titleImgRes = titleImgRes;
            this.introduce = introduce;
            this.childTitleOne = childTitleOne;
            this.childContentOne = childContentOne;
            this.childImgOneRes = childImgOneRes;
            this.childTitleTwo = childTitleTwo;
            this.childContentTwo = childContentTwo;
            this.childImgTwoRes = childImgTwoRes;
        }

        /**
         * Two items are equal when all nine fields match, strings by value and resource ids by
         * number.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof MonthNoPayItem) {
                    MonthNoPayItem other = (MonthNoPayItem) o;
                    if (Intrinsics.areEqual(title, other.title) && titleImgRes == other.titleImgRes
                            && Intrinsics.areEqual(introduce, other.introduce) && Intrinsics.areEqual(childTitleOne, other.childTitleOne)
                            && Intrinsics.areEqual(childContentOne, other.childContentOne) && childImgOneRes == other.childImgOneRes
                            && Intrinsics.areEqual(childTitleTwo, other.childTitleTwo) && Intrinsics.areEqual(childContentTwo, other.childContentTwo)
                            && childImgTwoRes == other.childImgTwoRes) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the nine fields in declaration order with multiplier 31; each string
            // contributes 0 if it is null.
            int result = ((title != null ? title.hashCode() : 0) * 31 + titleImgRes) * 31;
            result = (result + (introduce != null ? introduce.hashCode() : 0)) * 31;
            result = (result + (childTitleOne != null ? childTitleOne.hashCode() : 0)) * 31;
            result = ((result + (childContentOne != null ? childContentOne.hashCode() : 0)) * 31 + childImgOneRes) * 31;
            result = (result + (childTitleTwo != null ? childTitleTwo.hashCode() : 0)) * 31;
            return (result + (childContentTwo != null ? childContentTwo.hashCode() : 0)) * 31 + childImgTwoRes;
        }

        @Override
        public String toString() {
            return "Item(title=" + title + ", titleImg=" + titleImgRes + ", introduce=" + introduce
                    + ", childTitleOne=" + childTitleOne + ", childContentOne=" + childContentOne
                    + ", childImgOne=" + childImgOneRes + ", childTitleTwo=" + childTitleTwo
                    + ", childContentTwo=" + childContentTwo + ", childImgTwo=" + childImgTwoRes + ")";
        }
    }
}
