/*
 * Supplies the rows of a bottom jump list on top of RainAdapter. A loader fills items from string
 * arrays plus fixed icon and VIP-flag tables. getItemViewType maps each position to a header,
 * footer, empty, load-more or bean type, onCreateViewHolder turns that type into a view and a
 * holder class, and convert binds by holder class. Taps go to separate listener classes that read
 * the adapter's activity and callbacks, and the highlighted flag is set by loadVipItems and read
 * by convert.
 */
package app.evsalix;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import ui.recycler.adapter.RainAdapter;
import ui.recycler.adapter.RainViewHolder;

import app.support2.AppHelpers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import omg.xingzuo.liba_base.R;
import omg.xingzuo.liba_base.bean.EvsaLixBean;

/**
 * Adapter for the bottom jump list. A row's view type picks both its layout and its holder class,
 * and convert branches on the holder class. clickVip is called when a non-VIP user taps a
 * VIP-only entry. clickTopTwoItem receives the title of a tapped NormalHolder row.
 */
public final class EvsaLixAdapter extends RainAdapter<EvsaLixBean> {
    /**
     * Set only by loadVipItems and never cleared here; while true, VipHolder rows get the
     * base_color_252734 background on fl_main.
     */
    public boolean highlighted;
    public Function0<Unit> clickVip;
    public Function1<? super String, Unit> clickTopTwoItem;

    /**
     * The clickTopItem argument is accepted but not stored.
     */
    public EvsaLixAdapter(Activity context, Function0<Unit> clickVip, Function1<? super String, Unit> clickTopTwoItem, Function0<Unit> clickTopItem) {
        super(context);
        this.clickVip = clickVip;
        this.clickTopTwoItem = clickTopTwoItem;
    }

    /**
     * 子项视图类型
     */
    public static final int HOLDER_VIEW_TYPE_VIP_TITLE = 1001;
    /**
     * Bean types are compared against these after the header and footer checks, so they must not
     * equal -10000, -40000 or any type built from headerTypeBase or footerTypeBase, or a data row
     * would be taken for one of those.
     */
    public static final int HOLDER_VIEW_TYPE_NORMAL_TITLE = 2002;
    public static final int HOLDER_VIEW_TYPE_NORMAL_ITEM = 3003;

    /**
     * Returns one layout for every type; onCreateViewHolder below chooses its own layout per type
     * and does not call this.
     */
    @Override
    public int getItemLayout(int viewType) {
        return R.layout.base_adapter_item_bottom_jump;
    }

