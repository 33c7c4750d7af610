/*
 * Runs a three-card tarot draw page. initView fills the card spread with 51 card-back images, and
 * initListener asks the presenter for card data, which showTarotCards stores in drawnCards while
 * it starts bitmap loads. initData wires one shared click listener to four controls and a card
 * callback to the spread. Tapping go swaps the start panel for the card panel and submits
 * TarotCardStarter. Each tapped card then flies into one of three slots chosen by selectedCount,
 * and read opens TaLuoWenActivity with the drawn ids. Reset restores the views and reloads;
 * lightAnimators holds the endless light animations that onDestroy cancels.
 */
package omg.xingzuo.liba_core.ui.activity.taluo;

import android.animation.Animator;
import kotlin.collections.CollectionsKt;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.core.util.ViewClickListener;

import app.presenter.view.TarotView;
import app.constellation.util.AnimationHelper;
import app.constellation.util.AnimationListener;
import app.constellation.util.EventReporter;
import app.constellation.util.ThreadPoolManager;
import app.constellation2.ConstellationApp;
import app.divination.gesture.CardAnimationCallback;
import app.divination.gesture.TarotCardStarter;
import app.dialog2.LoginDialog;
import app.service.LoginDialogListener;
import app.support2.AppHelpers;
import app.ui.base.BaseMvpActivity;
import app.ui.base.BaseView;
import app.util2.CommonUtils;
import app.common.base.ui.activity.tarot.CardFlyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_base.widget.taluo.TarotCardSuperView;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.AskPriceData;
import omg.xingzuo.liba_core.bean.DrawTarotData;
import omg.xingzuo.liba_core.bean.TarotDetailData;
import omg.xingzuo.liba_core.mvp.contract.TaLuoCompilationsContract;
import omg.xingzuo.liba_core.mvp.presenter.TaLuoCompilationsPresenter;

import media.image.ImageLoader;

public final class TaLuoCardActivity extends BaseMvpActivity implements TarotView {

    /**
     * Created lazily by findCachedView and maps a boxed view id to the View that findViewById
     * returned for it.
     */
    public HashMap viewCache;

    /**
     * One listener serves close, go, read and reset, telling them apart by view id. Only close and
     * a successful read reach finish() at the end; every other path returns first.
     */
    public final ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // A null view gives a null id, which matches no branch and ends in the reset branch's
            // return, so the page stays open.
            Integer clickedId = v != null ? Integer.valueOf(v.getId()) : null;

            int closeId = R.id.vFlClose;

