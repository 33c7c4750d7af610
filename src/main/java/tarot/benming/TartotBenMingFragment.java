/*
 * Fetches the user's chart from a remote algorithm endpoint and renders it as two cards plus a
 * list of jump entries. initPageView starts the first load, makes the error layout reload on tap,
 * and observes the main module's LiveEvent to launch a refresh coroutine. loadBenMingData reads
 * user info from the routed RouterMainService, builds the GET parameters, shows a dialog and
 * passes a JsonCallback. That callback dismisses the dialog and fills the binding views. The
 * nestedScroll and noErrorLayout views are toggled as a pair, content versus error, depending on
 * what the response carries.
 */
package tarot.benming;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.binding.BaseBindingFragment;
import common.util.log.LogUtil;
import app.evsalix.EvsaLixAdapter;
import app.constellation.util.DialogManager;
import app.constellation2.UrlConfig;
import app.event.LiveEvent;
import media.image.ImageLoader;
import ui.main.page.view.MainPageView;
import app.http.callback.JsonCallback;
import http.model.ApiResponse;
import app.support2.AppHelpers;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.evnozo.tarot_lib.bean.AnalysesContent;
import com.evnozo.tarot_lib.bean.Data;
import com.evnozo.tarot_lib.bean.ImageUrlContent;
import com.evnozo.tarot_lib.bean.ShengRi;
import com.evnozo.tarot_lib.bean.TarotSuanFaBean;
import com.evnozo.tarot_lib.bean.TitleContent;
import com.evnozo.tarot_lib.fragment.BottomTitleAction;
import com.evnozo.tarot_lib.fragment.FinishActivityAction;
import com.evnozo.tarot_lib.fragment.OpenSearchPageAction;
import com.evnozo.tarot_lib.fragment.RefreshListAction;
import com.brivirel.liba_arouter_service.RouterMainService;
import com.brivirel.liba_arouter_service.bean.RecordData;

import tarot.databinding.TarotBenMingBinding;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import omg.xingzuo.liba_base.R;
import omg.xingzuo.liba_base.bean.EvsaLixBean;

/**
 * State lives only in the binding views and in the adapter created for a response, so each
 * response with two or more entries installs a fresh list rather than patching the old one.
 */
public final class TartotBenMingFragment extends BaseBindingFragment<TarotBenMingBinding> {

