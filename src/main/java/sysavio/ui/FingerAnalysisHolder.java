/*
 * Renders the finger section of a palmistry report as a row that holds a nested list, with one
 * child row per finger entry. On each bind, the outer holder feeds the section's dec list into a
 * single FingerAnalysisAdapter and attaches it to vRcFingerList. For each child row, the adapter
 * picks one of three panels (content, login prompt or vip prompt) from the login state, the row
 * position and an MMKV vip flag. It then fills the image, the title, a finger-specific shape text
 * and the entry's description lines. Taps on the login and vip prompts go to listener objects
 * built from the adapter, the item and the position.
 */
package sysavio.ui;

import android.app.Activity;
import app.util2.CommonUtils;
import kotlin.collections.CollectionsKt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import media.image.ImageLoader;
import app.login.LoginMsgHandler;
import app.support2.AppHelpers;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;
import com.example.sysavio_lib.R;
import com.velviria.sysavio.bean.PalmistryReportBean;
import com.tencent.mmkv.MMKV;
import kotlin.Unit;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Arrays;

import omg.xingzuo.liba_base.adapter.BaseRvAdapter;

import x.sysavio.ui.HandFingerItemBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * 手指特征
 */
public final class FingerAnalysisHolder extends ItemAdapter {
    /**
     * Built once in the constructor and reused by every bind of this holder, so each bind goes
     * through the same adapter instance.
     */
    public final FingerAnalysisAdapter fingerAdapter;
    /**
     * Kept alongside the two callbacks below; the constructor passes all three on to
     * fingerAdapter.
     */
    public Activity mActivity;
    public Function0<Unit> clickLogin;
    public Function0<Unit> clickVip;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, Object _item) {
        // The casts throw ClassCastException if this holder is bound to another holder or bean
        // type; the checks that follow throw if either argument is null.
        ItemViewHolder holder = (ItemViewHolder) _holder;
        PalmistryReportBean.ShouXiangBean item = (PalmistryReportBean.ShouXiangBean) _item;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        // Hands this section's list of finger entries to the shared adapter, refreshes it, and
        // only then attaches it to the nested RecyclerView found in this holder's layout.
        fingerAdapter.addItems(item.getDec(), -1, false);
        fingerAdapter.notifyDataSetChanged();
        ((RecyclerView) holder.findView(R.id.vRcFingerList)).setAdapter(fingerAdapter);
    }

    /**
     * Child adapter for the finger list, inflating HandFingerItemBinding rows and binding one
     * DecBean per row.
     */
    public static final class FingerAnalysisAdapter extends BaseRvAdapter {
        public Activity mActivity;
        public Function0<Unit> clickLogin;
        public Function0<Unit> clickVip;

        /**
         * Each argument is null-checked before it is stored, so a null activity or callback fails
         * here rather than later during a bind or a tap.
         */
        public FingerAnalysisAdapter(Activity mActivity, Function0<Unit> clickLogin, Function0<Unit> clickVip) {
            Intrinsics.checkParameterIsNotNull(mActivity, "mActivity");
            Intrinsics.checkParameterIsNotNull(clickLogin, "clickLogin");
            Intrinsics.checkParameterIsNotNull(clickVip, "clickVip");
            this.mActivity = mActivity;
            this.clickLogin = clickLogin;
            this.clickVip = clickVip;
        }

        @Override
        public ViewBinding createBinding(ViewGroup parent) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            // Inflates from the inherited context with attachToParent false, because RecyclerView
            // adds the row view to its parent itself.
            HandFingerItemBinding inflate = HandFingerItemBinding.inflate(LayoutInflater.from(context), parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "HandHolderItemFingerBind…mContext), parent, false)");
            return inflate;
        }

        @Override
        public void bindItem(BaseRvAdapter.ViewBindingHolder _holder, int position, Object _item, ViewBinding viewBindBing) {
            // Unlike the outer holder, the item is not null-checked here; the code below tests
            // item for null at each use instead.
            PalmistryReportBean.ShouXiangBean.DecBean item = (PalmistryReportBean.ShouXiangBean.DecBean) _item;
            HandFingerItemBinding viewBind = (HandFingerItemBinding) viewBindBing;

            Intrinsics.checkParameterIsNotNull(_holder, "holder");
            Intrinsics.checkParameterIsNotNull(viewBind, "viewBind");
            // Gating order: a logged-out user gets the login prompt on every row, whatever the
            // position; a logged-in user gets content on the first two rows; later rows show
            // content only with the vip flag.
            LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
            Intrinsics.checkExpressionValueIsNotNull(msgHandler, "LoginMsgHandler.getMsgHandler()");
            if (!msgHandler.isLoggedIn()) {
                LinearLayout llContent = viewBind.llContent;
                Intrinsics.checkExpressionValueIsNotNull(llContent, "llContent");
                // Hides content and the vip prompt and shows the rounded (radius 10) login panel,
                // so only the login prompt is visible.
                llContent.setVisibility(View.GONE);
                LinearLayout llLogin = viewBind.llLogin;
                Intrinsics.checkExpressionValueIsNotNull(llLogin, "llLogin");
                llLogin.setVisibility(View.VISIBLE);
                LinearLayout llLogin2 = viewBind.llLogin;
                Intrinsics.checkExpressionValueIsNotNull(llLogin2, "llLogin");
                CommonUtils.setRoundCorners(llLogin2, 10.0f);
                LinearLayout llVip = viewBind.llVip;
                Intrinsics.checkExpressionValueIsNotNull(llVip, "llVip");
                llVip.setVisibility(View.GONE);
                // The listener receives this adapter, the entry and its row position.
                viewBind.tvLogin.setOnClickListener(new PalmDetailClickListener(this,item,position));
                if (item != null) {
                    String format;
                    // The tip is hand_open_all_anaysis formatted with a single argument, the
                    // finger string resource that matches the entry's name. Because the literal is
                    // on the left of equals, a null name matches nothing, and any unmatched name
                    // leaves tvTipContent with its previous text.
                    if ("shi_zhi".equals(item.getName())) {
                        TextView tvTipContent = viewBind.tvTipContent;
                        Intrinsics.checkExpressionValueIsNotNull(tvTipContent, "tvTipContent");
                        format = String.format(
                                AppHelpers.getStringRes(R.string.hand_open_all_anaysis, "ConstellationBaseApplica…esources.getString(resId)"),
                                Arrays.copyOf(new Object[]{AppHelpers.getStringRes(R.string.hand_shizhi, "ConstellationBaseApplica…esources.getString(resId)")}, 1));
                        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                        tvTipContent.setText(format);
                    } else if ("zhong_zhi".equals(item.getName())) {
                        TextView tvTipContent2 = viewBind.tvTipContent;
                        Intrinsics.checkExpressionValueIsNotNull(tvTipContent2, "tvTipContent");
                        format = String.format(
                                AppHelpers.getStringRes(R.string.hand_open_all_anaysis, "ConstellationBaseApplica…esources.getString(resId)"),
                                Arrays.copyOf(new Object[]{AppHelpers.getStringRes(R.string.hand_zhongzhi, "ConstellationBaseApplica…esources.getString(resId)")}, 1));
                        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                        tvTipContent2.setText(format);
                    } else if ("wu_ming_zhi".equals(item.getName())) {
                        TextView tvTipContent3 = viewBind.tvTipContent;
                        Intrinsics.checkExpressionValueIsNotNull(tvTipContent3, "tvTipContent");
                        format = String.format(
                                AppHelpers.getStringRes(R.string.hand_open_all_anaysis, "ConstellationBaseApplica…esources.getString(resId)"),
                                Arrays.copyOf(new Object[]{AppHelpers.getStringRes(R.string.hand_wumingzhi, "ConstellationBaseApplica…esources.getString(resId)")}, 1));
                        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                        tvTipContent3.setText(format);
                    } else if ("xiao_zhi".equals(item.getName())) {
                        TextView tvTipContent4 = viewBind.tvTipContent;
                        Intrinsics.checkExpressionValueIsNotNull(tvTipContent4, "tvTipContent");
                        format = String.format(
                                AppHelpers.getStringRes(R.string.hand_open_all_anaysis, "ConstellationBaseApplica…esources.getString(resId)"),
                                Arrays.copyOf(new Object[]{AppHelpers.getStringRes(R.string.hand_weizhi, "ConstellationBaseApplica…esources.getString(resId)")}, 1));
                        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                        tvTipContent4.setText(format);
                    }
                }
            } else {
                // Positions 0 and 1 always show content to a logged-in user. For example, with
                // four entries and the vip flag unset, rows 0 and 1 show content while rows 2 and
                // 3 show the vip prompt.
                if (position <= 1) {
                    LinearLayout llContent2 = viewBind.llContent;
                    Intrinsics.checkExpressionValueIsNotNull(llContent2, "llContent");
                    llContent2.setVisibility(View.VISIBLE);
                    LinearLayout llLogin3 = viewBind.llLogin;
                    Intrinsics.checkExpressionValueIsNotNull(llLogin3, "llLogin");
                    llLogin3.setVisibility(View.GONE);
                } else {
                    LinearLayout llLogin4 = viewBind.llLogin;
                    Intrinsics.checkExpressionValueIsNotNull(llLogin4, "llLogin");
                    llLogin4.setVisibility(View.GONE);
                    Intrinsics.checkParameterIsNotNull("kv_base_is_vip", "key");
                    MMKV defaultMMKV = MMKV.defaultMMKV();
                    // Reads the vip flag from the default MMKV store; a null store or a missing
                    // key counts as not vip.
                    boolean isVip = defaultMMKV != null ? defaultMMKV.decodeBool("kv_base_is_vip", false) : false;
                    if (isVip) {
                        LinearLayout llVip2 = viewBind.llVip;
                        Intrinsics.checkExpressionValueIsNotNull(llVip2, "llVip");
                        llVip2.setVisibility(View.GONE);
                        LinearLayout llContent3 = viewBind.llContent;
                        Intrinsics.checkExpressionValueIsNotNull(llContent3, "llContent");
                        llContent3.setVisibility(View.VISIBLE);
                    } else {
                        LinearLayout llVip3 = viewBind.llVip;
                        Intrinsics.checkExpressionValueIsNotNull(llVip3, "llVip");
                        // A non-vip user sees the rounded (radius 10) vip panel instead of
                        // content, and its go button gets a listener built from this adapter, the
                        // entry and the position.
                        llVip3.setVisibility(View.VISIBLE);
                        LinearLayout llVip4 = viewBind.llVip;
                        Intrinsics.checkExpressionValueIsNotNull(llVip4, "llVip");
                        CommonUtils.setRoundCorners(llVip4, 10.0f);
                        LinearLayout llContent4 = viewBind.llContent;
                        Intrinsics.checkExpressionValueIsNotNull(llContent4, "llContent");
                        llContent4.setVisibility(View.GONE);
                        viewBind.tvGoVip.setOnClickListener(new PalmMoreClickListener(this, item,position));
                    }
                }
            }

            // A null item or image URL becomes an empty string before it is passed to the loader.
            String img2 = item != null ? item.getImg() : null;
            if (img2 == null) {
                img2 = "";
            }
            ImageView imageView =viewBind.vImgHand;
            Intrinsics.checkExpressionValueIsNotNull(imageView,"vImgHand");
            ImageLoader loader = ImageLoader.Holder.INSTANCE;
            // The image is loaded only while ImageLoader does not report mActivity as destroyed;
            // otherwise the ImageView is left as it was.
            if (!loader.isActivityDestroyed(mActivity)) {
                loader.getLoader().loadUrlImage(mActivity, imageView, img2, 0);
            }

            TextView textView2 = viewBind.vStvFingerTag;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "vStvFingerTag");
            // A null item sets null text, which a TextView shows as empty.
            textView2.setText(item !=null? item.getTitle(): null);
            // Defaults to empty, so a null item, a null name or a name outside the four cases
            // shows a blank shape description.
            String fingerShapeDesc = "";
            // The null check must come before the switch, because switching on a null String
            // throws NullPointerException.
            if (item!=null&&item.getName()!=null) {
                switch (item.getName()){
                    case "shi_zhi":
                        fingerShapeDesc =mActivity.getResources().getString(R.string.handIndexFingerDesc);
                        Intrinsics.checkExpressionValueIsNotNull(fingerShapeDesc, "mActivity.resources.getS…ring.handIndexFingerDesc)");
                        break;
                    case "zhong_zhi":
                        fingerShapeDesc =mActivity.getResources().getString(R.string.handMiddleFingerDesc);
                        Intrinsics.checkExpressionValueIsNotNull(fingerShapeDesc, "mActivity.resources.getS…ing.handMiddleFingerDesc)");
                        break;
                    case "wu_ming_zhi":
                        fingerShapeDesc =mActivity.getResources().getString(R.string.handRingFingerDesc);
                        Intrinsics.checkExpressionValueIsNotNull(fingerShapeDesc, "mActivity.resources.getS…tring.handRingFingerDesc)");
                        break;
                    case "xiao_zhi":
                        fingerShapeDesc =mActivity.getResources().getString(R.string.handSmallFingerDesc);
                        Intrinsics.checkExpressionValueIsNotNull(fingerShapeDesc, "mActivity.resources.getS…ring.handSmallFingerDesc)");
                        break;
                }
            }
            TextView shapeDescView = viewBind.vStvShapeDesc;
            Intrinsics.checkExpressionValueIsNotNull(shapeDescView, "vStvShapeDesc");
            shapeDescView.setText(fingerShapeDesc);
            //特征内容
              TextView descView = viewBind.vStvDesc;
            Intrinsics.checkExpressionValueIsNotNull(descView, "vStvDesc");
            // Cleared first because row views are recycled and the loop below appends to the
            // existing text.
            descView.setText("");
            // withIndex pairs each entry with its index. A null item or null dec list yields an
            // empty iterable, so the text stays empty.
            Iterable indexedDec = item != null && item.getDec() != null ? CollectionsKt.withIndex(item.getDec()) : new ArrayList<IndexedValue<String>>();
            for (IndexedValue<String> indexed : (Iterable<IndexedValue<String>>) indexedDec) {
                if ((item!=null&& item.getDec() !=null ?item.getDec().size(): -1) ==indexed.getIndex()) {
                    TextView vStvDesc = viewBind.vStvDesc;
                    Intrinsics.checkExpressionValueIsNotNull(vStvDesc, "vStvDesc");
                    vStvDesc.setText(indexed.getValue());
                } else {
                    // Each entry is appended followed by a newline; for example, ["a", "b"]
                    // produces "a\nb\n".
                    StringBuilder descText =new StringBuilder();
                    descText.append(indexed.getValue());
                    descText.append("\n");
                    viewBind.vStvDesc.append(descText.toString());
                }

            }

        }
    }

    /**
     * All three arguments are null-checked before the child adapter is built from the same
     * activity and callbacks.
     */
    public FingerAnalysisHolder(Activity activity, Function0<Unit> clickLogin, Function0<Unit> clickVip) {
        Intrinsics.checkParameterIsNotNull(activity, "mActivity");
        Intrinsics.checkParameterIsNotNull(clickLogin, "clickLogin");
        Intrinsics.checkParameterIsNotNull(clickVip, "clickVip");
        mActivity = activity;
        this.clickLogin = clickLogin;
        this.clickVip = clickVip;
        fingerAdapter = new FingerAnalysisAdapter(mActivity, clickLogin,clickVip);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain vRcFingerList, which onBindViewHolder looks up.
        return R.layout.hand_holder_item_finger_analysis;
    }
}
