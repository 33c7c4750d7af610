/*
 * Binds the face-reading result header. It loads the face photo with a sample-face placeholder and
 * fills a six-entry tag list from the PersonalInfo tag. It passes that list to
 * FaceResultHeaderView and starts the view's circle drawing. The tag list and the headerAnimated
 * flag live on the delegate and persist across binds, so the first bind decides both the tags
 * shown and when the drawing starts.
 */
package sysavio.ui;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sysavio_lib.R;
import com.velviria.sysavio.bean.PersonalInfo;
import com.velviria.sysavio.widget.FaceResultHeaderView;

import java.util.ArrayList;
import java.util.List;

import app.support2.AppHelpers;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;
import media.image.ImageLoader;
public final class FaceHeaderDelegate extends ItemAdapter {
    /**
     * Set to true by the bind that starts the header drawing, so later binds leave the drawing
     * alone.
     */
    public boolean headerAnimated;
    public Activity activity;

    /**
     * Filled only while empty, so it keeps the first model's tags. The order is chin, eye,
     * eyebrow, face, mouth, nose, and any missing value becomes an empty string.
     */
    public final List<String> tagList = new ArrayList<>();

    public FaceHeaderDelegate(Activity mActivity) {
        this.activity = mActivity;
    }

    @Override public int getLayoutId() {
        return R.layout.face_holder_item_result_header;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        //步骤1:获取数据
        final PersonalInfo model = (PersonalInfo) item;
        //步骤2:绑定数据

        Activity mActivity = activity;
        String face_url = model.getFace_url();
        if (face_url == null) face_url = "";
        ImageView vCImageFace = viewHolder.findView(R.id.vCImageFace);
        ImageView view = vCImageFace;
        int placeHolder = R.drawable.face_example;
        ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
        // Loading is skipped if the activity is destroyed; a null URL becomes empty and
        // face_example is shown as the placeholder.
        if (!imageLoader.isActivityDestroyed(mActivity)) {
            imageLoader.getLoader().loadUrlImage(mActivity, view, face_url, placeHolder);
        }

        if (tagList.isEmpty()) {
            tagList.add(model.getTag() != null && model.getTag().getChin() != null ? model.getTag().getChin() : "");
            tagList.add(model.getTag() != null && model.getTag().getEye() != null ? model.getTag().getEye() : "");
            tagList.add(model.getTag() != null && model.getTag().getEyebrow() != null ? model.getTag().getEyebrow() : "");
            tagList.add(model.getTag() != null && model.getTag().getFace() != null ? model.getTag().getFace() : "");
            tagList.add(model.getTag() != null && model.getTag().getMouth() != null ? model.getTag().getMouth() : "");
            tagList.add(model.getTag() != null && model.getTag().getNose() != null ? model.getTag().getNose() : "");
        }
        FaceResultHeaderView vFaceHeader = viewHolder.findView(R.id.vFaceHeader);
        vFaceHeader.setTagList(tagList);
        AppHelpers.setViewAlpha(viewHolder, R.id.vCImageFace, "holder.getView<ImageView>(R.id.vCImageFace)",  85.0f);
        // the header animation only runs on the first bind
        if (!headerAnimated) {
            headerAnimated = true;
            vFaceHeader.startDrawCircle();
        }
    }


}
