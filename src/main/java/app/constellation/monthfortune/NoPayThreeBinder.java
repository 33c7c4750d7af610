/*
 * Binds one row of a RecyclerView list driven by a MultiType adapter. onCreateViewHolder inflates
 * a fixed layout wrapped in a RainViewHolder. onBindViewHolder then copies texts and image
 * resources from a NoPayThreeItem into views found by id: the title, the introduction, four child
 * title and content pairs, two extra introduce texts, two main titles and five drawables. A tap
 * anywhere on the row goes through a NoPayThreeClickListener, which reads this binder's listener
 * field only at click time and reports an unlock click. NoPayThreeItem is a mutable value holder
 * whose equals, hashCode and toString cover all nineteen of its fields.
 */
package app.constellation.monthfortune;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import com.drakeet.multitype.ItemViewBinder;

import ui.recycler.adapter.RainViewHolder;

/**
 * The holder type is the generic RecyclerView.ViewHolder, so binding has to cast. The cast holds
 * because onCreateViewHolder here always returns a RainViewHolder.
 */
public final class NoPayThreeBinder extends ItemViewBinder<NoPayThreeBinder.NoPayThreeItem, RecyclerView.ViewHolder> {
    /**
     * This field is public and mutable. Click listeners created at bind time look it up only when
     * the row is tapped, so a listener set or cleared later also applies to rows already bound.
     * Null means taps do nothing.
     */
    public MonthDateSelectListener listener;

