/*
 * Shows one teacher's profile: banner, years and specialties line, introduction, name, rating bar,
 * score text, answer count and a tag flow. initListener reads the "key_id" extra and sends the
 * info request. On success showTeacherInfo fills all these views from AskTeacherInfoData; on
 * failure it shows the message as a toast. The other AskView callbacks are empty.
 */
package omg.xingzuo.liba_core.ui.activity.wenwen;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import app.constellation2.UrlConfig;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.ui.motion.RoundOutlineProvider;
import app.presenter.callback.AskTeacherInfoCallback;
import app.presenter.view.AskView;
import app.support2.AppHelpers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskOrderData;
import omg.xingzuo.liba_core.bean.AskResultOrderData;
import omg.xingzuo.liba_core.bean.AskTeacherInfoData;
import omg.xingzuo.liba_core.mvp.contract.AskOrderContract;
import omg.xingzuo.liba_core.mvp.presenter.AskOrderPresenter;

import media.image.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

public final class AskTeacherActivity extends BaseMvpActivity implements AskView {

    /**
     * Lazily created id-to-view map; a null lookup is stored but reads back as null, so that id is
     * looked up again.
     */
    public HashMap viewCache;

    @Override
    public BaseMvpPresenter createPresenter() {
        return new AskOrderPresenter();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    public View getView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (findViewById == null) {
            findViewById = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), findViewById);
        }
        return findViewById;
    }

    @Override
    public void showAskResult(boolean isSuccess, AskResultOrderData data, String message) {
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void showTeacherInfo(boolean isSuccess, AskTeacherInfoData data, String message) {
        // A success with null data returns without changing anything or showing a toast; only a
        // failure shows message.
        if (isSuccess) {
            if (data != null) {
                View imageView = (ImageView) getView(R.id.vIvBanner);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "vIvBanner");
                // A round outline with radius 15 plus clipToOutline draws the banner with rounded
                // corners.
                imageView.setOutlineProvider(new RoundOutlineProvider(15.0f));
                imageView.setClipToOutline(true);
                ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
                String backgroundImage = data.getBackground_image();
                ImageView bannerView = (ImageView) getView(R.id.vIvBanner);
                int placeholder = R.drawable.xz_shape_default_photo;
                // skip loading when the activity can no longer show images
                if (!imageLoader.isActivityDestroyed(this)) {
                    imageLoader.getLoader().loadUrlImage(this, bannerView, backgroundImage, placeholder);
                }
                TextView textView = (TextView) getView(R.id.vTvPower);
                Intrinsics.checkExpressionValueIsNotNull(textView, "vTvPower");
                StringBuilder sb2 = new StringBuilder();
                // The line reads "从业年限" + year + "   擅长" + the specialties joined below.
                sb2.append("从业年限");
                sb2.append(data.getYear());
                sb2.append("   擅长");
                List<String> academic_sector = data.getAcademic_sector();
                String separator = "、";
                StringBuffer buffer = new StringBuffer();
                // A null sector list leaves the specialties part empty.
                if (academic_sector != null) {
                    Iterator<String> iterator = academic_sector.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        String sector = iterator.next();
                        int nextIndex = index + 1;
                        // Guards the running index against wrapping past Integer.MAX_VALUE.
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // Example: ["a", "", "b"] gives "a" then a separator, nothing after the
                        // empty entry, and "b" with none after it, so "a、b".
                        buffer.append(sector);
                        // no separator after the last or an empty entry
                        if (index != academic_sector.size() - 1 && sector.length() != 0) {
                            buffer.append(separator);
                        }
                        index = nextIndex;
                    }
                }
                sb2.append(buffer.toString());
                textView.setText(sb2.toString());
                TextView textView2 = (TextView) getView(R.id.vTvIntroduce);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "vTvIntroduce");
                textView2.setText(data.getIntroduce());
                TextView textView3 = (TextView) getView(R.id.vTvName);
                Intrinsics.checkExpressionValueIsNotNull(textView3, "vTvName");
                textView3.setText(data.getNickname());
                RatingBar ratingBar = (RatingBar) getView(R.id.vRatingBar);
                Intrinsics.checkExpressionValueIsNotNull(ratingBar, "vRatingBar");
                Float parseFloatOrNull = kotlin.text.StringsKt.toFloatOrNull(data.getScore());
                // A score that does not parse as a float sets the rating to 0.
                ratingBar.setRating(parseFloatOrNull != null ? parseFloatOrNull.floatValue() : 0.0f);
                TextView textView4 = (TextView) getView(R.id.vTvScore);
                Intrinsics.checkExpressionValueIsNotNull(textView4, "vTvScore");
                StringBuilder sb3 = new StringBuilder();
                // The text uses the parsed Float's own toString, so "4" shows as "4.0", while an
                // unparseable score falls back to the Integer 0 and shows "0"; a fixed character
                // is appended after it.
                Number parseFloatOrNull2 = kotlin.text.StringsKt.toFloatOrNull(data.getScore());
                if (parseFloatOrNull2 == null) {
                    parseFloatOrNull2 = 0;
                }
                sb3.append((Object) parseFloatOrNull2.toString());
                sb3.append((char) 20998);
                textView4.setText(sb3.toString());
                TextView textView5 = (TextView) getView(R.id.vTvServiceCount);
                Intrinsics.checkExpressionValueIsNotNull(textView5, "vTvServiceCount");
                // The answer count is formatted into R.string.xz_format_answers_count and set on
                // the service-count view.
                AppHelpers.setFormattedText(ConstellationApp.getInstance(), R.string.xz_format_answers_count, new Object[]{data.getAnswers()}, "ConstellationBaseApplica\u2026getString(stringID, args)", textView5);
                TagFlowLayout tagFlowLayout = (TagFlowLayout) getView(R.id.vTagFlowLayout);
                Intrinsics.checkExpressionValueIsNotNull(tagFlowLayout, "vTagFlowLayout");
                // The adapter receives the tag list as its data and this activity as the context
                // for inflating each tag.
                tagFlowLayout.setAdapter(new TeacherTagAdapter(data, data.getTags(), this));
                return;
            }
            return;
        }
        showToast(message);
    }

    @Override
    public void showAskOrder(int tabposition, int position, boolean isSuccess, AskOrderData data, String message) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_ask_teacher;
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.xz_teacher_detail));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Without "key_id", nothing loads and no loading indicator appears. Otherwise the request
        // is a GET to ApiConfig.API_XZ_BASE_URL plus teacherInfoPath with uid and platform "194", answered
        // through AskTeacherInfoCallback.
        String stringExtra = getIntent().getStringExtra("key_id");
        if (stringExtra != null) {
            showLoading(null);
            AskOrderContract.Presenter askOrderContract$Presenter = (AskOrderContract.Presenter) this.presenter;
            if (askOrderContract$Presenter != null) {
                Intrinsics.checkExpressionValueIsNotNull(stringExtra, "it");
                AskOrderPresenter presenter = (AskOrderPresenter) askOrderContract$Presenter;
                AskTeacherInfoCallback callback = new AskTeacherInfoCallback(presenter);
                ApiConfig apiConfig = ApiConfig.INSTANCE;
                String baseUrl = ApiConfig.API_XZ_BASE_URL;
                ApiConfig apiConfig2 = ApiConfig.INSTANCE;
                String url = baseUrl + ApiConfig.teacherInfoPath;
                // params returns the request itself, hence the casts back to GetRequest; the empty
                // boolean array passes no optional flag.
                Request request = (GetRequest) new GetRequest<>(url).params("uid", stringExtra, new boolean[0]);
                UrlConfig urlConfig = UrlConfig.INSTANCE;
                ((GetRequest) request.params("platform", "194", new boolean[0])).execute(callback);
            }
        }
    }
}
