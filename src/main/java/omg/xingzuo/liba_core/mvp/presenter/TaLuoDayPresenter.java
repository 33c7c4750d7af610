/*
 * Presents a daily tarot screen: three methods send GET requests and three build property
 * animations on a View they are given. Each request method builds the same header stack: default
 * headers, then HMAC headers made from the request's method name and endpoint path, then token
 * headers. It then hands the body to an anonymous StringCallback, which parses it with GsonUtils
 * and passes the inner data object to one view method. All callbacks and animation listeners read
 * the inherited view field at the moment they fire and skip UI work when it is null. Every request
 * callback hides the loading indicator in onFinish.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import com.talvavan.pay.http.GsonUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import app.presenter.view.TaLuoDayView;
import app.constellation2.ConstellationApp;
import app.constellation2.ApiConfig;
import app.login2.HttpApi;

import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.TaLuoDaySignStatusBean;
import omg.xingzuo.liba_core.TaLuoDaySignStatusData;
import omg.xingzuo.liba_core.bean.TaLuoDayBean;
import omg.xingzuo.liba_core.bean.TaLuoDayData;
import omg.xingzuo.liba_core.bean.TaLuoDaySignBean;
import omg.xingzuo.liba_core.bean.TaLuoDaySignData;
import omg.xingzuo.liba_core.mvp.contract.TaLuoDayContract;

import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

import pay.order.OrderApi;
import app.support2.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class TaLuoDayPresenter extends TaLuoDayContract.Presenter {

    /**
     * 塔罗牌占卜接口
     */
    @Override
    public void loadDay(String cardId) {
        // Requests the day's tarot data for cardId, which is sent as the tarot_free query
        // parameter alongside encryption=no. The Kotlin null check throws at once if cardId is
        // null, before any request is built.
        Intrinsics.checkParameterIsNotNull(cardId, "cardId");
        HttpApi httpApi = HttpApi.instance;
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                TaLuoDayBean taLuoBean;
                // A null response or null body ends processing here with no message; only onFinish
                // then runs and hides the loading indicator.
                String jsonData = response != null ? response.body : null;
                if (jsonData != null) {
                    taLuoBean = GsonUtils.fromJson(jsonData, TaLuoDayBean.class);
                    // A body that parses to null, or a bean whose data is null, skips the early
                    // return below and shows the generic JSON error toast instead.
                    if (taLuoBean != null) {
                        TaLuoDayData taLuoData = taLuoBean.getData();
                        if (taLuoData != null) {
                            TaLuoDayView taLuoDayView = view;
                            if (taLuoDayView != null) {
                                taLuoDayView.showDayData(taLuoData);
                            }
                            // Returning here keeps the success path from also reaching the JSON
                            // error toast that follows.
                            return;
                        }
                    }
                    TaLuoDayView taLuoDayView = view;
                    if (taLuoDayView != null) {
                        String msg = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_json);
                        Intrinsics.checkExpressionValueIsNotNull(msg, "ConstellationBaseApplica…esources.getString(resId)");
                        taLuoDayView.showToast(msg);
                    }
                }
            }

            @Override
            public void onError(ApiResponse<String> response) {
                super.onError(response);
                TaLuoDayView taLuoDayView = view;
                if (taLuoDayView != null) {
                    // The message extracted by ErrorParser is put into the
                    // constellation_format_error_data template. super.onError runs first so the
                    // base StringCallback still handles the error.
                    Object obj = ErrorParser.getErrorInfo(response).message;
                    String msg = ConstellationApp.getInstance().getString(R.string.constellation_format_error_data, obj);
                    Intrinsics.checkExpressionValueIsNotNull(msg, "ConstellationBaseApplica…getString(stringID, args)");
                    taLuoDayView.showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                TaLuoDayView taLuoDayView = view;
                if (taLuoDayView != null) {
                    // Runs on both the success and the error path, so the loading indicator does
                    // not stay up after a failed request.
                    taLuoDayView.dismissLoading();
                }
            }

            @Override
            public void onCacheSuccess(ApiResponse<String> response) {
                // A cached body goes through the same parsing and display path as a network body,
                // so a cache hit updates the view just as a fresh response would.
                onSuccess(response);
            }
        };
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        ApiConfig apiConfig = ApiConfig.INSTANCE;
        String API_BASE_URL = ApiConfig.API_BASE_URL;
        apiConfig = ApiConfig.INSTANCE;
        // The URL joins API_BASE_URL with taluoDayPath; the same path string is read again below
        // and fed into the HMAC headers.
        String url = API_BASE_URL + ApiConfig.taluoDayPath;
        GetRequest request = new GetRequest<>(url);
        Request headersRequest = request.headers(httpApi.defaultHeaders());
        // The method name taken from the request object is passed, with a null first argument and
        // the endpoint path, to OrderApi.buildHmacHeaders.
        String methodName = AppHelpers.getMethodName(request, "request");
        apiConfig = ApiConfig.INSTANCE;
        String str = ApiConfig.taluoDayPath;
        // Headers are added in this order: defaults, then HMAC, then token. The two query params
        // and the cache settings are attached before execute hands the request to callback.
        headersRequest.headers(OrderApi.buildHmacHeaders(null, methodName, str))
                .headers(httpApi.tokenHeaders())
                .params("tarot_free", cardId, new boolean[0])
                .params("encryption", "no", new boolean[0])
                .cacheMode(CacheMode.VALID_FOR_TODAY)
                .cacheTime(1L)
                .execute(callback);
    }

    /**
     * 塔罗，检查今日是否签到
     */
    @Override
    public void loadTaLuo() {
        // Calls the tarotSignUnloginPath endpoint on API_XZ_BASE_URL with no query parameters and
        // sends its data to showSignResult. It keeps no cache settings and has no onCacheSuccess
        // override.
        HttpApi httpApi = HttpApi.instance;
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                TaLuoDaySignBean mTaLuoBean;
                String jsonData = response != null ? response.body : null;
                if (jsonData != null) {
                    mTaLuoBean = GsonUtils.fromJson(jsonData, TaLuoDaySignBean.class);
                    if (mTaLuoBean != null) {
                        // Only the string code "200" counts as success. Any other code, including
                        // null or "500", shows the server's msg in the error template and returns.
                        // A "200" reply with null data falls through to the JSON error toast.
                        if (Intrinsics.areEqual(mTaLuoBean.getCode(),"200")){
                            TaLuoDaySignData taLuoData = mTaLuoBean.getData();
                            if (taLuoData != null) {
                                TaLuoDayView taLuoDayView = view;
                                if (taLuoDayView != null) {
                                    taLuoDayView.showSignResult(taLuoData);
                                }
                                return;
                            }
                        }else{
                            TaLuoDayView taLuoDayView = view;
                            if (taLuoDayView != null) {
                                String msg = ConstellationApp.getInstance().getString(R.string.constellation_format_error_data,mTaLuoBean.getMsg());
                                Intrinsics.checkExpressionValueIsNotNull(msg, "ConstellationBaseApplica…getString(stringID, args)");
                                taLuoDayView.showToast(msg);
                            }
                            return;
                        }
                    }
                    TaLuoDayView taLuoDayView = view;
                    if (taLuoDayView != null) {
                        String msg = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_json);
                        Intrinsics.checkExpressionValueIsNotNull(msg, "ConstellationBaseApplica…esources.getString(resId)");
                        taLuoDayView.showToast(msg);
                    }
                }
            }

            @Override
            public void onError(ApiResponse<String> response) {
                super.onError(response);
                TaLuoDayView taLuoDayView = view;
                if (taLuoDayView != null) {
                    Object obj = ErrorParser.getErrorInfo(response).message;
                    String msg = ConstellationApp.getInstance().getString(R.string.constellation_format_error_data, obj);
                    Intrinsics.checkExpressionValueIsNotNull(msg, "ConstellationBaseApplica…getString(stringID, args)");
                    taLuoDayView.showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                TaLuoDayView taLuoDayView = view;
                if (taLuoDayView != null) {
                    taLuoDayView.dismissLoading();
                }
            }
        };
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        ApiConfig apiConfig = ApiConfig.INSTANCE;
        String API_XZ_BASE_URL = ApiConfig.API_XZ_BASE_URL;
        apiConfig = ApiConfig.INSTANCE;
        // Unlike loadDay, this URL is built on API_XZ_BASE_URL, and the same tarotSignUnloginPath
        // also feeds the HMAC headers below.
        String url = API_XZ_BASE_URL + ApiConfig.tarotSignUnloginPath;
        GetRequest request = new GetRequest<>(url);
        Request headersRequest = request.headers(httpApi.defaultHeaders());
        String methodName = AppHelpers.getMethodName(request, "request");
        apiConfig = ApiConfig.INSTANCE;
        headersRequest.headers(OrderApi.buildHmacHeaders(null, methodName, ApiConfig.tarotSignUnloginPath))
                .headers(httpApi.tokenHeaders())
                .execute(callback);
    }

    /**
     * 获取塔罗签到状态
     */
    @Override
    public void startDraw(){
        // Follows the same flow as loadTaLuo but against tarotPath, and sends
        // TaLuoDaySignStatusData to showSignStatus.
        HttpApi httpApi = HttpApi.instance;
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                TaLuoDaySignStatusBean mTaLuoBean;
                String jsonData = response != null ? response.body : null;
                if (jsonData != null) {
                    mTaLuoBean = GsonUtils.fromJson(jsonData, TaLuoDaySignStatusBean.class);
                    if (mTaLuoBean != null) {
                        // The same "200" rule applies: other codes show the server msg and return,
                        // while a "200" reply without data shows the JSON error toast.
                        if (Intrinsics.areEqual(mTaLuoBean.getCode(),"200")){
                            TaLuoDaySignStatusData taLuoData = mTaLuoBean.getData();
                            if (taLuoData != null) {
                                TaLuoDayView taLuoDayView = view;
                                if (taLuoDayView != null) {
                                    taLuoDayView.showSignStatus(taLuoData);
                                }
                                return;
                            }
                        }else{
                            TaLuoDayView taLuoDayView = view;
                            if (taLuoDayView != null) {
                                String msg = ConstellationApp.getInstance().getString(R.string.constellation_format_error_data,mTaLuoBean.getMsg());
                                Intrinsics.checkExpressionValueIsNotNull(msg, "ConstellationBaseApplica…getString(stringID, args)");
                                taLuoDayView.showToast(msg);
                            }
                            return;
                        }
                    }
                    TaLuoDayView taLuoDayView = view;
                    if (taLuoDayView != null) {
                        String msg = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_json);
                        Intrinsics.checkExpressionValueIsNotNull(msg, "ConstellationBaseApplica…esources.getString(resId)");
                        taLuoDayView.showToast(msg);
                    }
                }
            }

            @Override
            public void onError(ApiResponse<String> response) {
                super.onError(response);
                TaLuoDayView taLuoDayView = view;
                if (taLuoDayView != null) {
                    Object obj = ErrorParser.getErrorInfo(response).message;
                    String msg = ConstellationApp.getInstance().getString(R.string.constellation_format_error_data, obj);
                    Intrinsics.checkExpressionValueIsNotNull(msg, "ConstellationBaseApplica…getString(stringID, args)");
                    taLuoDayView.showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                TaLuoDayView taLuoDayView = view;
                if (taLuoDayView != null) {
                    taLuoDayView.dismissLoading();
                }
            }
        };
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        ApiConfig apiConfig = ApiConfig.INSTANCE;
        String API_XZ_BASE_URL = ApiConfig.API_XZ_BASE_URL;
        apiConfig = ApiConfig.INSTANCE;
        String url = API_XZ_BASE_URL + ApiConfig.tarotPath;
        GetRequest request = new GetRequest<>(url);
        Request headersRequest = request.headers(httpApi.defaultHeaders());
        String methodName = AppHelpers.getMethodName(request, "request");
        apiConfig = ApiConfig.INSTANCE;
        headersRequest.headers(OrderApi.buildHmacHeaders(null, methodName, ApiConfig.tarotPath))
                .headers(httpApi.tokenHeaders())
                .execute(callback);
    }

    /**
     * 塔罗view的切换显示影藏动画
     */
    @Override
    public void onViewSelected(final View animatorView, final boolean selected) {
        Intrinsics.checkParameterIsNotNull(animatorView, "animatorView");
        float startFloat;
        float endFloat;
        // selected=true fades from 1 to 0 and selected=false fades from 0 to 1, so the two
        // endpoints are always opposite.
        startFloat = selected ? 1.0f : 0f;
        endFloat = (!selected) ? 1.0f : 0f;
        // The property name "Alpha" resolves to View.setAlpha through the animator's setter
        // lookup, as "ScaleX", "ScaleY" and "RotationY" do further down.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(animatorView, "Alpha", startFloat, endFloat);
        Intrinsics.checkExpressionValueIsNotNull(alphaAnimator, "alphaAnimator");
        alphaAnimator.setDuration(500);
        // With auto-cancel on, starting another ObjectAnimator on the same view and property
        // cancels this one, so rapid toggles do not stack their fades.
        alphaAnimator.setAutoCancel(true);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Making the view visible at the start lets a fade-in from 0 be seen even if the
                // view was INVISIBLE before.
                animatorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // End-state changes are skipped when the presenter's view is null. Otherwise a
                // faded-out view becomes INVISIBLE and disabled so it takes no clicks, and a
                // faded-in view becomes VISIBLE and enabled.
                if (view != null) {
                    if (selected) {
                        animatorView.setVisibility(View.INVISIBLE);
                        animatorView.setEnabled(false);
                    } else {
                        animatorView.setVisibility(View.VISIBLE);
                        animatorView.setEnabled(true);
                    }

                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        alphaAnimator.start();
    }

    /**
     * 塔罗View的透明度循环动画
     *
     * @param animatorView 控件
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onViewMove(View animatorView, float alpha, float alpha2) {
        Intrinsics.checkParameterIsNotNull(animatorView, "animatorView");
        // Keyframes run alpha2, then alpha, then alpha2, so each 2500 ms cycle starts and ends at
        // alpha2; for example, arguments (1.0f, 0.3f) pulse 0.3 to 1.0 to 0.3.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(animatorView, "Alpha", alpha2, alpha, alpha2);
        Intrinsics.checkExpressionValueIsNotNull(alphaAnimator, "alphaAnimator");
        alphaAnimator.setDuration(2500);
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the pulse runs until it is cancelled,
        // for example by auto-cancel when another alpha animator starts on the same view.
        alphaAnimator.setRepeatCount(-1);
        alphaAnimator.setAutoCancel(true);
        alphaAnimator.start();
    }

    /**
     * 塔罗View点击动画
     *
     * @param animatorView 控件
     */
    @Override
    public void onViewClick(final View animatorView) {
        Intrinsics.checkParameterIsNotNull(animatorView, "animatorView");
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(animatorView, "ScaleX", 1.0f, 1.1f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(animatorView, "ScaleY", 1.0f, 1.1f, 1.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(animatorView, "Alpha", 1.0f, 0.8f, 1.0f);
        // Rotates one full 360-degree turn around the Y axis while the scale rises to 1.1 and
        // returns to 1.0.
        ObjectAnimator rotationYAnimator = ObjectAnimator.ofFloat(animatorView, "RotationY", 0.0f, 360f);
        AnimatorSet animatorSet = new AnimatorSet();
        // Rotation and both scale animators play together. The set's 2000 ms duration is applied
        // to each child it plays.
        animatorSet.playTogether(rotationYAnimator, scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(2000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the turn-and-scale finishes, the view is told to show its empty day state,
                // but only if a view is still attached.
                TaLuoDayView taLuoDayView = view;
                if(taLuoDayView!=null){
                    taLuoDayView.showDayEmpty();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

}
