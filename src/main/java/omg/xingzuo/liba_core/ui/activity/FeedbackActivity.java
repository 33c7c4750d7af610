/*
 * Hosts the feedback screen. It shows a TagFlowLayout of feedback tags and a WebViewFragment that
 * opens the support URL, with form data built from the logged-in user's nickname, avatar and user
 * id. Tapping the photo icon builds a two-item BottomListDialog on the FeedbackPresenter once and
 * shows it. showMessage loads an image path into that icon. Permission results go on to the
 * presenter's PhotoPicker. The back key is offered to the web fragment first, and
 * getPayActivityClass gives PayActivity to callers through PayActivityProvider.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.app.Activity;
import kotlin.collections.CollectionsKt;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvavan.pay.PayActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.constellation2.ConstellationApp;
import app.constellation2.ApiConfig;
import app.constellation.util.BottomListDialog;
import app.constellation.util.PhotoPicker;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.login2.WebIntentParamsKt;
import app.presenter.callback.FeedbackItemClickListener;
import app.presenter.view.MessageView;
import app.fortune.cesuan.ui.WebViewFragment;

import java.util.ArrayList;
import java.util.HashMap;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.mvp.contract.FeedbackContract;
import omg.xingzuo.liba_core.mvp.presenter.FeedbackPresenter;

import oms.mmc.web.WebIntentParams;

import com.zhy.view.flowlayout.TagAdapter;
import media.image.ImageLoader;
import app.login.LoginMsgHandler;
import sdk.core.web.PayActivityProvider;
import lib.core.util.ViewClickListener;

public final class FeedbackActivity extends BaseMvpActivity implements MessageView, PayActivityProvider {

    /**
     * Either restored from the fragment manager or newly added in initView. onBackPressed consults
     * it.
     */
    public WebViewFragment webFragment;
    /**
     * Backing list for tagAdapter. It is empty while initView builds the adapter and is filled
     * from the Feedback_Tag array in initListener.
     */
    public ArrayList<String> tags = new ArrayList<>();
    public TagAdapter<String> tagAdapter;

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_feedback;
    }

    @Override
    public void initView() {
        setTitle(R.string.constellation_feedback);

        // 绑定数据
        tagAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String entry) {
                // Inflates with the tag layout as parent for layout params but without attaching,
                // because the flow layout adds the returned view itself.
                View normalView = getLayoutInflater().inflate(R.layout.constellation_layout_tag_normal, (TagFlowLayout) findCachedViewById(R.id.tag_layout), false);
                ((TextView) normalView.findViewById(R.id.tv_tag)).setText(entry);
                return normalView;
            }
        };
        TagFlowLayout tag_layout = (TagFlowLayout) findCachedViewById(R.id.tag_layout);
        tag_layout.setAdapter(tagAdapter);

        LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
        TalvavanUserInFo loginInfo = msgHandler.userInfo;
        // Stays empty when there is no user info, so the web page gets no user fields.
        String post_data = "";
        if (loginInfo != null) {
            // The nickname is Uri-encoded so that spaces or '&' cannot break the form pairs. The
            // user id is appended as it is. For example, nickname "A B" with id 42 gives
            // "nickname=A%20B&avatar=…&openid=42".
            post_data = "nickname=" +
                    Uri.encode(loginInfo.getNickName()) +
                    "&avatar=" +
                    "https://cdn.example/image/avatar-210x210.png" +
                    "&openid=" + loginInfo.getUserId();
        }
        // A recreated activity keeps the restored web fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.vFlService) instanceof WebViewFragment) {
            // Returning here avoids adding a second fragment to vFlService. The restored fragment
            // keeps the arguments it was created with, so the post_data built above is not
            // applied.
            webFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.vFlService);
            return;
        }
        WebIntentParams webParam = WebIntentParamsKt.createWebIntentParams(ApiConfig.SUPPORT_URL);
        webFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // The web parameters and the form data travel to the fragment as arguments under these two
        // keys.
        bundle.putParcelable("com_velviria_web_intent_params", webParam);
        bundle.putString("post_data", post_data);
        webFragment.setArguments(bundle);
        if (webFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Integer commitId;
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // commit only schedules the transaction, so the fragment is attached after this
                // method returns.
                transaction.add(R.id.vFlService, webFragment);
                commitId = transaction.commit();
            } else {
                commitId = null;
            }
            commitId.intValue();
        }
    }

    @Override
    public void initData() {
        ((ImageView) findCachedViewById(R.id.iv_photo)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The presenter can be null, and then the tap does nothing.
                FeedbackContract.Presenter feedPresenter = (FeedbackContract.Presenter) presenter;
                if (feedPresenter != null) {
                    FeedbackPresenter feedbackPresenter = (FeedbackPresenter) feedPresenter;
                    // The dialog is built only on the first tap. Later taps reuse it and its
                    // listener.
                    if (feedbackPresenter.fileSelector == null) {
                        Activity activity = feedbackPresenter.activity;
                        // With no activity on the presenter, fileSelector stays null and the null
                        // checks below skip setItems, setListener and show.
                        feedbackPresenter.fileSelector = activity != null ? new BottomListDialog(activity) : null;
                        // Item order is fixed: take photo at position 0 and upload at position 1.
                        // FeedbackItemClickListener gets the presenter to act on the choice.
                        ArrayList<String> strings = new ArrayList<>();
                        String takePhotoStr = ConstellationApp.getInstance().getResources().getString(R.string.constellation_take_photo);
                        strings.add(takePhotoStr);
                        String uploadPhotoStr = ConstellationApp.getInstance().getResources().getString(R.string.constellation_upload);
                        strings.add(uploadPhotoStr);
                        BottomListDialog bottomListDialog = feedbackPresenter.fileSelector;
                        if (bottomListDialog != null) {
                            bottomListDialog.setItems(strings);
                        }
                        BottomListDialog bottomListDialog2 = feedbackPresenter.fileSelector;
                        if (bottomListDialog2 != null) {
                            bottomListDialog2.setListener(new FeedbackItemClickListener(feedbackPresenter));
                        }
                    }
                    BottomListDialog bottomListDialog3 = feedbackPresenter.fileSelector;
                    if (bottomListDialog3 != null) {
                        bottomListDialog3.show();
                    }
                }

            }
        });
    }

    @Override
    public void initListener() {
        int resId = R.array.Feedback_Tag;
        String[] stringArray = ConstellationApp.getInstance().getResources().getStringArray(resId);
        // Appends the array entries after anything already in tags, so running this again would
        // add them twice.
        CollectionsKt.addAll(tags, stringArray);
        TagAdapter<String> tagAdapter = this.tagAdapter;
        if (tagAdapter != null) {
            // 通知标签布局刷新
            TagAdapter.OnDataChangedListener listener = tagAdapter.onDataChangedListener;
            if (listener != null) {
                TagFlowLayout tagFlowLayout = (TagFlowLayout) listener;
                // Selections are cleared before refreshViews rebuilds the child views from tags,
                // so no old selection points at a replaced view.
                tagFlowLayout.selectedViews.clear();
                tagFlowLayout.refreshViews();
            }
        }
    }

    /**
     * Per-activity cache used by findCachedViewById, with the same lazy lookup as in
     * ExplainActivity.
     */
    public HashMap viewCache;
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public Class<?> getPayActivityClass() {
        return PayActivity.class;
    }

    @Override
    public void onBackPressed() {
        // The web fragment gets the key first. Only when its onBackPressed returns false does the
        // activity handle it and close.
        if (webFragment != null) {
            if (!webFragment.onBackPressed()) {
                super.onBackPressed();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showMessage(String path) {
        ImageLoader imageLoaderManager = ImageLoader.Holder.INSTANCE;
        ImageView imageView = (ImageView) findCachedViewById(R.id.iv_photo);
        // Loading is skipped once the activity is destroyed, because the loader is given this
        // activity as its context.
        if (!imageLoaderManager.isActivityDestroyed(this)) {
            imageLoaderManager.getLoader().loadUrlImage(this, imageView, path, R.color.constellation_color_999999);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class sees the result first. It is then forwarded to the PhotoPicker's
        // permission requester, but only if the presenter has created a picker.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FeedbackContract.Presenter feedPresenter = (FeedbackContract.Presenter) this.presenter;
        if (feedPresenter != null) {
            FeedbackPresenter feedPresenter2 = (FeedbackPresenter) feedPresenter;
            PhotoPicker imagePicker = feedPresenter2.imagePicker;
            if (imagePicker != null) {
                imagePicker.permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