    @Override
    public void initPageView() {
        // The load runs before the observer is registered, so the first render does not depend on
        // any LiveEvent emission.
        loadBenMingData();
        // The error layout doubles as the retry control: a tap repeats the whole request, reading
        // user info again.
        getBinding().noErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TartotBenMingFragment.this.loadBenMingData();
            }
        });
        FragmentActivity activity = TartotBenMingFragment.this.getActivity();
        if (activity != null) {
            // The route lookup may return null; in that case, or if the activity, main view or its
            // LiveEvent is missing, no refresh observer is registered and only the initial load
            // and tap-to-retry remain.
            RouterMainService service = (RouterMainService) AppHelpers.navigateRoute("/tarot_main/moduleMain");
            if (service != null) {
                MainPageView mainPageView = service.createMainView(activity);
                if (mainPageView != null) {
                    LiveEvent liveEvent = mainPageView.liveEvent;
                    if (liveEvent != null) {
                        // Observed with the fragment as lifecycle owner; the emitted value is
                        // ignored, and only the fact of a change triggers the refresh.
                        liveEvent.observe(this, new Observer() {
                            @Override
                            public void onChanged(Object value) {
                                LogUtil.log("dev", "TartotBenMingFragment 收到登录信息");
                                // The refresh runs as a coroutine in the fragment's lifecycle
                                // scope, so it is cancelled with that scope instead of outliving
                                // the fragment.
                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(TartotBenMingFragment.this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new RefreshListAction(TartotBenMingFragment.this));
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Nothing is shown and no request is sent when the route service or its user info is null, so
     * the dialog never opens without a callback to dismiss it.
     */
    public final void loadBenMingData() {
        RecordData account;
        RouterMainService service = (RouterMainService) AppHelpers.navigateRoute("/tarot_main/moduleMain");
        if (service != null) {
            account = service.getUserInfo();
        } else {
            account = null;
        }
        RecordData accountInfo = account;
        if (accountInfo != null) {
            String gender = "male";
            // Gender 0 maps to female, and every other value, including unexpected ones, maps to
            // male.
            if (accountInfo.getGender() == 0) {
                gender = "female";
            }
            long time = accountInfo.getBirthday();
            // The pattern yields a twelve-digit year, month, day, hour and minute string in the
            // device's default time zone, which is what the birthday parameter carries.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
            // The birthday is held in seconds, and multiplying by 1000 gives the milliseconds Date
            // expects; for example, 60 becomes 60000 ms, one minute past the epoch. The long
            // operand keeps the product in long arithmetic.
            Date date = new Date(1000 * time);
            String birthday = sdf.format(date);
            // The dialog opened here is closed in both onSuccess and onError, and onCacheSuccess
            // reaches the close through onSuccess.
            DialogManager.show$default(DialogManager.INSTANCE, TartotBenMingFragment.this.getActivity(), null, 2);
            String name = accountInfo.getName();
            // The callback captures accountInfo, so the example label reflects the user read when
            // the request was built, not when the response arrives.
            JsonCallback<TarotSuanFaBean> callback = new JsonCallback<TarotSuanFaBean>() {
                @Override
                public void onCacheSuccess(ApiResponse<TarotSuanFaBean> response) {
                    // Cached responses take exactly the same rendering path as network ones.
                    onSuccess(response);
                }

                @Override
                public void onError(ApiResponse<TarotSuanFaBean> response) {
                    super.onError(response);
                    Activity hostActivity = TartotBenMingFragment.this.getActivity();
                    if (hostActivity != null) {
                        // The dismiss is skipped when the fragment has no activity or that
                        // activity is finishing, so no dialog call is made on a closing window.
                        if (!hostActivity.isFinishing()) {
                            DialogManager.INSTANCE.dismiss(TartotBenMingFragment.this.getActivity());
                        }
                    }
                    // On failure the content is hidden and
                    // the error layout, which reloads on tap, is shown.
                    FrameLayout nestedScrollView = TartotBenMingFragment.this.getBinding().nestedScroll;
                    nestedScrollView.setVisibility(View.GONE);
                    LinearLayout linearLayout = TartotBenMingFragment.this.getBinding().noErrorLayout;
                    linearLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(ApiResponse<TarotSuanFaBean> response) {
                    Data data;
                    Activity hostActivity = TartotBenMingFragment.this.getActivity();
                    if (hostActivity != null) {
                        if (!hostActivity.isFinishing()) {
                            DialogManager.INSTANCE.dismiss(TartotBenMingFragment.this.getActivity());
                        }
                    }
                    TarotSuanFaBean tarotSuanFaBean = null;
                    Integer code = null;
                    if (response != null) {
                        // A null response or a null body leaves code null, which is treated like
                        // any code other than 200.
                        tarotSuanFaBean = response.body;
                    }
                    if (tarotSuanFaBean != null) {
                        code = tarotSuanFaBean.getCode();
                    }
                    // The error layout is shown here, but if the body still carries a non-null
                    // ShengRi list, the block at the end of this branch makes the content visible
                    // again. The error view therefore persists only when no list arrives.
                    if (code == null || code.intValue() != 200) {
                        FrameLayout nestedScrollView = TartotBenMingFragment.this.getBinding().nestedScroll;
                        nestedScrollView.setVisibility(View.GONE);
                        LinearLayout linearLayout = TartotBenMingFragment.this.getBinding().noErrorLayout;
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                    if (response != null) {
                        TarotSuanFaBean body = response.body;
                        if (!(body == null || (data = body.getData()) == null)) {
                            List<ShengRi> shengRiList = data.getShengRiList();
                            if (shengRiList != null) {
                                // The first entry fills the top card; a list of exactly one entry
                                // fills only that card and skips the second card and the jump
                                // list.
                                if (shengRiList.size() >= 1) {
                                    // The example label is updated only when at least one entry
                                    // exists, and it is visible only for an example user.
                                    if (accountInfo.isExampleUser()) {
                                        TextView exampleView = TartotBenMingFragment.this.getBinding().example;
                                        exampleView.setVisibility(View.VISIBLE);
                                    } else {
                                        TextView exampleView = TartotBenMingFragment.this.getBinding().example;
                                        exampleView.setVisibility(View.GONE);
                                    }
                                    // Entries may be null, and each section below is also skipped
                                    // on its own null sub-object, leaving the previous text or
                                    // image in place.
                                    ShengRi topShengRi = shengRiList.get(0);
                                    if (topShengRi != null) {
                                        TitleContent titleContent = topShengRi.getTitleContent();
                                        if (titleContent != null) {
                                            TextView topTitleView = TartotBenMingFragment.this.getBinding().topTitle;
                                            topTitleView.setText(titleContent.getTitle());
                                            TextView kapaNameView = TartotBenMingFragment.this.getBinding().kapaName;
                                            kapaNameView.setText(titleContent.getDec());
                                        }
                                        ImageUrlContent imageUrlContent = topShengRi.getImageUrlContent();
                                        if (imageUrlContent != null) {
                                            String imageUrl = imageUrlContent.getDec();
                                            if (imageUrl != null) {
                                                FragmentActivity imageActivity = TartotBenMingFragment.this.getActivity();
                                                if (imageActivity != null) {
                                                    ImageView imageView = TartotBenMingFragment.this.getBinding().topKapaIcon;
                                                    ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
                                                    // The image is requested only while the activity is
                                                    // not destroyed; otherwise the view keeps whatever
                                                    // image it had.
                                                    if (!imageLoader.isActivityDestroyed(imageActivity)) {
                                                        imageLoader.getLoader().loadUrlImage(imageActivity, imageView, imageUrl, 0);
                                                    }
                                                }
                                            }
                                        }
                                        AnalysesContent analysesContent = topShengRi.getAnalysesContent();
                                        if (analysesContent != null) {
                                            TextView topDesTitleView = TartotBenMingFragment.this.getBinding().topDesTitle;
                                            topDesTitleView.setText(analysesContent.getTitle());
                                            List<String> dec = analysesContent.getDec();
                                            if (dec != null && dec.size() > 0) {
                                                // The paragraphs are joined so that the list a, b, c
                                                // becomes a, two newlines, b, two newlines, c, with
                                                // nothing after c.
                                                StringBuilder sb = new StringBuilder();
                                                Iterator<String> decIterator = dec.iterator();
                                                int index = 0;
                                                while (true) {
                                                    if (!decIterator.hasNext()) {
                                                        break;
                                                    }
                                                    String line = decIterator.next();
                                                    int nextIndex = index + 1;
                                                    // lastIndex is recomputed on each pass, but the list
                                                    // is not modified while iterating, so it stays at
                                                    // size minus one.
                                                    int lastIndex = dec.size() - 1;
                                                    sb.append(line);
                                                    // blank line between paragraphs, none after the last one
                                                    if (index != lastIndex) {
                                                        sb.append("\n");
                                                        sb.append("\n");
                                                    }
                                                    index = nextIndex;
                                                }
                                                TextView topDesContentView = TartotBenMingFragment.this.getBinding().topDesContent;
                                                topDesContentView.setText(sb.toString());
                                            }
                                        }
                                    }
                                }
                                // The second entry fills the bottom card, and only in this case is
                                // the jump list built.
                                if (shengRiList.size() >= 2) {
                                    ShengRi bottomShengRi = shengRiList.get(1);
                                    if (bottomShengRi != null) {
                                        TitleContent titleContent2 = bottomShengRi.getTitleContent();
                                        if (titleContent2 != null) {
                                            TextView bottomTitleView = TartotBenMingFragment.this.getBinding().bottomTitle;
                                            bottomTitleView.setText(titleContent2.getTitle());
                                            TextView bottomKapaNameView = TartotBenMingFragment.this.getBinding().bottomKapaName;
                                            bottomKapaNameView.setText(titleContent2.getDec());
                                        }
                                        ImageUrlContent imageUrlContent2 = bottomShengRi.getImageUrlContent();
                                        if (imageUrlContent2 != null) {
                                            String imageUrl2 = imageUrlContent2.getDec();
                                            if (imageUrl2 != null) {
                                                FragmentActivity imageActivity2 = TartotBenMingFragment.this.getActivity();
                                                if (imageActivity2 != null) {
                                                    ImageView imageView2 = TartotBenMingFragment.this.getBinding().bottomKapaIcon;
                                                    ImageLoader imageLoader2 = ImageLoader.Holder.INSTANCE;
                                                    if (!imageLoader2.isActivityDestroyed(imageActivity2)) {
                                                        imageLoader2.getLoader().loadUrlImage(imageActivity2, imageView2, imageUrl2, 0);
                                                    }
                                                }
                                            }
                                        }
                                        AnalysesContent analysesContent2 = bottomShengRi.getAnalysesContent();
                                        if (analysesContent2 != null) {
                                            TextView bottomDesTitleView = TartotBenMingFragment.this.getBinding().bottomDesTitle;
                                            bottomDesTitleView.setText(analysesContent2.getTitle());
                                            List<String> dec2 = analysesContent2.getDec();
                                            // This is the same joining as the top card: a single
                                            // paragraph yields just that text with no newlines. An
                                            // empty or null list leaves the previous bottom
                                            // content untouched.
                                            if (dec2 != null && dec2.size() > 0) {
                                                StringBuilder sb2 = new StringBuilder();
                                                Iterator<String> decIterator2 = dec2.iterator();
                                                int index2 = 0;
                                                while (true) {
                                                    if (!decIterator2.hasNext()) {
                                                        break;
                                                    }
                                                    String line2 = decIterator2.next();
                                                    int nextIndex2 = index2 + 1;
                                                    int lastIndex2 = dec2.size() - 1;
                                                    sb2.append(line2);
                                                    if (index2 != lastIndex2) {
                                                        sb2.append("\n");
                                                        sb2.append("\n");
                                                    }
                                                    index2 = nextIndex2;
                                                }
                                                TextView bottomDesContentView = TartotBenMingFragment.this.getBinding().bottomDesContent;
                                                bottomDesContentView.setText(sb2.toString());
                                            }
                                        }
                                        TartotBenMingFragment tartotBenMingFragment = TartotBenMingFragment.this;
                                        // A new adapter is created on every response that reaches
                                        // this point, replacing any earlier adapter rather than
                                        // updating it.
                                        RecyclerView recyclerView = tartotBenMingFragment.getBinding().recycleView;
                                        if (recyclerView != null) {
                                            // Nested scrolling is turned off so the list moves
                                            // with the outer scroll view instead of scrolling on
                                            // its own.
                                            recyclerView.setNestedScrollingEnabled(false);
                                            // The adapter receives three actions, each bound to
                                            // this fragment.
                                            EvsaLixAdapter evsaLixAdapter = new EvsaLixAdapter(tartotBenMingFragment.getActivity(), new OpenSearchPageAction(tartotBenMingFragment), new BottomTitleAction(tartotBenMingFragment), new FinishActivityAction(tartotBenMingFragment));
                                            recyclerView.setAdapter(evsaLixAdapter);
                                            // Orientation 1 is vertical, and the layout is not
                                            // reversed.
                                            recyclerView.setLayoutManager(new LinearLayoutManager(tartotBenMingFragment.getActivity(), 1, false));
                                            Activity titleContext = evsaLixAdapter.activity;
                                            // Titles and contents come from parallel string arrays
                                            // read through the adapter's activity, so index i of
                                            // the titles pairs with index i of the contents and of
                                            // the icons.
                                            String[] stringArray = titleContext.getResources().getStringArray(R.array.bottom_jump_title_array2);
                                            Activity contentContext = evsaLixAdapter.activity;
                                            String[] stringArray2 = contentContext.getResources().getStringArray(R.array.bottom_jump_content_array2);
                                            // There are four icons, so the title array may have at
                                            // most four entries, and the content array must have
                                            // at least as many entries as the titles. Otherwise
                                            // the loop below throws
                                            // ArrayIndexOutOfBoundsException.
                                            int[] icons = {R.drawable.base_taluo_tlgq, R.drawable.base_taluo_sy,
                                                    R.drawable.base_taluo_cy, R.drawable.base_taluo_sh};
                                            // The entry built with 4004 and false goes first,
                                            // ahead of the rows built from the arrays with 3003
                                            // and true.
                                            EvsaLixBean evsaLixBean = new EvsaLixBean(0, null, null, null, 4004, false);
                                            ArrayList<EvsaLixBean> arrayList = new ArrayList<>();
                                            int iconIndex = 0;
                                            for (String jumpTitle : stringArray) {
                                                // For example, with four titles the list gets four
                                                // rows, and row index 2 uses the third icon, the
                                                // third title and the third content.
                                                arrayList.add(new EvsaLixBean(icons[iconIndex], jumpTitle, stringArray2[iconIndex], null, 3003, true));
                                                iconIndex++;
                                            }
                                            // Items are replaced only when at least one row was
                                            // built; with an empty title array the item list is
                                            // left as it was, and no leading entry is added.
                                            if (arrayList.size() > 0) {
                                                evsaLixAdapter.items.clear();
                                                evsaLixAdapter.items.add(evsaLixBean);
                                                evsaLixAdapter.items.addAll(arrayList);
                                            }
                                            // The notification runs in both cases, so the
                                            // RecyclerView binds whatever the item list now holds.
                                            evsaLixAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // This point is reached whenever the body has a non-null ShengRi
                                // list, even an empty one or one sent with a code other than 200,
                                // and it switches back to the content view.
                                FrameLayout nestedScrollView2 = TartotBenMingFragment.this.getBinding().nestedScroll;
                                nestedScrollView2.setVisibility(View.VISIBLE);
                                LinearLayout linearLayout2 = TartotBenMingFragment.this.getBinding().noErrorLayout;
                                linearLayout2.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            };
            // The gender and birthday derived above, the user's name and fixed product values form
            // the query of the GET request.
            HttpParams httpParams = new HttpParams();
            httpParams.put("product_id", "ta_luo", new boolean[0]);
            // The name is passed exactly as getUserInfo returned it, with no check.
            httpParams.put("username", name, new boolean[0]);
            httpParams.put("gender", gender, new boolean[0]);
            httpParams.put("birthday", birthday, new boolean[0]);
            httpParams.put("clear_hour", 1, new boolean[0]);
            httpParams.put("is_solar", 1, new boolean[0]);
            httpParams.put("tarot_product", "ta_luo_ben_ming", new boolean[0]);
            StringBuilder urlBuilder = new StringBuilder();
            UrlConfig urlConfig = UrlConfig.INSTANCE;
            // The endpoint is the base host joined with the algorithm path through appendTwo.
            String url = AppHelpers.appendTwo(urlBuilder, "https://api.service.example", "/api/app/algorithm/showApp");
            ((GetRequest) new GetRequest(url).params(httpParams)).execute(callback);
        }
    }

    /**
     * Nothing is added beyond the superclass, and the request started in loadBenMingData is not
     * cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
