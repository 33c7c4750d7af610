/*
 * Binds a smaller variant of the same kind of row. onCreateViewHolder inflates its own layout into
 * a RainViewHolder. onBindViewHolder fills a title, an introduction, three child title and content
 * pairs, a header image and three child icons from a NoPayTwoItem. A tap on the row is routed
 * through NoPayTwoClickListener, which looks up this binder's listener when clicked and reports
 * unlock code 1. NoPayTwoItem carries twelve public fields and defines equality, hashing and a
 * text form over all of them.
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
 * onBindViewHolder casts the generic holder to RainViewHolder. This relies on onCreateViewHolder
 * below being the only source of holders for this binder.
 */
public final class NoPayTwoBinder extends ItemViewBinder<NoPayTwoBinder.NoPayTwoItem, RecyclerView.ViewHolder> {
    /**
     * The field is read at click time, not bind time, so replacing or nulling it affects rows that
     * are already on screen.
     */
    public MonthDateSelectListener listener;

    public NoPayTwoBinder(MonthDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, NoPayTwoItem data) {
        // A holder of any other type causes a ClassCastException here.
        RainViewHolder viewHolder = (RainViewHolder) holder;
        NoPayTwoItem item = data;
        // Each lookup is null-checked, so a missing id in the layout leaves that field unset
        // instead of crashing.
        TextView vTvTitle = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvTitle);
        if (vTvTitle != null) {
            vTvTitle.setText(item.title);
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
        TextView vTvIntroduce = viewHolder.getTextView(omg.xingzuo.liba_core.R.id.vTvIntroduce);
        if (vTvIntroduce != null) {
            vTvIntroduce.setText(item.introduce);
        }

        // Unlike the three-block binder, the header image gets no zero check: titleImg is applied
        // as given, and the view's visibility is never changed here.
        ImageView vIvTitleImg = viewHolder.getImageView(omg.xingzuo.liba_core.R.id.vIvTitleImg);
        if (vIvTitleImg != null) vIvTitleImg.setImageResource(item.titleImg);

        ImageView vIvIconOne = viewHolder.getImageView(omg.xingzuo.liba_core.R.id.vIvIconOne);
        if (vIvIconOne != null) vIvIconOne.setImageResource(item.childImgOne);
        ImageView vIvIconTwo = viewHolder.getImageView(omg.xingzuo.liba_core.R.id.vIvIconTwo);
        if (vIvIconTwo != null) vIvIconTwo.setImageResource(item.childImgTwo);
        ImageView vIvIconThree = viewHolder.getImageView(omg.xingzuo.liba_core.R.id.vIvIconThree);
        if (vIvIconThree != null) vIvIconThree.setImageResource(item.childImgThree);
        // The listener from any earlier bind of this recycled view is replaced. It holds only the
        // binder, so the reported code does not depend on the item.
        viewHolder.itemView.setOnClickListener(new NoPayTwoClickListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = layoutInflater.inflate(omg.xingzuo.liba_core.R.layout.constellation_binder_month_fortune_no_pay_normal_two, viewGroup, false);
        return new RainViewHolder(v);
    }

    /**
     * This is a mutable per-row data holder; edits take effect only when the row is bound again.
     */
    public static final class NoPayTwoItem {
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

        /**
         * Arguments follow the field order exactly: title, header image, introduce, then title,
         * content and image for each of the three child blocks in turn.
         */
        public NoPayTwoItem(String title, int titleImg, String introduce, String childTitleOne, String childContentOne, int childImgOne, String childTitleTwo, String childContentTwo, int childImgTwo, String childTitleThree, String childContentThree, int childImgThree) {
            this.title = title;
            this.titleImg = titleImg;
            this.introduce = introduce;
            this.childTitleOne = childTitleOne;
            this.childContentOne = childContentOne;
            this.childImgOne = childImgOne;
            this.childTitleTwo = childTitleTwo;
            this.childContentTwo = childContentTwo;
            this.childImgTwo = childImgTwo;
            this.childTitleThree = childTitleThree;
            this.childContentThree = childContentThree;
            this.childImgThree = childImgThree;
        }


        @Override
        public boolean equals(Object other) {
            // The identity check returns true at once. instanceof rejects null and other types,
            // and strings are compared null-safely through Objects.equals.
            if (this != other) {
                return other instanceof NoPayTwoItem
                        && Objects.equals(title, ((NoPayTwoItem) other).title)
                        && titleImg == ((NoPayTwoItem) other).titleImg
                        && Objects.equals(introduce, ((NoPayTwoItem) other).introduce)
                        && Objects.equals(childTitleOne, ((NoPayTwoItem) other).childTitleOne)
                        && Objects.equals(childContentOne, ((NoPayTwoItem) other).childContentOne)
                        && childImgOne == ((NoPayTwoItem) other).childImgOne
                        && Objects.equals(childTitleTwo, ((NoPayTwoItem) other).childTitleTwo)
                        && Objects.equals(childContentTwo, ((NoPayTwoItem) other).childContentTwo)
                        && childImgTwo == ((NoPayTwoItem) other).childImgTwo
                        && Objects.equals(childTitleThree, ((NoPayTwoItem) other).childTitleThree)
                        && Objects.equals(childContentThree, ((NoPayTwoItem) other).childContentThree)
                        && childImgThree == ((NoPayTwoItem) other).childImgThree;
            }
            return true;
        }


        @Override
        public int hashCode() {

            // This uses the same fields in the same order as equals, with a null string counting
            // as 0, so equal items hash alike. Example: with every other field null or 0, a
            // childContentThree whose hash is 2 gives (0 + 2) * 31 + 0 = 62.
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
            String str7 = this.childTitleThree;
            result = (result + (str7 != null ? str7.hashCode() : 0)) * 31;
            String str8 = this.childContentThree;
            return ((result + (str8 != null ? str8.hashCode() : 0)) * 31) + this.childImgThree;
        }


        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // The text uses the generic "Item(" prefix, and null strings print as null.
            sb.append("Item(title=").append(title).append(", titleImg=").append(titleImg).append(", introduce=").append(introduce).append(", childTitleOne=").append(childTitleOne).append(", childContentOne=").append(childContentOne).append(", childImgOne=").append(childImgOne).append(", childTitleTwo=").append(childTitleTwo).append(", childContentTwo=").append(childContentTwo).append(", childImgTwo=").append(childImgTwo).append(", childTitleThree=").append(childTitleThree).append(", childContentThree=").append(childContentThree).append(", childImgThree=").append(childImgThree).append(")");
            return sb.toString();
        }
    }


}
