/*
 * Renders the palm-line section of a palmistry report, either as a lock box or as a nested list of
 * line entries. On each bind, the holder shows the lock box to users who are logged out or lack
 * the MMKV vip flag, and shows the list otherwise. In every case it loads the section's entries
 * into the shared PalmPrintsAdapter and routes lock-box taps through LockBoxClickListener to the
 * click callback. The child adapter shows content on every row with no gating of its own. Each row
 * gets an optional image, a title, descriptions joined by blank lines and a line-specific shape
 * text chosen by the entry's name.
 */
package sysavio.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import media.image.ImageLoader;
import common.util.log.LogUtil;
import app.login.LoginMsgHandler;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;
import com.example.sysavio_lib.R;
import com.velviria.sysavio.bean.PalmistryReportBean;
import com.tencent.mmkv.MMKV;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import omg.xingzuo.liba_base.adapter.BaseRvAdapter;

import x.sysavio.ui.HandFingerItemBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * 掌纹特征
 */
public final class PalmPrintsHolder extends ItemAdapter {
    /**
     * Created once in the constructor and reused across binds, so every bind goes through the same
     * adapter.
     */
    public final PalmPrintsAdapter vineAdapter;
    public Activity mActivity;
    /**
     * Invoked by LockBoxClickListener when the lock box is tapped.
     */
    public Function0<Unit> click;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, Object _item) {
        // The casts throw ClassCastException on any other holder or bean type; the checks that
        // follow throw if either argument is null.
        ItemViewHolder holder = (ItemViewHolder) _holder;
        PalmistryReportBean.ZhangWenBean item = (PalmistryReportBean.ZhangWenBean) _item;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
        Intrinsics.checkExpressionValueIsNotNull(msgHandler, "LoginMsgHandler.getMsgHandler()");
        // A logged-out user sees only the lock box, and the vip flag is not read.
        if (!msgHandler.isLoggedIn()) {
            LinearLayout embeddedLayout = (LinearLayout) holder.findView(R.id.vLlLockBox);
            Intrinsics.checkExpressionValueIsNotNull(embeddedLayout, "holder.getView<LinearLayout>(R.id.vLlLockBox)");
            embeddedLayout.setVisibility(View.VISIBLE);
            RecyclerView vRvVineList = (RecyclerView) holder.findView(R.id.vRvVineList);
            Intrinsics.checkExpressionValueIsNotNull(vRvVineList, "holder.getView<RecyclerView>(R.id.vRvVineList)");
            vRvVineList.setVisibility(View.GONE);
        } else {

            Intrinsics.checkParameterIsNotNull("kv_base_is_vip", "key");
            MMKV defaultMMKV = MMKV.defaultMMKV();
            // Reads the vip flag from the default MMKV store; a null store or a missing key counts
            // as not vip, which keeps the list hidden.
            boolean isVip = defaultMMKV != null ? defaultMMKV.decodeBool("kv_base_is_vip", false) : false;
            if (!isVip) {
                LinearLayout embeddedLayout2 = (LinearLayout) holder.findView(R.id.vLlLockBox);
                Intrinsics.checkExpressionValueIsNotNull(embeddedLayout2, "holder.getView<LinearLayout>(R.id.vLlLockBox)");
                embeddedLayout2.setVisibility(View.VISIBLE);
                RecyclerView vRvVineList2 = (RecyclerView) holder.findView(R.id.vRvVineList);
                Intrinsics.checkExpressionValueIsNotNull(vRvVineList2, "holder.getView<RecyclerView>(R.id.vRvVineList)");
                vRvVineList2.setVisibility(View.GONE);
            } else {
                // Only a logged-in vip user reaches this branch, where the lock box is hidden and
                // the nested list is shown.
                LinearLayout embeddedLayout3 = (LinearLayout) holder.findView(R.id.vLlLockBox);
                Intrinsics.checkExpressionValueIsNotNull(embeddedLayout3, "holder.getView<LinearLayout>(R.id.vLlLockBox)");
                embeddedLayout3.setVisibility(View.GONE);
                RecyclerView vRvVineList3 = (RecyclerView) holder.findView(R.id.vRvVineList);
                Intrinsics.checkExpressionValueIsNotNull(vRvVineList3, "holder.getView<RecyclerView>(R.id.vRvVineList)");
                vRvVineList3.setVisibility(View.VISIBLE);
                ((RecyclerView) holder.findView(R.id.vRvVineList)).setAdapter(vineAdapter);
                vineAdapter.addItems(item.getDec(), -1, false);
            }
        }
        ((RecyclerView) holder.findView(R.id.vRvVineList)).setAdapter(vineAdapter);
        vineAdapter.addItems(item.getDec(), -1, false);
        ((LinearLayout) holder.findView(R.id.vLlLockBox)).setOnClickListener(new LockBoxClickListener(this));
    }

    /**
     * Child adapter that binds one DecBeanX per row, reusing the finger-row layout
     * HandFingerItemBinding.
     */
    public static final class PalmPrintsAdapter extends BaseRvAdapter {
        public Activity mActivity;

        /**
         * The activity is null-checked and kept for image loading and string lookups in bindItem.
         */
        public PalmPrintsAdapter(Activity mActivity) {
            Intrinsics.checkParameterIsNotNull(mActivity, "mActivity");
            this.mActivity = mActivity;
        }

        @Override
        public ViewBinding createBinding(ViewGroup parent) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            // attachToParent is false because RecyclerView adds the row view to its parent itself.
            HandFingerItemBinding inflate = HandFingerItemBinding.inflate(LayoutInflater.from(context), parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "HandHolderItemFingerBind…mContext), parent, false)");
            return inflate;
        }

        @Override
        public void bindItem(BaseRvAdapter.ViewBindingHolder holder, int position, Object _item, ViewBinding viewBindBing) {
            PalmistryReportBean.ZhangWenBean.DecBeanX item = (PalmistryReportBean.ZhangWenBean.DecBeanX) _item;

            HandFingerItemBinding viewBind = (HandFingerItemBinding) viewBindBing;
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Intrinsics.checkParameterIsNotNull(viewBind, "viewBind");
            LinearLayout llContent = viewBind.llContent;
            Intrinsics.checkExpressionValueIsNotNull(llContent, "llContent");
            // Row-level gating is off: content is shown and both prompt panels are hidden for
            // every row, because the holder already gates the whole list.
            llContent.setVisibility(View.VISIBLE);
            LinearLayout llLogin = viewBind.llLogin;
            Intrinsics.checkExpressionValueIsNotNull(llLogin, "llLogin");
            llLogin.setVisibility(View.GONE);
            LinearLayout llVip = viewBind.llVip;
            Intrinsics.checkExpressionValueIsNotNull(llVip, "llVip");
            llVip.setVisibility(View.GONE);
            // With no image URL the ImageView is hidden; otherwise the image is loaded, unless
            // ImageLoader reports the activity destroyed, and the view is shown.
            if ((item!=null? item.getImg() : null) == null) {
                ImageView vImgHand = viewBind.vImgHand;
                Intrinsics.checkExpressionValueIsNotNull(vImgHand, "vImgHand");
                vImgHand.setVisibility(View.GONE);
            } else {
                ImageLoader loader = ImageLoader.Holder.INSTANCE;
                String img = item!=null?item.getImg():"";
                ImageView vImgHand = viewBind.vImgHand;

                Intrinsics.checkExpressionValueIsNotNull(vImgHand, "vImgHand");
                if (!loader.isActivityDestroyed(mActivity)) {
                    loader.getLoader().loadUrlImage(mActivity, vImgHand, img, 0);
                }

                ImageView vImgHand2 = viewBind.vImgHand;
                Intrinsics.checkExpressionValueIsNotNull(vImgHand2, "vImgHand");
                vImgHand2.setVisibility(View.VISIBLE);
            }
            //标题
            TextView vStvFingerTag = viewBind.vStvFingerTag;
            Intrinsics.checkExpressionValueIsNotNull(vStvFingerTag, "vStvFingerTag");
            vStvFingerTag.setText(item!=null?item.getTitle():null);
            //掌纹描述
            if ((item!=null?item.getDec():null)!=null&&!(item!=null?item.getDec():null).isEmpty()) {
                View view = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
                view.setVisibility(View.VISIBLE);
                TextView vStvDesc = viewBind.vStvDesc;
                Intrinsics.checkExpressionValueIsNotNull(vStvDesc, "vStvDesc");
                vStvDesc.setText(String.join("\n\n", item.getDec()));
            } else {
                View view2 = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view2, "holder.itemView");
                view2.setVisibility(View.GONE);
            }
            // The null check keeps a null name out of the switch, which would otherwise throw
            // NullPointerException; a null name hides the shape text.
            String name =item!=null? item.getName(): null;
            if (name==null){
                TextView vStvShapeDesc = viewBind.vStvShapeDesc;
                Intrinsics.checkExpressionValueIsNotNull(vStvShapeDesc, "vStvShapeDesc");
                vStvShapeDesc.setVisibility(View.GONE);
            }else {
                TextView vStvShapeDesc;
                Activity activity2;
                int i;
                // Each of the four names selects a string resource that is set on vStvShapeDesc
                // after the switch.
                switch (name){
                    case "gan_qing":
                        vStvShapeDesc = viewBind.vStvShapeDesc;
                        Intrinsics.checkExpressionValueIsNotNull(vStvShapeDesc, "vStvShapeDesc");
                        activity2 = mActivity;
                        i = R.string.handEmotionLineDesc;
                        break;
                    case "shi_ye":
                        vStvShapeDesc = viewBind.vStvShapeDesc;
                        Intrinsics.checkExpressionValueIsNotNull(vStvShapeDesc, "vStvShapeDesc");
                        activity2 = mActivity;
                        i = R.string.handBusinessLineDesc;
                        break;
                    case "zhi_hui":
                        vStvShapeDesc = viewBind.vStvShapeDesc;
                        Intrinsics.checkExpressionValueIsNotNull(vStvShapeDesc, "vStvShapeDesc");
                        activity2 = mActivity;
                        i = R.string.handWitLineDesc;
                        break;
                    case "sheng_ming":
                        vStvShapeDesc = viewBind.vStvShapeDesc;
                        Intrinsics.checkExpressionValueIsNotNull(vStvShapeDesc, "vStvShapeDesc");
                        activity2 = mActivity;
                        i = R.string.handLifeLineDesc;
                        break;


                        // An unknown name is logged, and the method returns before the shape text
                        // is updated, so vStvShapeDesc keeps its earlier text and visibility.
                        default:
                    {
                        LogUtil.error("日志", "掌纹类型：" + (item != null ? item.getName() : null));
                        return;
                    }
                }
                // The text is set before the view is made visible, so a row that was recycled from
                // the null-name case shows again.
                vStvShapeDesc.setText(activity2.getString(i));
                TextView vStvShapeDesc2 = viewBind.vStvShapeDesc;
                Intrinsics.checkExpressionValueIsNotNull(vStvShapeDesc2, "vStvShapeDesc");
                vStvShapeDesc2.setVisibility(View.VISIBLE);
            }
            // Reached only when the name is null or matches a case, because the default branch
            // returns first.
            String str2 = "掌纹类型：" + (item != null ? item.getName() : null);
            LogUtil.error("日志", str2);
        }
    }

    /**
     * Both arguments are null-checked before the child adapter is built from the same activity.
     */
    public PalmPrintsHolder(Activity mActivity, Function0<Unit> click) {
        Intrinsics.checkParameterIsNotNull(mActivity, "mActivity");
        Intrinsics.checkParameterIsNotNull(click, "click");
        this.mActivity = mActivity;
        this.click = click;
        vineAdapter = new PalmPrintsAdapter(mActivity);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain vLlLockBox and vRvVineList, which onBindViewHolder looks up.
        return R.layout.hand_holder_item_palm_prints;
    }
}