    /**
     * Checks run in order: header positions, footer positions, the empty state, the load-more
     * slot, then data. For example, with two headers position 1 returns headerTypeBase + 1, and
     * onCreateViewHolder subtracts headerTypeBase to reach headerViews index 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // Recording the type lets onCreateViewHolder recognise a header, since it receives
            // only the type, not the position.
            headerViewTypes.add(headerTypeBase + position);
            return headerTypeBase + position;
        } else if (position > getHeaderAndDataCount() - 1 && position < getFullItemCount() - getLoadMoreCount()) {
            // Footer types carry the absolute position; onCreateViewHolder subtracts
            // footerTypeBase and the header-plus-data count, so with five header and data rows,
            // position 5 maps to footerViews index 0.
            footerViewTypes.add(footerTypeBase + position);
            return footerTypeBase + position;
        } else if (isEmptyShown()) {
            // empty view type
            return -10000;
        } else if (isLoadMorePosition(position)) {
            // load-more view type
            return -40000;
        } else {
            // Data rows take their type from the bean, offset by the header count; both loaders
            // give every bean HOLDER_VIEW_TYPE_VIP_TITLE.
            if (items.size() > 0) {
                return items.get(position - headerViews.size()).getType();
            } else {
                return super.getItemViewType(position);
            }
        }
    }

    /**
     * Empty, header, footer and load-more views are reused as stored rather than inflated; every
     * other type inflates a layout chosen by type.
     */
    @Override
    public RainViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == -10000) {
            view = emptyView;
        } else if (headerViewTypes.contains(viewType)) {
            view = headerViews.get(viewType - headerTypeBase);
        } else if (footerViewTypes.contains(viewType)) {
            view = footerViews.get(viewType - footerTypeBase - getHeaderAndDataCount());
        } else if (viewType == -40000) {
            view = loadMoreView;
        } else {
            // Any type not listed below inflates this layout and gets a FallbackHolder, which
            // convert leaves untouched.
            int layoutId = R.layout.base_tarot_holder_item_tarot_fate_title;
            if (viewType == HOLDER_VIEW_TYPE_VIP_TITLE) {
                layoutId = R.layout.base_adapter_item_bottom_jump;
            } else if (viewType == HOLDER_VIEW_TYPE_NORMAL_TITLE) {
                layoutId = R.layout.base_adapter_item_bottom_jump_bottom_type;
            } else if (viewType == HOLDER_VIEW_TYPE_NORMAL_ITEM) {
                layoutId = R.layout.base_adapter_main_item_bottom_jump;
            }
            // Inflates with the adapter's activity when set, else the parent's context, without
            // attaching to the parent, which RecyclerView does itself.
            view = LayoutInflater.from(activity != null ? activity : viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        }
        // The holder class depends only on viewType, so header, footer, empty and load-more views
        // get a FallbackHolder unless their type equals one of the three constants.
        if (viewType == HOLDER_VIEW_TYPE_VIP_TITLE) {
            return new VipHolder(view);
        } else if (viewType == HOLDER_VIEW_TYPE_NORMAL_TITLE) {
            return new ExampleHolder(view);
        } else if (viewType == HOLDER_VIEW_TYPE_NORMAL_ITEM) {
            return new NormalHolder(view);
        } else {
            return new FallbackHolder(view);
        }
    }

    @Override
    public void convert(RainViewHolder holder, final EvsaLixBean item, int position) {
        // item must be a EvsaLixBean or null. Any other type throws ClassCastException here.
        EvsaLixBean bean = item;
        // VipHolder rows show icon, title, content and the tv_vip badge, and a tap on ll_main goes
        // to a JumpItemClickListener.
        if (holder instanceof VipHolder) {
            if (highlighted) {
                ((FrameLayout) holder.findChildView(R.id.fl_main)).setBackgroundColor(activity.getResources().getColor(R.color.base_color_252734));
            }
            ImageView ivIcon = ((ImageView) holder.findChildView(R.id.iv_icon));
            TextView tvTitle = ((TextView) holder.findChildView(R.id.tv_title));
            TextView tvContent = ((TextView) holder.findChildView(R.id.tv_content));
            // A null bean stops binding after the lookups, leaving icon, text, badge and click
            // listener as the recycled view last had them.
            if (bean == null) return;
            if (ivIcon != null) {
                ivIcon.setImageDrawable(activity.getDrawable(bean.getIcon()));
            }
            if (tvTitle != null) {
                tvTitle.setText(bean.getTitle());
            }
            if (tvContent != null) {
                tvContent.setText(bean.getContent());
            }
            // The badge marks VIP-only entries, whether or not the current user is VIP.
            if (bean.isVipUser()) {
                TextView tvVip = ((TextView) holder.findChildView(R.id.tv_vip));
                tvVip.setVisibility(View.VISIBLE);
            } else {
                TextView tvVip = ((TextView) holder.findChildView(R.id.tv_vip));
                tvVip.setVisibility(View.GONE);
            }
            (((LinearLayout) holder.findChildView(R.id.ll_main))).setOnClickListener(new JumpItemClickListener(bean.getTitle(), ivIcon, tvTitle, tvContent, this, holder, bean));
        } else if (holder instanceof ExampleHolder) {
            // Three outcomes: manager ready and user not VIP shows ll_main with the content and a
            // go-VIP button; manager ready and user VIP changes nothing; manager not ready hides
            // ll_main and shows ll_example.
            if (AppHelpers.checkManagerReady("LoginMsgHandler" + ".getMsgHandler()")) {
                MMKV mmkv = MMKV.defaultMMKV();
                // A missing default MMKV instance counts as not VIP.
                boolean isVip = mmkv != null && mmkv.decodeBool("kv_base_is_vip", false);
                if (!isVip) {
                    LinearLayout llMain = ((LinearLayout) holder.findChildView(R.id.ll_main));
                    llMain.setVisibility(View.VISIBLE);
                    if (bean != null) {
                        TextView tvContent = ((TextView) holder.findChildView(R.id.tv_content));
                        if (tvContent != null) {
                            tvContent.setVisibility(View.VISIBLE);
                        }
                        if (tvContent != null) {
                            tvContent.setText(bean.getContent());
                        }
                        // A null or empty content2 hides its view; otherwise the view is shown and
                        // filled.
                        if (TextUtils.isEmpty(bean.getContent2())) {
                            TextView tvContent2 = ((TextView) holder.findChildView(R.id.tv_content2));
                            tvContent2.setVisibility(View.GONE);
                        } else {
                            TextView tvContent2 = ((TextView) holder.findChildView(R.id.tv_content2));
                            tvContent2.setVisibility(View.VISIBLE);
                            TextView tvContent22 = ((TextView) holder.findChildView(R.id.tv_content2));
                            if (tvContent22 != null) {
                                tvContent22.setText(bean.getContent2());
                            }
                        }
                    }
                    ((TextView) holder.findChildView(R.id.tv_go_vip)).setOnClickListener(new VipClickListener(this, holder, bean));
                }
            } else {
                // The ll_example tap opens the VIP page through ExampleClickListener.
                LinearLayout llMain = ((LinearLayout) holder.findChildView(R.id.ll_main));
                llMain.setVisibility(View.GONE);
                LinearLayout llExample = ((LinearLayout) holder.findChildView(R.id.ll_example));
                llExample.setVisibility(View.VISIBLE);
                ((LinearLayout) holder.findChildView(R.id.ll_example)).setOnClickListener(new ExampleClickListener(this, holder, bean));
            }
        } else if (holder instanceof NormalHolder) {
            // Same binding as VipHolder without the highlight background; the ll_main tap goes to
            // a ContentClickListener, which reports the title through clickTopTwoItem.
            ImageView ivIcon = ((ImageView) holder.findChildView(R.id.iv_icon));
            TextView tvTitle = ((TextView) holder.findChildView(R.id.tv_title));
            TextView tvContent = ((TextView) holder.findChildView(R.id.tv_content));
            if (bean == null) return;
            if (ivIcon != null) {
                ivIcon.setImageDrawable(activity.getDrawable(bean.getIcon()));
            }
            if (tvTitle != null) {
                tvTitle.setText(bean.getTitle());
            }
            if (tvContent != null) {
                tvContent.setText(bean.getContent());
            }
            if (bean.isVipUser()) {
                TextView tvVip = ((TextView) holder.findChildView(R.id.tv_vip));
                tvVip.setVisibility(View.VISIBLE);
            } else {
                TextView tvVip = ((TextView) holder.findChildView(R.id.tv_vip));
                tvVip.setVisibility(View.GONE);
            }
            (((LinearLayout) holder.findChildView(R.id.ll_main))).setOnClickListener(new ContentClickListener(bean.getTitle(), ivIcon, tvTitle, tvContent, this, holder, bean));
        } else if (holder instanceof FallbackHolder) {
        }
    }

    /**
     * Builds one VipHolder-type bean per title, pairing titles[i] with contents[i], icons[i] and
     * checkVip[i]. More than eight titles, or a contents array shorter than titles, throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void loadEvsaLixItems() {
        String[] titles = activity.getResources().getStringArray(omg.xingzuo.liba_base.R.array.bottom_jump_title_array);
        String[] contents = activity.getResources().getStringArray(omg.xingzuo.liba_base.R.array.bottom_jump_content_array);
        int[] icons = new int[]{R.drawable.xz_taluo_ycfx, R.drawable.xz_taluo_lwkp, R.drawable.xz_taluo_smls, R.drawable.xz_guanxihepan,
                R.drawable.xz_taluo_mfq, R.drawable.xz_taluo_kpkt, R.drawable.xz_taluoriqian, R.drawable.xz_taluo_qwyc};
        // Entries 1, 2, 4, 5 and 7 are VIP-only; convert shows their badge and the click listeners
        // gate them.
        boolean[] checkVip = new boolean[]{false, true, true, false, true, true, false, true};
        List<EvsaLixBean> beanList = new ArrayList<>();
        int count = 0;
        for (String title : titles) {
            beanList.add(new EvsaLixBean(icons[count], title, contents[count], null, HOLDER_VIEW_TYPE_VIP_TITLE, checkVip[count]));
            count++;

        }
        // An empty title array leaves the old items in place, though the list is still refreshed.
        if (beanList.size() > 0) {
            items.clear();
            items.addAll(beanList);
        }
        notifyDataSetChanged();
    }

    /**
     * Works like loadEvsaLixItems but reads the "1" arrays. The icon order is rotated left by
     * one, so xz_taluo_ycfx moves to the end.
     */
    public final void loadVipItems() {
        // Set before the arrays are read, so the next convert pass draws VipHolder rows with the
        // dark background.
        highlighted = true;
        String[] titles = activity.getResources().getStringArray(omg.xingzuo.liba_base.R.array.bottom_jump_title_array1);
        String[] contents = activity.getResources().getStringArray(omg.xingzuo.liba_base.R.array.bottom_jump_content_array1);
        int[] icons = new int[]{R.drawable.xz_taluo_lwkp, R.drawable.xz_taluo_smls, R.drawable.xz_guanxihepan,
                R.drawable.xz_taluo_mfq, R.drawable.xz_taluo_kpkt, R.drawable.xz_taluoriqian, R.drawable.xz_taluo_qwyc, R.drawable.xz_taluo_ycfx};
        // The flags are rotated left like the icons, so each icon keeps its flag: false, true,
        // true, false, true, true, false, true becomes true, true, false, true, true, false, true,
        // false.
        boolean[] checkVip = new boolean[]{true, true, false, true, true, false, true, false};
        List<EvsaLixBean> beanList = new ArrayList<>();
        int count = 0;
        for (String title : titles) {
            beanList.add(new EvsaLixBean(icons[count], title, contents[count], null, HOLDER_VIEW_TYPE_VIP_TITLE, checkVip[count]));
            count++;
        }
        if (beanList.size() > 0) {
            items.clear();
            items.addAll(beanList);
        }
        notifyDataSetChanged();
    }

    /**
     * The holders carry no state; their class alone tells convert which binding to run.
     */
    public static final class VipHolder extends RainViewHolder {
        public VipHolder(View view) {
            super(view);
        }
    }

    public static final class ExampleHolder extends RainViewHolder {
        public ExampleHolder(View view) {
            super(view);
        }
    }

    public static final class NormalHolder extends RainViewHolder {
        public NormalHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives every view type other than the three constants, including header, footer, empty and
     * load-more views; convert binds nothing for it.
     */
    public static final class FallbackHolder extends RainViewHolder {
        public FallbackHolder(View view) {
            super(view);
        }
    }
}
