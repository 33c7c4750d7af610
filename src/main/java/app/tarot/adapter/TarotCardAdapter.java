/*
 * Shows tarot card list rows, each with a title and an image. createBinding inflates the row
 * layout and wraps its image and text views in an ImageTextBinding, failing at once if either view
 * is absent. bindItem then fills that binding from a TarotMeanListItem, and loads the image only
 * when the row's context is an Activity that is still alive.
 */
package app.tarot.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.example.tarot_lib.R;
import com.evnozo.tarot_lib.bean.TarotMeanListItem;

import omg.xingzuo.liba_base.adapter.BaseRvAdapter;

import media.image.ImageLoader;
import tarot.databinding.ImageTextBinding;

public final class TarotCardAdapter extends BaseRvAdapter {

    @Override
    public ViewBinding createBinding(ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.tarot_item_tarot, viewGroup, false);
        // missingId holds the ID being looked up, so the exception below names the absent view:
        // vImgTarot if the image is missing, or vTvTitle if the image was found but the text was
        // not.
        int missingId = R.id.vImgTarot;
        ImageView imageView = (ImageView) view.findViewById(missingId);
        if (imageView != null) {
            missingId = R.id.vTvTitle;
            TextView textView = (TextView) view.findViewById(missingId);
            if (textView != null) {
                ImageTextBinding binding = new ImageTextBinding((LinearLayout) view, imageView, textView);
                return binding;
            }
        }
        // Reached only when one of the two lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void bindItem(BaseRvAdapter.ViewBindingHolder viewBindingHolder, int i, Object obj, ViewBinding viewBinding) {
        TarotMeanListItem tarotMeanListItem = (TarotMeanListItem) obj;
        ImageTextBinding binding = (ImageTextBinding) viewBinding;
        TextView mTvTitle = binding.labelText;
        String title;
        // A null item and a null title both give empty text, so a recycled row always has its old
        // title replaced.
        if (tarotMeanListItem == null || (title = tarotMeanListItem.getTitle()) == null) {
            title = "";
        }
        mTvTitle.setText(title);
        Context context = viewBindingHolder.itemView.getContext();
        // The image loader needs an Activity; with any other context the image view is left as it
        // was.
        if (context != null && ((context instanceof Activity))) {
            Activity activity = (Activity) context;
            String img = tarotMeanListItem != null ? tarotMeanListItem.getImg() : null;
            // A null item or image becomes an empty URL, which is passed with the loading drawable
            // as the placeholder.
            String resourceImage = img != null ? img : "";
            ImageView mImgTarot = binding.iconImage;
            ImageLoader imageLoaderManager = ImageLoader.Holder.INSTANCE;
            // Loading is skipped for a destroyed activity.
            if (!imageLoaderManager.isActivityDestroyed(activity)) {
                imageLoaderManager.getLoader().loadUrlImage(activity, mImgTarot, resourceImage, R.drawable.tarot_board_loadding);
            }
        }
    }

}