    /**
     * Null is accepted here; it only turns off the tap callback and does not affect binding.
     */
    public NoPayThreeBinder(MonthDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, NoPayThreeItem data) {
        // This throws ClassCastException if a holder not produced by onCreateViewHolder ever
        // reaches this binder.
        RainViewHolder viewHolder = (RainViewHolder) holder;
        NoPayThreeItem item = data;
        // Every view lookup below is null-checked, so a layout without one of these ids skips that
        // field instead of failing. Item strings are handed straight to setText without any checks
        // or formatting.
        TextView vTvTitle = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvTitle);
        if (vTvTitle != null) {
            vTvTitle.setText(item.title);
        }
        TextView vTvIntroduce = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvIntroduce);
        if (vTvIntroduce != null) {
            vTvIntroduce.setText(item.introduce);
        }
        TextView vTvTitleOne = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvTitleOne);
        if (vTvTitleOne != null) {
            vTvTitleOne.setText(item.childTitleOne);
        }
        TextView vTvContentOne = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvContentOne);
        if (vTvContentOne != null) {
            vTvContentOne.setText(item.childContentOne);
        }
        TextView vTvTitleTwo = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvTitleTwo);
        if (vTvTitleTwo != null) {
            vTvTitleTwo.setText(item.childTitleTwo);
        }
        TextView vTvContentTwo = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvContentTwo);
        if (vTvContentTwo != null) {
            vTvContentTwo.setText(item.childContentTwo);
        }
        TextView vTvTitleThree = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvTitleThree);
        if (vTvTitleThree != null) {
            vTvTitleThree.setText(item.childTitleThree);
        }
        TextView vTvContentThree = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvContentThree);
        if (vTvContentThree != null) {
            vTvContentThree.setText(item.childContentThree);
        }

        // Only the third and fourth child blocks carry an introduce text and a main title; the
        // first two blocks have a title and content only.
        TextView vTvIntroduceThree = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvIntroduceThree);
        if (vTvIntroduceThree != null) {
            vTvIntroduceThree.setText(item.childContentThreeIntroduce);
        }

        TextView vTvMainTitleThree = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvMainTitleThree);
        if (vTvMainTitleThree != null) {
            vTvMainTitleThree.setText(item.childTitleMainThree);
        }

        TextView vTvMainTitleFour = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvMainTitleFour);
        if (vTvMainTitleFour != null) {
            vTvMainTitleFour.setText(item.childTitleMainFour);
        }

        TextView vTvTitleFour = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvTitleFour);
        if (vTvTitleFour != null) {
            vTvTitleFour.setText(item.childTitleFour);
        }

        TextView vTvContentFour = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvContentFour);
        if (vTvContentFour != null) {
            vTvContentFour.setText(item.childContentFour);
        }

        TextView vTvIntroduceFour = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvIntroduceFour);
        if (vTvIntroduceFour != null) {
            vTvIntroduceFour.setText(item.childContentFourIntroduce);
        }


        // A resource id of 0 is treated as no header image, and the view is hidden with GONE so it
        // takes no space. Any other value sets the view back to VISIBLE before loading the
        // drawable. This matters because a recycled row may have been hidden by an earlier bind of
        // an item without an image.
        if (item.titleImg == 0) {
            ImageView vIvTitleImg = viewHolder.getImageView(omg.xingzuo.liba_core.R.id.vIvTitleImg);
            if (vIvTitleImg != null) vIvTitleImg.setVisibility(View.GONE);
        } else {
            ImageView vIvTitleImg = viewHolder.getImageView(omg.xingzuo.liba_core.R.id.vIvTitleImg);
            if (vIvTitleImg != null) vIvTitleImg.setVisibility(View.VISIBLE);
            ImageView vIvTitleImg1 = viewHolder.getImageView(omg.xingzuo.liba_core.R.id.vIvTitleImg);
            if (vIvTitleImg1 != null) vIvTitleImg1.setImageResource(item.titleImg);
        }

        // Unlike the header image, the four child icons are applied with no zero check and are
        // never hidden, so their visibility stays as the layout defines it.
        ImageView vIvIconOne = viewHolder.getImageView(omg.xingzuo.liba_core.R.id.vIvIconOne);
        if (vIvIconOne != null) vIvIconOne.setImageResource(item.childImgOne);
        ImageView vIvIconTwo = viewHolder.getImageView(omg.xingzuo.liba_core.R.id.vIvIconTwo);
        if (vIvIconTwo != null) vIvIconTwo.setImageResource(item.childImgTwo);
        ImageView vIvIconThree = viewHolder.getImageView(omg.xingzuo.liba_core.R.id.vIvIconThree);
        if (vIvIconThree != null) vIvIconThree.setImageResource(item.childImgThree);
        ImageView vIvIconFour = viewHolder.getImageView(omg.xingzuo.liba_core.R.id.vIvIconFour);
        if (vIvIconFour != null) vIvIconFour.setImageResource(item.childImgFour);
        // A new listener is attached on every bind, replacing the one left by any earlier bind of
        // this recycled view. It holds the binder, not the item, so every row of this type reports
        // the same unlock code whatever its data.
        viewHolder.itemView.setOnClickListener(new NoPayThreeClickListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent is still
        // passed so the layout parameters of the layout's root are resolved against it.
        View v = layoutInflater.inflate(omg.xingzuo.liba_core.R.layout.constellation_binder_month_fortune_no_pay_normal_three, viewGroup, false);
        return new RainViewHolder(v);
    }

    /**
     * This is a plain data carrier, one per row. Its fields are public and can be changed after
     * construction, but a change only reaches the screen on the next bind of that item.
     */
    public static final class NoPayThreeItem {
        public String title;
        public int titleImg;
        public String introduce;
        public String childTitleOne;
        public String childContentOne;
        public int childImgOne;
        public String childTitleTwo;
        public String childContentTwo;
        public int childImgTwo;
        public String childTitleThree;
        public String childContentThree;
        public int childImgThree;
        public String childTitleFour;
        public String childContentFour;
        public int childImgFour;

        public String childContentThreeIntroduce;
        public String childContentFourIntroduce;

        public String childTitleMainThree;
        public String childTitleMainFour;

        /**
         * The parameter order differs from the field order. For the third and fourth blocks the
         * main title comes before the title, and the introduce text sits between the content and
         * the image. For example, block three is passed as childTitleMainThree, childTitleThree,
         * childContentThree, childContentThreeIntroduce, childImgThree. Positional arguments must
         * follow this signature, not the field list.
         */
        public NoPayThreeItem(String title, int titleImg, String introduce, String childTitleOne, String childContentOne, int childImgOne, String childTitleTwo, String childContentTwo, int childImgTwo, String childTitleMainThree, String childTitleThree, String childContentThree, String childContentThreeIntroduce, int childImgThree, String childTitleMainFour, String childTitleFour, String childContentFour, String childContentFourIntroduce, int childImgFour) {
            this.title = title;
            this.titleImg = titleImg;
            this.introduce = introduce;
            this.childTitleOne = childTitleOne;
            this.childContentOne = childContentOne;
            this.childImgOne = childImgOne;
            this.childTitleTwo = childTitleTwo;
            this.childContentTwo = childContentTwo;
            this.childImgTwo = childImgTwo;
            this.childTitleMainThree = childTitleMainThree;
            this.childTitleThree = childTitleThree;
            this.childContentThree = childContentThree;
            this.childContentThreeIntroduce = childContentThreeIntroduce;
            this.childImgThree = childImgThree;
            this.childTitleMainFour = childTitleMainFour;
            this.childTitleFour = childTitleFour;
            this.childContentFour = childContentFour;
            this.childContentFourIntroduce = childContentFourIntroduce;
            this.childImgFour = childImgFour;

        }


        @Override
        public boolean equals(Object other) {
            // The identity check returns true at once. Otherwise instanceof also rejects null, and
            // then every field is compared: strings through Objects.equals, so two nulls count as
            // equal, and ints by value.
            if (this != other) {
                return other instanceof NoPayThreeItem
                        && Objects.equals(title, ((NoPayThreeItem) other).title)
                        && titleImg == ((NoPayThreeItem) other).titleImg
                        && Objects.equals(introduce, ((NoPayThreeItem) other).introduce)
                        && Objects.equals(childTitleOne, ((NoPayThreeItem) other).childTitleOne)
                        && Objects.equals(childContentOne, ((NoPayThreeItem) other).childContentOne)
                        && childImgOne == ((NoPayThreeItem) other).childImgOne
                        && Objects.equals(childTitleTwo, ((NoPayThreeItem) other).childTitleTwo)
                        && Objects.equals(childContentTwo, ((NoPayThreeItem) other).childContentTwo)
                        && childImgTwo == ((NoPayThreeItem) other).childImgTwo

                        && Objects.equals(childTitleMainThree, ((NoPayThreeItem) other).childTitleMainThree)
                        && Objects.equals(childTitleThree, ((NoPayThreeItem) other).childTitleThree)
                        && Objects.equals(childContentThree, ((NoPayThreeItem) other).childContentThree)
                        && Objects.equals(childContentThreeIntroduce, ((NoPayThreeItem) other).childContentThreeIntroduce)
                        && childImgThree == ((NoPayThreeItem) other).childImgThree

                        && Objects.equals(childTitleMainFour, ((NoPayThreeItem) other).childTitleMainFour)
                        && Objects.equals(childTitleFour, ((NoPayThreeItem) other).childTitleFour)
                        && Objects.equals(childContentFour, ((NoPayThreeItem) other).childContentFour)
                        && Objects.equals(childContentFourIntroduce, ((NoPayThreeItem) other).childContentFourIntroduce)
                        && childImgFour == ((NoPayThreeItem) other).childImgFour;
            }
            return true;
        }


        @Override
        public int hashCode() {

            // The fields are folded in the same order as equals using the usual multiply-by-31
            // step, with a null string adding 0, so equal items always hash alike; int overflow
            // simply wraps. Example: an item with every string null and every int 0 hashes to 0.
            // Changing only childImgFour to 7 gives 7, because the last field is added after the
            // final multiplication.
            String str = this.title;
            int result = 0;
            result = ((str != null ? str.hashCode() : 0) * 31 + this.titleImg) * 31;
            String str2 = this.introduce;
            result = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.childTitleOne;
            result = (result + (str3 != null ? str3.hashCode() : 0)) * 31;
            String str4 = this.childContentOne;
            result = ((result + (str4 != null ? str4.hashCode() : 0)) * 31 + this.childImgOne) * 31;
            String str5 = this.childTitleTwo;
            result = (result + (str5 != null ? str5.hashCode() : 0)) * 31;
            String str6 = this.childContentTwo;
            result = ((result + (str6 != null ? str6.hashCode() : 0)) * 31 + this.childImgTwo) * 31;

            String str7 = this.childTitleMainThree;
            result = (result + (str7 != null ? str7.hashCode() : 0)) * 31;
            String str8 = this.childTitleThree;
            result = (result + (str8 != null ? str8.hashCode() : 0)) * 31;
            String str9 = this.childContentThree;
            result = (result + (str9 != null ? str9.hashCode() : 0)) * 31;
            String str10 = this.childContentThreeIntroduce;
            result = ((result + (str10 != null ? str10.hashCode() : 0)) * 31 + this.childImgThree) * 31;

            String str11 = this.childTitleMainFour;
            result = (result + (str11 != null ? str11.hashCode() : 0)) * 31;
            String str12 = this.childTitleFour;
            result = (result + (str12 != null ? str12.hashCode() : 0)) * 31;
            String str13 = this.childContentFour;
            result = (result + (str13 != null ? str13.hashCode() : 0)) * 31;
            String str14 = this.childContentFourIntroduce;
            return ((result + (str14 != null ? str14.hashCode() : 0)) * 31) + this.childImgFour;
        }


        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // The label starts with "Item(" rather than the class name. Null strings print as the
            // word null, and ints print as their numeric resource ids.
            sb.append("Item(title=").append(title).append(", titleImg=").append(titleImg).append(", introduce=").append(introduce).append(", childTitleOne=").append(childTitleOne).append(", childContentOne=").append(childContentOne).append(", childImgOne=").append(childImgOne).append(", childTitleTwo=").append(childTitleTwo).append(", childContentTwo=").append(childContentTwo).append(", childImgTwo=").append(childImgTwo).append(", childTitleMainThree=").append(childTitleMainThree).append(", childTitleThree=").append(childTitleThree).append(", childContentThree=").append(childContentThree).append(", childContentThreeIntroduce=").append(childContentThreeIntroduce).append(", childImgThree=").append(childImgThree).append(", childTitleMainFour=").append(childTitleMainFour).append(", childTitleFour=").append(childTitleFour).append(", childContentFour=").append(childContentFour).append(", childContentFourIntroduce=").append(childContentFourIntroduce).append(", childImgFour=").append(childImgFour).append(")");
            return sb.toString();
        }
    }
}
