/*
 * Binds one content/detail section of a result list. onBindViewHolder takes an Analyse model and
 * shows the header box, with its icon and explanation, only when the explanation is non-empty. It
 * sets the title and hands the model's Analysi entries to a fresh ContentRowAdapter, which renders
 * each entry as a tag line over joined paragraphs. On each bind the lock box is hidden and the
 * inner list shown. The lock button forwards taps through LockClickListener to the click callback
 * given to the constructor.
 */
package sysavio.ui;

import android.app.Activity;
import kotlin.collections.CollectionsKt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.sysavio_lib.R;
import com.velviria.sysavio.bean.Analyse;
import com.velviria.sysavio.bean.Analysi;

import java.util.ArrayList;
import java.util.List;

import app.support2.AppHelpers;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;
import x.sysavio.ui.PairTextBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import media.image.ImageLoader;
import omg.xingzuo.liba_base.adapter.BaseRvAdapter;

/**
 * Description：内容/详情
 */
public final class ContentDelegate extends ItemAdapter {
    /**
     * Run by LockClickListener when the lock button is tapped, so it must be non-null by the time
     * the button is tapped.
     */
    public Function0<Unit> click;
    /**
     * Context for the image loader; icon loading is skipped once this activity is destroyed.
     */
    public Activity mActivity;

    /**
     * Adapter for the inner list: each row shows one Analysi's tags on one line and its contents
     * below them.
     */
    public static final class ContentRowAdapter extends BaseRvAdapter{

        /**
         * Inflates face_item_content and checks for vTvContent, then vTvTag. If vTvContent is
         * found but vTvTag is not, the exception message ends with vTvTag's resource name.
         */
        @Override public ViewBinding createBinding(ViewGroup viewGroup) {
            View view = LayoutInflater.from(context).inflate(R.layout.face_item_content, viewGroup, false);
            // holds the id of the view looked up last, reported if it is missing
            int missingId = R.id.vTvContent;
            TextView vTvContent = (TextView) view.findViewById(missingId);
            if (vTvContent != null) {
                missingId = R.id.vTvTag;
                TextView vTvTag = (TextView) view.findViewById(missingId);
                if (vTvTag != null) {
                    return new PairTextBinding((LinearLayout) view, vTvTag, vTvContent);
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override public void bindItem(ViewBindingHolder viewBindingHolder, int position, Object data, ViewBinding viewBinding) {
            Analysi item = (Analysi) data;
            PairTextBinding binding = (PairTextBinding) viewBinding;

            TextView vTvTag = binding.titleText;
            List<String> tag;
            // Tags are joined with single spaces, so ["calm", "kind"] reads "calm kind"; a null
            // item or a null tag list gives empty text.
            vTvTag.setText(item != null && (tag = item.getTag()) != null ? String.join(" ", tag) : "");

            TextView vTvContent = binding.descText;
            List<String> contents;
            // Each content string becomes its own paragraph separated by a blank line, so entries
            // A and B give "A\n\nB"; null falls back to empty text.
            vTvContent.setText(item != null && (contents = item.getContents()) != null ? String.join("\n\n", contents) : "");

        }
    }


    /**
     * Keeps the activity for image loading and the callback that the lock button triggers.
     */
    public ContentDelegate(Activity mActivity, Function0<Unit> click) {
        this.mActivity = mActivity;
        this.click = click;
    }

    @Override
    public int getLayoutId() {
        return R.layout.face_holder_item_content;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        //步骤1:获取数据
        final Analyse model = (Analyse) item;
        //步骤2:绑定数据
        String explain = model.getExplain();
        // A null explanation counts as empty, which hides the header box instead of loading an
        // icon.
        if (explain == null) explain = "";
        if (explain.length() == 0) {
            LinearLayout vLlHeadBox = viewHolder.findView(R.id.vLlHeadBox);
            vLlHeadBox.setVisibility(View.GONE);
        } else {
            Activity mActivity = this.mActivity;
            String icon = model.getIcon();
            if (icon == null) icon = "";
            ImageView vImgContent = viewHolder.findView(R.id.vImgContent);
            ImageView view = vImgContent;
            ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
            // The icon loads only while the activity is alive, with placeholder 0; a null icon is
            // passed as an empty URL.
            if (!imageLoader.isActivityDestroyed(mActivity)) {
                imageLoader.getLoader().loadUrlImage(mActivity, view, icon, 0);
            }
            viewHolder.setText3(R.id.vTvExplain, model.getExplain());

            LinearLayout vLlHeadBox2 = viewHolder.findView(R.id.vLlHeadBox);
            vLlHeadBox2.setVisibility(View.VISIBLE);
        }
        viewHolder.setText3(R.id.vTvTitle, model.getTitle());
        ContentRowAdapter contentRowAdapter = new ContentRowAdapter();
        // A new adapter is built on every bind and given a mutable copy of the analysis list, or
        // an empty list when that is null, so each bind starts from its own adapter.
        contentRowAdapter.addItems(model.getAnalysis() != null ? CollectionsKt.toMutableList(model.getAnalysis()) : new ArrayList<>(), -1, false);
        RecyclerView remoteRv = (RecyclerView) viewHolder.findView(R.id.vRvContentList);
        remoteRv.setAdapter(contentRowAdapter);
        LinearLayout vLlBox = (LinearLayout) viewHolder.findView(R.id.vLlContentBox);
        vLlBox.setBackgroundResource(R.drawable.hand_shape_261d47_corner14);
        String explain2 = model.getExplain();
        if (explain2 == null) explain2 = "";
        // Header visibility is derived again from the same explanation, and this is the setting
        // the row keeps: null or empty hides vLlHeadBox, anything else shows it.
        boolean fitation = explain2.length() == 0;
        LinearLayout vLlHeadBox = viewHolder.findView(R.id.vLlHeadBox);
        if (fitation) {
            vLlHeadBox.setVisibility(View.GONE);
        } else {
            vLlHeadBox.setVisibility(View.VISIBLE);
        }
        AppHelpers.setViewAlpha(viewHolder, R.id.vLlContentBox, "holder.getView<LinearLayout>(R.id.vLlContentBox)", 14.0f);

        // The inner list is shown and the lock overlay hidden on every bind, so a recycled holder
        // does not keep an earlier lock state.
        RecyclerView vRecyclerAnalysis = viewHolder.findView(R.id.vRvContentList);
        vRecyclerAnalysis.setVisibility(View.VISIBLE);
        ConstraintLayout vClLockBox = viewHolder.findView(R.id.vClLockBox);
        vClLockBox.setVisibility(View.GONE);

        LinearLayout vLlLockBtn = (LinearLayout) viewHolder.findView(R.id.vLlLockBtn);
        // A new listener is attached on each bind; it holds this delegate and calls click when
        // tapped.
        vLlLockBtn.setOnClickListener(new LockClickListener(this));

    }

}
