/*
 * Shows a full-screen dialog that explains a tarot card's meaning. onCreate sets a full-screen,
 * no-title style. onCreateDialog then sizes the window to the screen with no dimming and no
 * padding. onCreateView reads the title, adapter, image URL and card ID from MeanDialog fields,
 * binds them, wires the close button and sends a GET request whose callback gets the meaning.
 * Those fields must be set before the view is created, and this instance must be a MeanDialog
 * because it is cast to one. dismiss, onCancel and show swallow exceptions, and show does nothing
 * if the dialog is already showing.
 */
package app.tarot.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tarot_lib.R;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.evnozo.tarot_lib.dialog.MeanDataCallback;

import java.util.Calendar;

import app.constellation2.UrlConfig;
import media.image.ImageLoader;
import app.util2.CommonUtils;

/**
 * @Description 牌意解释对话框
 */
public abstract class BaseMeanDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((MeanDialog) this).setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The style is set before super.onCreate, so it is in place when onCreateDialog builds the
        // dialog.
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        Dialog dialog2 = dialog;
        int backgroundRes = R.drawable.tarot_shape_dialog_round_corner0_99000000_bg;

        // 1 is Window.FEATURE_NO_TITLE, which must be requested before content is added.
        dialog2.requestWindowFeature(1);
        dialog2.setCanceledOnTouchOutside(true);
        // The background drawable is applied only when a resource is given.
        if (backgroundRes != -1) {
            Window window = dialog2.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(backgroundRes);
            }
        }
        Window window2 = dialog2.getWindow();
        if (window2 != null) {
            View decorView = window2.getDecorView();
            if (decorView != null) {
                // Zero padding removes the decor view's default inset, so the content reaches the
                // window edges.
                decorView.setPadding(CommonUtils.dipToPx(getContext(), 0f), CommonUtils.dipToPx(getContext(), 0f), CommonUtils.dipToPx(getContext(), 0f), CommonUtils.dipToPx(getContext(), 0f));
            }
        }
        Window window3 = dialog2.getWindow();
        if (window3 != null) {
            // -1 is MATCH_PARENT, so both the width and the height fill the screen.
            window3.setLayout(-1, -1);
        }
        Window mWindow = dialog2.getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow != null ? mWindow.getAttributes() : null;
        if (mLayoutParams != null) {
            float f = 0;
            // A dimAmount of 0 leaves the screen behind the dialog undimmed.
            mLayoutParams.dimAmount = f;
        }
        Window window12 = dialog2.getWindow();
        if (window12 != null) {
            // The changed attributes are written back, because editing them alone does not update
            // the window.
            window12.setAttributes(mLayoutParams);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view;
        view = layoutInflater.inflate(R.layout.tarot_dialog_tarot_mean, viewGroup, false);
        MeanDialog meanDialog = (MeanDialog) this;
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.vRvMean);
            if (recyclerView != null) {
                // The list shows MeanDialog's adapter.
                recyclerView.setAdapter(meanDialog.adapter);
            }
            TextView textView = (TextView) view.findViewById(R.id.vTvTitle);
            textView.setText(meanDialog.title);
            FragmentActivity mActivity = meanDialog.getActivity();
            if (mActivity != null) {
                String url = meanDialog.imageUrl;
                ImageView mImgTarot = (ImageView) view.findViewById(R.id.vImgTarot);
                ImageLoader imageLoaderManager = ImageLoader.Holder.INSTANCE;
                // Skips image loading when the hosting activity is already destroyed.
                if (!imageLoaderManager.isActivityDestroyed(mActivity)) {
                    imageLoaderManager.getLoader().loadUrlImage(mActivity, mImgTarot, url, 0);
                }
            }
        }
        if (view != null) {
            ((ImageView) view.findViewById(R.id.vImgClose)).setOnClickListener(new DismissClickListener(meanDialog));
        }
        // Request the meaning of the selected card; the result is delivered to the callback
        String cardId = meanDialog.cardId;
        MeanDataCallback callback = new MeanDataCallback(meanDialog);
        HttpParams params = new HttpParams();
        // Only tarot_card_id depends on the card shown. version is the current calendar year as an
        // integer, and every other value is fixed.
        params.put("product_id", "tarot_pai_yi", new boolean[0]);
        params.put("name", "", new boolean[0]);
        params.put("gender", "male", new boolean[0]);
        params.put("birthday", "199411112200", new boolean[0]);
        params.put("version", Calendar.getInstance().get(Calendar.YEAR), new boolean[0]);
        params.put("clear_hour", 1, new boolean[0]);
        params.put("is_solar", 1, new boolean[0]);
        params.put("tarot_card_id", cardId, new boolean[0]);
        StringBuilder builder = new StringBuilder();
        UrlConfig urlConfig = UrlConfig.INSTANCE;
        builder.append("https://api.example");
        builder.append("/api/gm/algorithm/showToApp");
        // The request URL is a fixed base plus the showToApp path.
        String requestUrl = builder.toString();
        ((GetRequest) new GetRequest<>(requestUrl).params(params)).execute(callback);
        return view;
    }

    /**
     * Any exception from the super call is ignored rather than passed to the caller.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Exceptions while cancelling are likewise ignored.
        try {
            super.onCancel(dialogInterface);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void show(FragmentManager manager, String str) {
        Dialog dialog = getDialog();
        // Shows only when no dialog exists yet or it is hidden, so repeated calls do not stack a
        // second copy.
        if (dialog == null || !dialog.isShowing()) {
            try {
                super.show(manager, str);
            } catch (Exception ignored) {
            }
        }
    }

}
