/*
 * Builds a poster screen that shows today's date, a QR code and a share image or card, then lets
 * the user save or share it. Launcher.launch packs the screen, type, record, tag and point message
 * into an Intent, and initView reads them back to choose among several card layouts by the integer
 * type. initListener makes the QR bitmap on a worker thread and loads the screen image through
 * Glide. initData wires the close button and the share list. A tap asks for storage permission
 * through PermissionHelper, and onRequestPermissionsResult forwards the answer so
 * PosterSavePermissionCallback can act on the tapped position and view.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.annotation.SuppressLint;
import app.util2.CommonUtils;
import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import ui.recycler.adapter.OnItemClickListener;
import ui.recycler.adapter.RainAdapter;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.constellation.util.AppInfoKt;
import app.constellation.util.DateUtils;
import app.constellation.util.ThreadPoolManager;
import app.constellation.ConstellationUtil;
import app.constellation.RecordManager;
import app.constellation.adapter.ShareAdapter;
import app.constellation.ui.PosterImageTarget;
import app.constellation.ui.PosterSavePermissionCallback;
import app.ui.motion.RoundOutlineProvider;
import com.github.mmin18.widget.RealtimeBlurView;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.brivirel.liba_arouter_service.bean.RecordData;

import app.support.AnalyticsHelper;
import common.lib.permission.PermissionHelper;
import lib.common.task.TaskManager;
import app.tiny.callback.CallbackDispatcher;
import common.callback.ValueCallback;
import app.tiny.task.Task;
import app.tiny.executor.MainThreadExecutor;
import lib.core.util.ViewClickListener;

import app.support2.AppHelpers;
import app.login.LoginMsgHandler;

import media.image.ImageLoader;
import qrcode.core.common.util.QrCodeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import kotlin.text.StringsKt;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.ProjectObjValue;
import omg.xingzuo.liba_core.mvp.presenter.CreatePosterPresenter;
import omg.xingzuo.liba_core.ui.adapter.ShareBean;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NiceCreatePosterActivity extends BaseMvpActivity implements BaseView {
    /**
     * Single shared Launcher, so callers start the screen through Companion.launch without holding
     * an activity instance.
     */
    public static final Launcher Companion = new Launcher(null);

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
        }

        /**
         * The extra keys written here must match the keys initView reads: "key_point_msg",
         * "screen", "record_data", "type" and "tag". Renaming one on either side silently drops
         * that value back to its field default.
         */
        public final void launch(String mPointMsg, Context context, String screen, int type, RecordData recordData, String tag) {
            Intent intent = new Intent(context, NiceCreatePosterActivity.class);
            intent.putExtra("key_point_msg", mPointMsg);
            intent.putExtra("screen", screen);
            // The record is not passed as given; the copy returned by
            // RecordManager.copyRecordWithoutBeans is what goes into the Intent, and initView only
            // accepts it back if it is a RecordData.
            intent.putExtra("record_data", RecordManager.instance.copyRecordWithoutBeans(recordData));
            intent.putExtra("type", type);
            intent.putExtra("tag", tag);
            // With a null context the Intent is still built, but nothing starts and no error is
            // raised.
            if (context != null) {
                context.startActivity(intent);
            }
        }

        /**
         * Each bit in flags swaps one argument for its default before delegating to launch. For
         * example, flags 0x18 (8 | 0x10) launches with type 0 and no record, which initView then
         * treats as the type-0 layout.
         */
        public static void launchWithDefaults(Launcher launcher, String mPointMsg, Context context, String screen, int type, RecordData recordData, String tag, int flags) {
            int unusedFlag = flags & 0x20;
            // Bits 4, 8, 0x10 and 0x20 reset screen, type, recordData and tag to null, 0, null and
            // null. A null tag leaves initView with its empty default tag.
            launcher.launch(mPointMsg, context, (flags & 4) != 0 ? null : screen, (flags & 8) != 0 ? 0 : type, (flags & 0x10) != 0 ? null : recordData, unusedFlag != 0 ? null : tag);
        }
    }

    /**
     * Created in initView; initData installs the item click listener on it, so initData finds null
     * if initView has not run first.
     */
    public ShareAdapter shareAdapter;
    public String screen;
    /**
     * Order matters: the index of each entry is the position that onItemClick receives, 0 for save
     * and 1 and 2 for the other two share targets.
     */
    public ArrayList<ShareBean> shareItems = new ArrayList<>();
    public PermissionHelper permissionHelper;
    /**
     * Maps view id to view for findViewCached; it is created lazily on the first lookup.
     */
    public HashMap viewCache;
    /**
     * Layout selector read from the "type" extra. 0 shows the plain screen image, 1 the record
     * card, 2 and 3 the tag-coloured user card, and 4 the card without a title. Any other value
     * leaves the layout's own visibility untouched.
     */
    public int shareType;
    public RecordData recordData;
    /**
     * Empty by default, which matches none of the three tag names and so leaves the card
     * background as laid out.
     */
    public String tag = "";
    /**
     * Prefix for every analytics value this screen logs; it stays "share_source" when the Intent
     * carries no "key_point_msg".
     */
    public String pointMsg = "share_source";

    /**
     * Installs a fresh callback carrying the tapped position and the view to capture, then
     * requests both storage permissions with request code 8. Nothing happens if permissionHelper
     * is still null, meaning initView has not run.
     */
    public static final void requestStoragePermission(NiceCreatePosterActivity niceCreatePosterActivity, View view, int position) {
        PermissionHelper helper = niceCreatePosterActivity.permissionHelper;
        if (helper != null) {
            helper.permissionCallback = new PosterSavePermissionCallback(niceCreatePosterActivity, position, view);
            helper.activity = niceCreatePosterActivity;
            helper.request(niceCreatePosterActivity, 8, null, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_create_poster_nice;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    /**
     * Copies the Intent extras into fields, then sets the date line and switches the poster layout
     * on shareType. Last, it fills the horizontal share list. A missing extra leaves the field
     * default in place.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        int colorRes;
        // API 23 and up goes through the theme-aware lookup; older devices use the plain colour
        // resource. Either way the result tints the status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            colorRes = AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.oms_mmc_transparent);
        } else {
            colorRes = AppHelpers.getColorRes(R.color.oms_mmc_transparent);
        }

        CommonUtils.applyStatusBarTint(this, colorRes);
        this.topBar.setVisible(false);
        String stringExtra = getIntent().getStringExtra("screen");
        if (stringExtra != null) {
            this.screen = stringExtra;
        }
        String stringExtra2 = getIntent().getStringExtra("tag");
        if (stringExtra2 != null) {
            this.tag = stringExtra2;
        }
        String stringExtra3 = getIntent().getStringExtra("key_point_msg");
        if (stringExtra3 != null) {
            this.pointMsg = stringExtra3;
        }
        Serializable serializableExtra = getIntent().getSerializableExtra("record_data");
        // A serializable of any other class becomes null here, so a wrong extra keeps the previous
        // recordData instead of throwing ClassCastException.
        RecordData recordData = (RecordData) (!(serializableExtra instanceof RecordData) ? null : serializableExtra);
        if (recordData != null) {
            this.recordData = recordData;
        }

        this.shareType = getIntent().getIntExtra("type", 0);
        AnalyticsHelper.logEventWithValue(ConstellationApp.getInstance(), "V102_share_share：分享", this.pointMsg);
        this.permissionHelper = new PermissionHelper();

        // The date text is the formatted date, then a space, then a weekday name.
        TextView textView = (TextView) findViewCached(R.id.vTvDate);
        Calendar calendar = Calendar.getInstance();
        Date time;
        String dateText;
        if (calendar != null && (time = calendar.getTime()) != null) {
            dateText = AppHelpers.formatDate("yyyy/MM/dd", time, "sdf.format(d)");
        } else {
            dateText = "";
        }
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 gives indices 0 to 6; Sunday reads
        // weekDayNames[0]. The array therefore needs at least seven entries.
        AppHelpers.setBuilderText(new StringBuilder().append(dateText).append(' '), DateUtils.weekDayNames[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], textView);
        TextView textView2 = (TextView) findViewCached(R.id.vTvShareTip);
        TextView textView3 = (TextView) findViewCached(R.id.vTvShareTip);
        // Both lookups hit the same cached view. The tip's current text is read, passed through
        // replaceAppName, and written back.
        textView2.setText(AppInfoKt.replaceAppName(textView3.getText().toString()));
        int type = this.shareType;
        // Type 0 shows only the screen image over the blur, with its corners rounded, and hides
        // the long scrolling card.
        if (type == 0) {
            ImageView imageView = (ImageView) findViewCached(R.id.vIvShareScreen);
            imageView.setVisibility(View.VISIBLE);
            NestedScrollView nestedScrollView = (NestedScrollView) findViewCached(R.id.vNslLong);
            nestedScrollView.setVisibility(View.GONE);
            RealtimeBlurView realtimeBlurView = (RealtimeBlurView) findViewCached(R.id.vRealtimeBlurView);
            realtimeBlurView.setVisibility(View.VISIBLE);
            ImageView imageView2 = (ImageView) findViewCached(R.id.vIvShareScreen);
            applyRoundClip(imageView2);
        } else if (type == 1) {
            TextView textView4 = (TextView) findViewCached(R.id.vTvCodeDesc);
            textView4.setText(getString(R.string.constellation_create_astrolabe_code));
            RelativeLayout relativeLayout = (RelativeLayout) findViewCached(R.id.vRvShare);
            relativeLayout.setVisibility(View.GONE);
            LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.vLlShareBig);
            linearLayout.setVisibility(View.VISIBLE);
            ((ImageView) findViewCached(R.id.vIvBg)).setImageResource(R.drawable.xz_login_bg);
            ((FrameLayout) findViewCached(R.id.vFlLong)).setBackgroundResource(R.color.constellation_color_2a2b37);
            ImageView imageView3 = (ImageView) findViewCached(R.id.vIvIcon);
            imageView3.setVisibility(View.GONE);
            RelativeLayout relativeLayout2 = (RelativeLayout) findViewCached(R.id.vRlLongTitle);
            relativeLayout2.setVisibility(View.VISIBLE);
            ImageView imageView4 = (ImageView) findViewCached(R.id.vIvShareScreen);
            imageView4.setVisibility(View.GONE);
            NestedScrollView nestedScrollView2 = (NestedScrollView) findViewCached(R.id.vNslLong);
            nestedScrollView2.setVisibility(View.VISIBLE);
            RealtimeBlurView realtimeBlurView2 = (RealtimeBlurView) findViewCached(R.id.vRealtimeBlurView);
            realtimeBlurView2.setVisibility(View.VISIBLE);
            FrameLayout frameLayout = (FrameLayout) findViewCached(R.id.vFlLong);
            applyRoundClip(frameLayout);
            RecordData recordData2 = this.recordData;
            if (recordData2 != null) {
                TextView textView5 = (TextView) findViewCached(R.id.vTvTitle);
                textView5.setText(getString(R.string.constellation_format_share_star_chart, recordData2.getName()));
            } else {
                RelativeLayout relativeLayout3 = (RelativeLayout) findViewCached(R.id.vRlLongTitle);
                relativeLayout3.setVisibility(View.GONE);
            }
        } else if (type == 2 || type == 3 || type == 4) {
            RelativeLayout relativeLayout4;
            if (type == 2) {
                // The tag picks the fortune level whose colours form the background gradient
                String tagName = this.tag;
                ProjectObjValue projectObjValue = null;
                if (tagName != null) {
                    // The hashCode comparisons only narrow the choice; equals still decides. So
                    // any tag other than exactly "challenge", "good" or "stable" leaves
                    // projectObjValue null and skips the gradient.
                    int hashCode = tagName.hashCode();
                    if (hashCode != -892499141) {
                        if (hashCode != 3178685) {
                            if (hashCode == 1402633315 && tagName.equals("challenge")) {
                                projectObjValue = ConstellationUtil.challengeValue;
                            }
                        } else if (tagName.equals("good")) {
                            projectObjValue = ConstellationUtil.goodValue;
                        }
                    } else if (tagName.equals("stable")) {
                        projectObjValue = ConstellationUtil.stableValue;
                    }
                }

                // The colour string is split on commas and each piece parsed with
                // Color.parseColor. For example, "#FF0000,#0000FF" gives a two-colour
                // top-to-bottom gradient. One piece that fails to parse throws, and the outer
                // catch then leaves the background unchanged.
                if (projectObjValue != null) {
                    try {
                        CharSequence color = projectObjValue.getColor();
                        ArrayList colorList = new ArrayList();

                        try {
                            if (!(color == null || color.length() == 0)) {
                                // Limit 0 means no cap on pieces. A null or empty colour string
                                // adds nothing, so the isEmpty check below skips the gradient.
                                colorList.addAll(StringsKt.split(color, new String[]{","}, false, 0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!colorList.isEmpty()) {
                            int[] colors = new int[colorList.size()];
                            int nextIndex = 0;

                            // Fills colors in list order; the first parsed colour sits at the top
                            // of the gradient.
                            for (Object item : colorList) {
                                int index = nextIndex++;

                                // index only turns negative if the counter wraps past
                                // Integer.MAX_VALUE, which a list this size cannot reach.
                                if (index >= 0) {
                                    colors[index] = Color.parseColor((String) item);
                                } else {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                            }

                            // Gradient type 0 is GradientDrawable.LINEAR_GRADIENT, so the colours
                            // blend linearly from top to bottom across vLlLong's frame.
                            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                            gradientDrawable.setGradientType(0);
                            FrameLayout frameLayout2 = (FrameLayout) findViewCached(R.id.vFlLong);
                            frameLayout2.setBackground(gradientDrawable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // With a logged-in user, the title row shows that user's nickname and the avatar
                // is loaded rounded. Gender 0 uses the woman placeholder and any other value the
                // man placeholder. Without a user the whole title row is hidden.
                LoginMsgHandler msgHandler = LoginMsgHandler.getMsgHandler();
                TalvavanUserInFo talvavanUserInFo = msgHandler.userInfo;
                if (talvavanUserInFo != null) {
                    RelativeLayout relativeLayout5 = (RelativeLayout) findViewCached(R.id.vRlLongTitle);
                    relativeLayout5.setVisibility(View.VISIBLE);
                    TextView textView6 = (TextView) findViewCached(R.id.vTvTitle);
                    textView6.setText(getString(R.string.constellation_format_today_fortune, talvavanUserInFo.getNickName()));
                    ImageLoader imageLoader;
                    String avatar;
                    ImageView iconView;
                    int placeholderRes;

                    // The load is skipped once the activity is destroyed, so a late initView does
                    // not hand a dead activity to the image loader.
                    if (talvavanUserInFo.getGender() == 0) {
                        imageLoader = ImageLoader.Holder.INSTANCE;
                        avatar = talvavanUserInFo.getAvatar();
                        iconView = (ImageView) findViewCached(R.id.vIvIcon);
                        placeholderRes = R.drawable.xz_woman;
                        if (!imageLoader.isActivityDestroyed(this)) {
                            imageLoader.getLoader().loadUrlImageToRound(this, iconView, avatar, placeholderRes);
                        }
                    } else {
                        imageLoader = ImageLoader.Holder.INSTANCE;
                        avatar = talvavanUserInFo.getAvatar();
                        iconView = (ImageView) findViewCached(R.id.vIvIcon);
                        placeholderRes = R.drawable.xz_man;
                        if (!imageLoader.isActivityDestroyed(this)) {
                            imageLoader.getLoader().loadUrlImageToRound(this, iconView, avatar, placeholderRes);
                        }
                    }
                } else {
                    relativeLayout4 = (RelativeLayout) findViewCached(R.id.vRlLongTitle);
                    relativeLayout4.setVisibility(View.GONE);
                }
                // Type 2 hides the blur view, while type 1 keeps it visible.
                TextView textView9 = (TextView) findViewCached(R.id.vTvCodeDesc);
                textView9.setText(getString(R.string.constellation_fortune_all_code));
                RelativeLayout relativeLayout8 = (RelativeLayout) findViewCached(R.id.vRvShare);
                relativeLayout8.setVisibility(View.GONE);
                LinearLayout linearLayout3 = (LinearLayout) findViewCached(R.id.vLlShareBig);
                linearLayout3.setVisibility(View.VISIBLE);
                ImageView imageView5 = (ImageView) findViewCached(R.id.vIvShareScreen);
                imageView5.setVisibility(View.GONE);
                NestedScrollView nestedScrollView3 = (NestedScrollView) findViewCached(R.id.vNslLong);
                nestedScrollView3.setVisibility(View.VISIBLE);
                RealtimeBlurView realtimeBlurView3 = (RealtimeBlurView) findViewCached(R.id.vRealtimeBlurView);
                realtimeBlurView3.setVisibility(View.GONE);
            } else {

                // Type 4 only swaps the code text and shows the big share block with the title row
                // hidden; it applies no tag gradient and no user info.
                if (type == 4) {
                    TextView textView7 = (TextView) findViewCached(R.id.vTvCodeDesc);
                    textView7.setText(getString(R.string.constellation_share_sign));
                    RelativeLayout relativeLayout6 = (RelativeLayout) findViewCached(R.id.vRvShare);
                    relativeLayout6.setVisibility(View.GONE);
                    LinearLayout linearLayout2 = (LinearLayout) findViewCached(R.id.vLlShareBig);
                    linearLayout2.setVisibility(View.VISIBLE);
                    relativeLayout4 = (RelativeLayout) findViewCached(R.id.vRlLongTitle);
                    relativeLayout4.setVisibility(View.GONE);
                } else {
                    // Type 3 repeats the type-2 routine: tag to gradient, then the user's title
                    // and avatar. A change to one copy has to be made in the other as well.
                    String tagName = this.tag;
                    ProjectObjValue projectObjValue2 = null;
                    if (tagName != null) {
                        int hashCode2 = tagName.hashCode();
                        if (hashCode2 != -892499141) {
                            if (hashCode2 != 3178685) {
                                if (hashCode2 == 1402633315 && tagName.equals("challenge")) {
                                    projectObjValue2 = ConstellationUtil.challengeValue;
                                }
                            } else if (tagName.equals("good")) {
                                projectObjValue2 = ConstellationUtil.goodValue;
                            }
                        } else if (tagName.equals("stable")) {
                            projectObjValue2 = ConstellationUtil.stableValue;
                        }
                    }

                    // Same parse as above: every comma-separated piece must be a valid colour, or
                    // the catch skips the gradient entirely.
                    if (projectObjValue2 != null) {
                        try {
                            CharSequence color = projectObjValue2.getColor();
                            ArrayList colorList = new ArrayList();

                            try {
                                if (!(color == null || color.length() == 0)) {
                                    colorList.addAll(StringsKt.split(color, new String[]{","}, false, 0));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!colorList.isEmpty()) {
                                int[] colors = new int[colorList.size()];
                                int index = 0;

                                for (Object item : colorList) {
                                    int nextIndex = index + 1;

                                    if (index >= 0) {
                                        colors[index] = Color.parseColor((String) item);
                                        index = nextIndex;
                                    } else {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                }

                                GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                                gradientDrawable2.setGradientType(0);
                                FrameLayout frameLayout4 = (FrameLayout) findViewCached(R.id.vFlLong);
                                frameLayout4.setBackground(gradientDrawable2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Same user lookup as type 2; a logged-out state hides the title row.
                    LoginMsgHandler msgHandler2 = LoginMsgHandler.getMsgHandler();
                    TalvavanUserInFo talvavanUserInFo2 = msgHandler2.userInfo;
                    if (talvavanUserInFo2 != null) {
                        RelativeLayout relativeLayout7 = (RelativeLayout) findViewCached(R.id.vRlLongTitle);
                        relativeLayout7.setVisibility(View.VISIBLE);
                        TextView textView8 = (TextView) findViewCached(R.id.vTvTitle);
                        textView8.setText(getString(R.string.constellation_format_today_fortune, talvavanUserInFo2.getNickName()));
                        ImageLoader imageLoader2;
                        String avatar;
                        ImageView iconView;
                        int placeholderRes;
                        if (talvavanUserInFo2.getGender() == 0) {
                            imageLoader2 = ImageLoader.Holder.INSTANCE;
                            avatar = talvavanUserInFo2.getAvatar();
                            iconView = (ImageView) findViewCached(R.id.vIvIcon);
                            placeholderRes = R.drawable.xz_woman;
                            if (!imageLoader2.isActivityDestroyed(this)) {
                                imageLoader2.getLoader().loadUrlImageToRound(this, iconView, avatar, placeholderRes);
                            }
                        } else {
                            imageLoader2 = ImageLoader.Holder.INSTANCE;
                            avatar = talvavanUserInFo2.getAvatar();
                            iconView = (ImageView) findViewCached(R.id.vIvIcon);
                            placeholderRes = R.drawable.xz_man;
                            if (!imageLoader2.isActivityDestroyed(this)) {
                                imageLoader2.getLoader().loadUrlImageToRound(this, iconView, avatar, placeholderRes);
                            }
                        }
                    } else {
                        relativeLayout4 = (RelativeLayout) findViewCached(R.id.vRlLongTitle);
                        relativeLayout4.setVisibility(View.GONE);
                    }
                }

                // Common to types 3 and 4: the long scrolling card replaces the screen image, and
                // the blur is turned off.
                ImageView imageView11 = (ImageView) findViewCached(R.id.vIvShareScreen);
                imageView11.setVisibility(View.GONE);
                NestedScrollView nestedScrollView5 = (NestedScrollView) findViewCached(R.id.vNslLong);
                nestedScrollView5.setVisibility(View.VISIBLE);
                RealtimeBlurView realtimeBlurView5 = (RealtimeBlurView) findViewCached(R.id.vRealtimeBlurView);
                realtimeBlurView5.setVisibility(View.GONE);
            }
            // Runs for types 2, 3 and 4, so each of them gets the long card rounded to 10dp.
            FrameLayout frameLayout5 = (FrameLayout) findViewCached(R.id.vFlLong);
            applyRoundClip(frameLayout5);
        }
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the share entries lie in one row.
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.vRvShareWay);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // Adding to shareItems appends. initView running twice on one instance would show six
        // entries, with positions 3 to 5 matching none of the analytics branches.
        this.shareItems.add(new ShareBean(R.drawable.xz_share_save, "保存"));
        this.shareItems.add(new ShareBean(R.drawable.xz_share_wechat, "微信"));
        this.shareItems.add(new ShareBean(R.drawable.xz_share_moments, "朋友圈"));
        this.shareAdapter = new ShareAdapter(this, this.shareItems);
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.vRvShareWay);
        recyclerView2.setAdapter(this.shareAdapter);
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new CreatePosterPresenter();
    }

    /**
     * The first lookup for an id calls findViewById and stores the result. A null result is stored
     * too, but get then returns null again, so the next call looks the view up once more.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is boxed to an Integer key, so equal ids from any caller share one entry.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Rounds the view's corners by clipping it and its children to a rounded outline.
     */
    public final void applyRoundClip(View view) {
        // The radius is 10dp converted to pixels: on a density-3.0 screen this is 30px.
        view.setOutlineProvider(new RoundOutlineProvider(getResources().getDisplayMetrics().density * 10.0f));
        view.setClipToOutline(true);
    }

    /**
     * Starts two loads at once: the QR bitmap on a worker thread, and the screen image via a task
     * posted to the main thread. showLoading is shown first.
     */
    @Override
    public void initListener() {
        showLoading(null);
        ThreadPoolManager.getInstance().execute(3, new Runnable() {
            @Override
            public final void run() {
                String shareUrl;
                // Type 1 encodes PICK_SHARE_URL and every other type STAR_PICK_URL, so the QR
                // target follows the layout chosen in initView.
                if (NiceCreatePosterActivity.this.shareType == 1) {
                    ApiConfig apiConfig = ApiConfig.INSTANCE;
                    shareUrl = ApiConfig.PICK_SHARE_URL;
                } else {
                    ApiConfig apiConfig2 = ApiConfig.INSTANCE;
                    shareUrl = ApiConfig.STAR_PICK_URL;
                }

                // The QR bitmap is built off the main thread, then posted back with runOnUiThread
                // because ImageViews may only be touched on the UI thread.
                final Bitmap bitmap = QrCodeUtils.createQrCode(shareUrl, 150);
                // One bitmap fills both QR views, so whichever share block initView left visible
                // shows the code.
                NiceCreatePosterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ((ImageView) NiceCreatePosterActivity.this.findViewCached(R.id.vIvShareCode)).setImageBitmap(bitmap);
                        ((ImageView) NiceCreatePosterActivity.this.findViewCached(R.id.vIvShareCode2)).setImageBitmap(bitmap);
                    }
                });
            }
        });

        // No disk cache and no memory cache, so a new image written to the same path is read fresh
        // instead of served from an earlier load.
        final com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.skipMemoryCache(true);
        // The task is keyed by the screen extra, which may be null when the launcher reset it.
        Task screenTask = TaskManager.getInstance().createTask(this.screen);
        // Receives the image path as the task's result, loads it as a Bitmap with the no-cache
        // options, and hands it to PosterImageTarget for this activity.
        final ValueCallback callback = new ValueCallback() {
            @Override
            public void callback(Object result) {
                String path = (String) result;
                NiceCreatePosterActivity niceCreatePosterActivity = NiceCreatePosterActivity.this;

                com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(niceCreatePosterActivity).asBitmap();
                requestBuilder.load(path);
                requestBuilder.apply(requestOptions);
                requestBuilder.into(new PosterImageTarget(niceCreatePosterActivity));
            }
        };

        // The callback goes in before the task is posted, so a result produced on the main thread
        // reaches it.
        screenTask.callback = new CallbackDispatcher<>(callback);
        MainThreadExecutor.Holder.instance.handler.post(screenTask);
    }

    /**
     * Sets the close button to finish the screen, and sets share taps to log an event and then
     * request storage permission.
     */
    @Override
    public void initData() {
        ImageView imageView = (ImageView) findViewCached(R.id.vIvClose);
        if (imageView != null) {
            imageView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    NiceCreatePosterActivity.this.finish();
                }
            });
        }

        // Null if initView has not yet created the adapter; in that case share taps do nothing.
        RainAdapter shareAdapter2 = this.shareAdapter;
        if (shareAdapter2 != null) {
            shareAdapter2.itemClickListener = new OnItemClickListener() {
                @Override
                public final void onItemClick(View view, int position) {
                    ConstellationApp appInstance;
                    StringBuilder builder;
                    String shareTypeSuffix;
                    // Each position logs pointMsg plus a suffix naming its target, with 0 being
                    // save. Any other position logs nothing but still goes on to the permission
                    // request.
                    if (position != 0) {
                        if (position != 1) {
                            if (position == 2) {
                                appInstance = ConstellationApp.getInstance();
                                builder = new StringBuilder();
                                builder.append(NiceCreatePosterActivity.this.pointMsg);
                                shareTypeSuffix = "_share_type:微信朋友圈";
                                AnalyticsHelper.logEventWithValue(appInstance, "V102_share_share：分享", builder.append(shareTypeSuffix).toString());
                            }
                        } else {
                            appInstance = ConstellationApp.getInstance();
                            builder = new StringBuilder();
                            builder.append(NiceCreatePosterActivity.this.pointMsg);
                            shareTypeSuffix = "_share_type:微信";
                            AnalyticsHelper.logEventWithValue(appInstance, "V102_share_share：分享", builder.append(shareTypeSuffix).toString());
                        }
                    } else {
                        appInstance = ConstellationApp.getInstance();
                        builder = new StringBuilder();
                        builder.append(NiceCreatePosterActivity.this.pointMsg);
                        shareTypeSuffix = "_share_type:保存";
                        AnalyticsHelper.logEventWithValue(appInstance, "V102_share_share：分享", builder.append(shareTypeSuffix).toString());
                    }

                    // shareType 0 captures the screen image view; every other type captures the
                    // long card frame, matching the views initView made visible.
                    NiceCreatePosterActivity niceCreatePosterActivity = NiceCreatePosterActivity.this;
                    if (niceCreatePosterActivity.shareType == 0) {
                        ImageView shareScreenView = (ImageView) niceCreatePosterActivity.findViewCached(R.id.vIvShareScreen);
                        NiceCreatePosterActivity.requestStoragePermission(niceCreatePosterActivity, shareScreenView, position);
                    } else {
                        FrameLayout frameLayout = (FrameLayout) niceCreatePosterActivity.findViewCached(R.id.vFlLong);
                        NiceCreatePosterActivity.requestStoragePermission(niceCreatePosterActivity, frameLayout, position);
                    }
                }
            };
        }
    }

    /**
     * super runs first, and the result then goes to PermissionHelper, whose callback set in
     * requestStoragePermission handles the save or share for the stored position.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A null helper means initView never ran; the result is then dropped.
        PermissionHelper helper = this.permissionHelper;
        if (helper != null) {
            helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