            if (clickedId != null && clickedId.intValue() == closeId) {
                // the close button only finishes the page
            } else {
                int goId = R.id.vTvGo;
                if (clickedId != null && clickedId.intValue() == goId) {

                    EventReporter.INSTANCE.reportClick("v112_taluo_start：问问塔罗-点击开始", null);

                    // Two chained fades: the start panel goes from alpha 1 to 0 over 500 ms, and
                    // only when that ends is it set GONE and the card panel faded in.
                    LinearLayout vLlStart = (LinearLayout) findCachedView(R.id.vLlStart);

                    AnimationListener listener = new AnimationListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LinearLayout vLlStart = (LinearLayout) findCachedView(R.id.vLlStart);
                            vLlStart.setVisibility(View.GONE);

                            LinearLayout vLlCard = (LinearLayout) findCachedView(R.id.vLlCard);
                            vLlCard.setVisibility(View.VISIBLE);


                            ImageView vIvHand = (ImageView) findCachedView(R.id.vIvHand);
                            // The hand image is dimmed rather than hidden once the card panel
                            // appears.
                            vIvHand.setAlpha(0.2F);

                            View target = (LinearLayout) findCachedView(R.id.vLlCard);

                            AnimationListener listener = new AnimationListener() {

                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    // clickEnabled is switched off before the spread is handed to
                                    // TarotCardStarter, which is submitted to the shared cached
                                    // executor and so runs on a pool thread, not the UI thread.
                                    TarotCardSuperView superView = (TarotCardSuperView) findCachedView(R.id.vTarotCardSuperView);
                                    superView.clickEnabled = false;

                                    ThreadPoolManager manager = ThreadPoolManager.getInstance();
                                    manager.getCachedExecutor().submit(new TarotCardStarter(superView));

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }
                            };
                            // The card panel is made visible before its alpha runs from 0 to 1; a
                            // GONE view would show nothing while it animates.
                            target.setVisibility(View.VISIBLE);

                            ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.ALPHA, new float[]{0.0F, 1.0F});
                            animator.setDuration(500L);
                            animator.setInterpolator(new AccelerateDecelerateInterpolator());
                            animator.addListener(listener);
                            animator.setStartDelay(0L);
                            animator.start();

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    };
                    // Made visible first so the 1-to-0 fade is actually seen, even if the panel
                    // was hidden before.
                    vLlStart.setVisibility(View.VISIBLE);

                    ObjectAnimator animator = ObjectAnimator.ofFloat(vLlStart, View.ALPHA, new float[]{1.0F, 0.0F});
                    animator.setDuration(500L);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addListener(listener);
                    animator.setStartDelay(0L);
                    animator.start();
                    return;

                } else {
                    int readId = R.id.vTvRead;
                    if (clickedId != null && clickedId.intValue() == readId) {

                        Activity activity = TaLuoCardActivity.this;

                        // activity is this and so never null, so only checkManagerReady decides
                        // the path. When it fails, the dialog appears only if the window's decor
                        // view is visible, but the method returns either way and no reading is
                        // started.
                        if (activity == null || AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
                            // logged in, go on to the reading
                        } else {
                            View decorView = activity.getWindow().getDecorView();
                            if (decorView.getVisibility() == View.VISIBLE) {
                                LoginDialog loginDialog = new LoginDialog(activity);
                                loginDialog.listener = new LoginDialogListener(loginDialog, activity);
                                loginDialog.show();

                                EventReporter.INSTANCE.reportClick("v113_denglu_yk：游客模式引导登录弹窗_显示弹窗", null);
                            }
                            // guests have to log in before the reading
                            return;
                        }

                        // Joins the drawn card ids with commas, for example ids 3, 17 and 42
                        // become "3,17,42"; an empty drawnCards gives an empty string.
                        StringBuffer drawnBuffer = new StringBuffer();
                        int counter2 = 0;
                        for (Object item : drawnCards) {
                            // This branch only runs if the index counter overflows past
                            // Integer.MAX_VALUE.
                            if (counter2 < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            } else {
                                String id = ((DrawTarotData) item).getId();
                                drawnBuffer.append(id);
                                // The separator goes after every id except the last, found by
                                // comparing the counter with size - 1.
                                if (counter2 != drawnCards.size() - 1) {
                                    drawnBuffer.append(",");
                                }
                            }
                            counter2++;
                        }

                        EventReporter.INSTANCE.reportClick("v112_taluo_jiedu：问问塔罗-立即解读", null);

                        Intent intent = new Intent(activity, TaLuoWenActivity.class);
                        String id = drawnBuffer.toString();
                        // TaLuoWenActivity receives the joined ids under "key_id".
                        intent.putExtra("key_id", id);
                        if (activity != null) {
                            activity.startActivity(intent);
                        }


                    } else {
                        int resetId = R.id.vTvResetCard;
                        if (clickedId != null && clickedId.intValue() == resetId) {

                            EventReporter.INSTANCE.reportClick("v112_taluo_restart：问问塔罗-重新抽牌", null);

                            // Reset goes through the static helper, which also starts a fresh data
                            // request.
                            resetCards(TaLuoCardActivity.this);

                        }
                        return;
                    }
                }

            }
            // Reached by the close button and by read after it has launched TaLuoWenActivity, so
            // the reading replaces this page.
            finish();
        }
    };

    @Override
    public void initView() {

        // On API 23 and above the translucent colour is resolved through the app's resources with
        // theme support; older versions use getColorRes.
        CommonUtils.applyStatusBarTint(this,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), R.color.translucent) :
                        AppHelpers.getColorRes(R.color.translucent));

        topBar.setVisible(false);

        // The loop runs i from 0 to 50 inclusive, so it builds 51 card backs. Each is 80 by 115 dp
        // converted to pixels with +0.5 rounding, for example 240 by 345 px at density 3.
        ArrayList views = new ArrayList();
        int i = 0;
        for (int j = 50; i <= j; i++) {

            ImageView imageView = new ImageView(this);

            imageView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            (int) (AppHelpers.displayMetrics("it.resources").density * 80.0F + 0.5f),
                            (int) (AppHelpers.displayMetrics("it.resources").density * 115.0F + 0.5f)
                    )
            );

            imageView.setImageResource(R.drawable.xz_taluo_card_bg);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(imageView);

        }
        TarotCardSuperView superView = (TarotCardSuperView) findCachedView(R.id.vTarotCardSuperView);
        // The spread receives all 51 views at once through setChildView.
        superView.setChildView(views);

    }

    @Override
    public BaseMvpPresenter createPresenter() {
        // The presenter is cast to TaLuoCompilationsContract.Presenter wherever it is used, so it
        // must implement that contract.
        return new TaLuoCompilationsPresenter();
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public void initListener() {

        EventReporter.INSTANCE.reportClick("v112_taluo：进入问问塔罗页", null);

        // The loading indicator is shown before the request; the presenter is skipped if it is
        // null.
        showLoading(null);
        TaLuoCompilationsContract.Presenter presenter = (TaLuoCompilationsContract.Presenter) this.presenter;
        if (presenter != null) {
            presenter.loadCompilations();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.constellation_activity_taluo_card;
    }

    /**
     * Registers the shared clickListener on the four controls and installs the card callback. It
     * relies on findCachedView, so the layout must already be set.
     */
    @Override
    public void initData() {

        ((FrameLayout) findCachedView(R.id.vFlClose)).setOnClickListener(clickListener);
        ((TextView) findCachedView(R.id.vTvGo)).setOnClickListener(clickListener);
        ((TextView) findCachedView(R.id.vTvRead)).setOnClickListener(clickListener);
        ((TextView) findCachedView(R.id.vTvResetCard)).setOnClickListener(clickListener);


        ((TarotCardSuperView) findCachedView(R.id.vTarotCardSuperView))
                .setTaLuoCardClickListener(new CardAnimationCallback() {
                    // A tap moves a card only when the view's alpha is exactly 1, no animation is
                    // flagged and fewer than three slots are filled. Cards already picked are set
                    // to 0.5 below, so a second tap on the same card is ignored.
                    @Override
                    public void onCardReady(View view, int position) {


                        if (!(view.getAlpha() == 1.0F)) {
                        } else {
                            if (isAnimating || selectedCount >= 3) {
                            } else {
                                // When fewer than three cards have loaded there is nothing to
                                // assign, so the user sees the data-error toast and the card keeps
                                // full alpha.
                                if (drawnCards.size() < 3) {

                                    int resId = R.string.constellation_error_data;
                                    BaseMvpActivity activity = TaLuoCardActivity.this;
                                    String msg = ConstellationApp.getInstance().getResources().getString(resId);
                                    activity.showToast(msg);

                                } else {

                                    view.setAlpha(0.5F);

                                    // selectedCount picks the destination slot: 0 gives
                                    // vIvCardOne, 1 gives vIvCardTwo and 2 gives vIvCardThree.
                                    if (selectedCount <= 2) {
                                        int resId = R.id.vIvCardOne;
                                        switch (selectedCount) {
                                            case 2:
                                                resId = R.id.vIvCardThree;
                                                break;
                                            case 1:
                                                resId = R.id.vIvCardTwo;
                                                break;
                                            case 0:
                                                resId = R.id.vIvCardOne;
                                                break;
                                        }
                                        ImageView desImageView = (ImageView) findCachedView(resId);

                                        try {

                                            // Both positions are read in screen coordinates as
                                            // top-left corners. The vIvCardAnim view then flies
                                            // from the tapped card to the slot over 1000 ms with
                                            // no delay, and CardFlyListener receives the activity
                                            // and the target slot.
                                            int[] start = new int[2];
                                            int[] end = new int[2];

                                            view.getLocationOnScreen(start);
                                            desImageView.getLocationOnScreen(end);

                                            PointF startPoint = new PointF(start[0], start[1]);
                                            PointF endPoint = new PointF(end[0], end[1]);

                                            ImageView animView = (ImageView) findCachedView(R.id.vIvCardAnim);
                                            AnimationHelper.instance.playFlyAnimation(animView, 1000L,
                                                    startPoint, endPoint, 0L,
                                                    new CardFlyListener(TaLuoCardActivity.this, desImageView));

                                        } catch (Exception ex) {
                                            // A failure while measuring or animating is only
                                            // logged; the card has already been dimmed, so it
                                            // cannot be picked again.
                                            ex.printStackTrace();
                                        }
                                    }

                                }
                            }
                        }
                    }

                    // Once the spread reports all cards ready, the status text changes and the
                    // reveal panel fades in over 500 ms; the blinking lights and the prompt text
                    // start only after that fade ends.
                    @Override
                    public void onAllCardsReady() {

                        final TextView vTvCardStatus = (TextView) findCachedView(R.id.vTvCardStatus);
                        AppHelpers.setTextRes(R.string.xz_taluo_choupai,
                                "ConstellationBaseApplica…esources.getString(resId)", vTvCardStatus);


                        LinearLayout vLlCardShow = (LinearLayout) findCachedView(R.id.vLlCardShow);

                        AnimationListener listener1 = new AnimationListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                // the three lights blink endlessly, each one starting 500 ms after the one before
                                ImageView vIvLightOne = (ImageView) findCachedView(R.id.vIvLightOne);
                                vIvLightOne.setVisibility(View.VISIBLE);
                                // The five alpha keyframes are spread evenly over 4000 ms, so each
                                // step from one value to the next takes 1000 ms.
                                ObjectAnimator animatorOne = ObjectAnimator.ofFloat(vIvLightOne, View.ALPHA,
                                        new float[]{0.8F, 0.1F, 0.8F, 0.2F, 0.8F});
                                animatorOne.setDuration(4000L);
                                // A repeat count of -1 is ValueAnimator.INFINITE, so the animator
                                // never ends by itself.
                                animatorOne.setRepeatCount(-1);
                                animatorOne.setRepeatMode(ObjectAnimator.RESTART);
                                animatorOne.setInterpolator(new AccelerateDecelerateInterpolator());
                                animatorOne.setStartDelay(0L);
                                animatorOne.start();
                                // Each light animator is kept in lightAnimators so that onDestroy
                                // can stop it; otherwise it would keep running after the page is
                                // gone.
                                lightAnimators.add(animatorOne);

                                ImageView vIvLightTwo = (ImageView) findCachedView(R.id.vIvLightTwo);
                                vIvLightTwo.setVisibility(View.VISIBLE);
                                ObjectAnimator animatorTwo = ObjectAnimator.ofFloat(vIvLightTwo, View.ALPHA,
                                        new float[]{0.8F, 0.1F, 0.8F, 0.2F, 0.8F});
                                animatorTwo.setDuration(4000L);
                                animatorTwo.setRepeatCount(-1);
                                animatorTwo.setRepeatMode(ObjectAnimator.RESTART);
                                animatorTwo.setInterpolator(new AccelerateDecelerateInterpolator());
                                animatorTwo.setStartDelay(500L);
                                animatorTwo.start();
                                lightAnimators.add(animatorTwo);

                                ImageView vIvLightThree = (ImageView) findCachedView(R.id.vIvLightThree);
                                vIvLightThree.setVisibility(View.VISIBLE);
                                ObjectAnimator animatorThree = ObjectAnimator.ofFloat(vIvLightThree, View.ALPHA,
                                        new float[]{0.8F, 0.1F, 0.8F, 0.2F, 0.8F});
                                animatorThree.setDuration(4000L);
                                animatorThree.setRepeatCount(-1);
                                animatorThree.setRepeatMode(ObjectAnimator.RESTART);
                                animatorThree.setInterpolator(new AccelerateDecelerateInterpolator());
                                animatorThree.setStartDelay(1000L);
                                animatorThree.start();
                                lightAnimators.add(animatorThree);

                                // The prompt text is set only once the lights have started;
                                // resetCards restores the same string.
                                TextView vTvCardContent = (TextView) findCachedView(R.id.vTvCardContent);
                                AppHelpers.setTextRes(R.string.xz_tarot_card_start,
                                        "ConstellationBaseApplica…esources.getString(resId)",
                                        vTvCardContent);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }
                        };
                        vLlCardShow.setVisibility(View.VISIBLE);

                        ObjectAnimator animator = ObjectAnimator.ofFloat(vLlCardShow, View.ALPHA, new float[]{0.0F, 1.0F});
                        animator.setDuration(500L);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.addListener(listener1);
                        animator.setStartDelay(0L);
                        animator.start();

                    }

                });

    }

    @Override
    public void onDestroy() {
        // Every light animator is cancelled and the list cleared before the base class tears down
        // the activity.
        for (Animator lightAnimator : lightAnimators) {
            lightAnimator.cancel();
        }
        lightAnimators.clear();
        super.onDestroy();
    }

    /**
     * An empty result needs no handling on this page.
     */
    @Override
    public void showTarotEmpty() {


    }

    /**
     * Index of the next slot to fill, from 0 to 2. At 3 or more, card taps are ignored, and
     * resetCards sets it back to 0.
     */
    public int selectedCount;
    /**
     * Card taps are ignored while this is true; this class only reads it.
     */
    public boolean isAnimating;
    /**
     * Replaced as a whole by showTarotCards. Card taps need at least three entries, and the read
     * button joins their ids.
     */
    public ArrayList<DrawTarotData> drawnCards = new ArrayList();

    /**
     * Holds only the endless light animators, so onDestroy can cancel them.
     */
    private final List<Animator> lightAnimators = new ArrayList<>();

    @Override
    @SuppressLint("SetTextI18n")
    public void showTarotCards(List<DrawTarotData> list) {

        // A result with fewer than three cards is ignored completely, and the previous drawnCards
        // and labels stay in place.
        if (list.size() < 3) {
        } else {
            drawnCards.clear();
            drawnCards.addAll(list);

            int position = 0;
            // For each card a bitmap load is started and, for the first three positions only, the
            // name and face text are written to that slot's labels. A face text of "X" is shown as
            // "(X)"; cards after index 2 still get a bitmap load but no labels.
            for (Object item : drawnCards) {
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                DrawTarotData drawData = (DrawTarotData) item;

                ImageLoader imageLoader = ImageLoader.Holder.INSTANCE;
                String imgUrl = drawData.getImage();

                // The callback keeps a reference to the card data, so a finished load stores its
                // bitmap on the entry held in drawnCards.
                TarotBitmapCallback bitmapCallback = new TarotBitmapCallback(drawData);

                // No load is started once ImageLoader reports this activity as destroyed.
                if (imageLoader.isActivityDestroyed(this)) {

                } else {
                    imageLoader.getLoader().loadImageToBitmap(this, imgUrl, bitmapCallback);
                }

                switch (position) {
                    case 0:
                        TextView vTvIntroduceOne = (TextView) findCachedView(R.id.vTvIntroduceOne);
                        vTvIntroduceOne.setText(drawData.getName());

                        TextView vTvIntroducePositionOne = (TextView) findCachedView(R.id.vTvIntroducePositionOne);
                        vTvIntroducePositionOne.setText("(" + drawData.getFace_text() + ")");

                        break;
                    case 1:
                        TextView vTvIntroduceTwo = (TextView) findCachedView(R.id.vTvIntroduceTwo);
                        vTvIntroduceTwo.setText(drawData.getName());

                        TextView vTvIntroducePositionTwo = (TextView) findCachedView(R.id.vTvIntroducePositionTwo);
                        vTvIntroducePositionTwo.setText("(" + drawData.getFace_text() + ")");
                        break;
                    case 2:
                        TextView vTvIntroduceThree = (TextView) findCachedView(R.id.vTvIntroduceThree);
                        vTvIntroduceThree.setText(drawData.getName());

                        TextView vTvIntroducePositionThree = (TextView) findCachedView(R.id.vTvIntroducePositionThree);
                        vTvIntroducePositionThree.setText("(" + drawData.getFace_text() + ")");
                        break;
                }

                position++;
            }
        }
    }

    /**
     * Details are not shown on this page.
     */
    @Override
    public void showTarotDetail(boolean isSuccess, TarotDetailData detailData, String errorMsg) {

    }

    /**
     * Prices are not shown on this page.
     */
    @Override
    public void showTarotPrices(boolean outCall, boolean disableCall, List<AskPriceData> list, String pageName) {

    }


    /**
     * Returns a view by id and looks it up only once. On a miss it calls findViewById and stores
     * the result, and a null result is stored too, so later calls look it up again. The cached
     * views must stay the same ones the layout holds for the activity's lifetime.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        Object view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return ((View) view);
    }

    /**
     * Static helper that returns the page to its state before any card was picked. The
     * introduction rows become INVISIBLE, so they keep their layout space, the read panel becomes
     * GONE, and the three slot images are cleared with resource id 0.
     */
    public static final void resetCards(final TaLuoCardActivity activity) {

        TarotCardSuperView superView = (TarotCardSuperView) activity.findCachedView(R.id.vTarotCardSuperView);
        superView.resetAlpha();

        LinearLayout vLlIntroduceOne = (LinearLayout) activity.findCachedView(R.id.vLlIntroduceOne);
        vLlIntroduceOne.setVisibility(View.INVISIBLE);

        LinearLayout vLlIntroduceTwo = (LinearLayout) activity.findCachedView(R.id.vLlIntroduceTwo);
        vLlIntroduceTwo.setVisibility(View.INVISIBLE);

        LinearLayout vLlIntroduceThree = (LinearLayout) activity.findCachedView(R.id.vLlIntroduceThree);
        vLlIntroduceThree.setVisibility(View.INVISIBLE);


        LinearLayout vLlCard = (LinearLayout) activity.findCachedView(R.id.vLlCard);
        vLlCard.setVisibility(View.VISIBLE);


        LinearLayout vLlRead = (LinearLayout) activity.findCachedView(R.id.vLlRead);
        vLlRead.setVisibility(View.GONE);

        TextView vTvCardContent = (TextView) activity.findCachedView(R.id.vTvCardContent);
        vTvCardContent.setText(activity.getString(R.string.xz_tarot_card_start));

        ((ImageView) activity.findCachedView(R.id.vIvCardOne)).setImageResource(0);
        ((ImageView) activity.findCachedView(R.id.vIvCardTwo)).setImageResource(0);
        ((ImageView) activity.findCachedView(R.id.vIvCardThree)).setImageResource(0);

        // Resetting the count makes the next tap fill the first slot again.
        activity.selectedCount = 0;

        // Repeats the initListener request, so fresh cards come back through showTarotCards.
        activity.showLoading(null);
        TaLuoCompilationsContract.Presenter presenter = (TaLuoCompilationsContract.Presenter) activity.presenter;
        if (presenter != null) {
            presenter.loadCompilations();
        }

    }

}
