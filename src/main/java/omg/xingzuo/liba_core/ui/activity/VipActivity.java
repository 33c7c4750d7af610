/*
 * Shows the VIP purchase page: a full-size WebView loads the configured VIP URL, and its script
 * can call vipPay through a bridge object to start payment. start sends logged-out users to the
 * main module's VIP page through the router instead of opening this screen. Payment comes back
 * through onActivityResult, where a success stores the VIP flag and order id in MMKV, sets the
 * main view's vipState to 1 and closes the page. In debug builds a panel is shown whose buttons
 * start payment or force the stored VIP flag on or off. Views are looked up once and kept in a
 * per-activity cache map.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talvavan.pay.http.GsonUtils;
import com.talvavan.pay.model.PayOrderModel;
import com.brivirel.liba_arouter_service.RouterMainService;

import app.constellation2.UrlConfig;
import app.login2.VipPayKt;
import app.constellation.util.MmkvHelper;
import constellation.module.core.databinding.ConstellationActivityVipBinding;

import common.util.log.LogUtil;
import app.base.binding.BaseBindingActivity;
import sdk.core.web.WebViewHelper;

import java.util.HashMap;

import omg.xingzuo.liba_core.R;

import app.constellation2.ConstellationApp;
import app.login.LoginMsgHandler;
import app.support2.AppHelpers;
import ui.main.page.view.MainPageView;
import pay.ui.PayOrderListener;
import androidx.lifecycle.MutableLiveData;
import app.login.util.PrefUtil;

import androidx.appcompat.app.AppCompatActivity;

public final class VipActivity
  extends BaseBindingActivity
{
  /**
   * Created in initView from the application context and inserted at the front of ll_content; it
   * stays null if the host activity or its application context is null.
   */
  public WebView webView;
  /**
   * Helper wrapped around webView and initialised before the file-access setting and the
   * JavaScript bridge are applied.
   */
  public WebViewHelper webHelper;
  /**
   * Lazily created map from view id to view, filled by _$_findCachedViewById.
   */
  public HashMap _$_findViewCache;
  
  public VipActivity() {}
  
  /**
   * Starts the VIP payment flow from the host activity and does nothing when getActivity returns
   * null; the debug pay button calls it.
   */
  public static final void payVip(VipActivity activity)
  {
    AppCompatActivity hostActivity = activity.getActivity();
    if (hostActivity != null) {
      VipPayKt.startVipPay(hostActivity);
    }
  }
  
  /**
   * The login check decides which page opens: this activity for a logged-in user, otherwise the
   * main module's own VIP page reached through the router.
   */
  public static final void start(Activity activity)
  {
    LoginMsgHandler handler = LoginMsgHandler.getMsgHandler();
    if (!handler.isLoggedIn())
    {
      // not logged in: hand over to the main module instead of opening the VIP page
      Object routed = AppHelpers.navigateRoute("/tarot_main/moduleMain");
      // Any non-null route result is cast to RouterMainService; a null result skips opening any
      // page.
      RouterMainService service = (RouterMainService)(routed instanceof Object ? routed : null);
      if (service != null) {
        service.openVipPage(activity);
      }
      return;
    }
    activity.startActivity(new Intent(activity, VipActivity.class));
  }
  
  @Override
  public void initView()
  {
    // The debug flag decides whether the test panel is shown with its three buttons wired, or
    // hidden.
    if (LogUtil.debug)
    {
      LinearLayout vipLayout = (LinearLayout)_$_findCachedViewById(R.id.ll_vip);
      vipLayout.setVisibility(View.VISIBLE);
      ((ConstellationActivityVipBinding)getViewBinding()).btnVip.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          VipActivity.payVip(VipActivity.this);
        }
      });
      ((ConstellationActivityVipBinding)getViewBinding()).btnSure.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // Marks the user as VIP: vipState 1 is pushed to a main view built through the router,
          // and the flag is written to MMKV so later reads see it.
          Object routed = null;
          // constant condition, the route lookup always runs
          if ((22 == 0 ? 1 : 0) == 0)
          {
            Object navigated = AppHelpers.navigateRoute("/tarot_main/moduleMain");
            if (navigated instanceof Object) {
              routed = navigated;
            }
          }
          RouterMainService service = (RouterMainService)routed;
          if (service != null)
          {
            MainPageView mainView = service.createMainView(VipActivity.getPageContext(VipActivity.this));
            if (mainView != null)
            {
              MutableLiveData<Integer> vipState = mainView.vipState;
              if (vipState != null) {
                vipState.setValue(1);
              }
            }
          }
          MmkvHelper.INSTANCE.put("kv_base_is_vip", true);
          LogUtil.log("bxj", new StringBuilder().append("vip 保存").append(true).toString());
        }
      });
      ((ConstellationActivityVipBinding)getViewBinding()).btnCancel.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // Mirror of the confirm button: vipState 2 and a stored false flag mark the user as not
          // VIP.
          Object routed = null;
          // constant condition, the route lookup always runs
          if ((22 == 0 ? 1 : 0) == 0)
          {
            Object navigated = AppHelpers.navigateRoute("/tarot_main/moduleMain");
            if (navigated instanceof Object) {
              routed = navigated;
            }
          }
          RouterMainService service = (RouterMainService)routed;
          if (service != null)
          {
            MainPageView mainView = service.createMainView(VipActivity.getPageContext(VipActivity.this));
            if (mainView != null)
            {
              MutableLiveData<Integer> vipState = mainView.vipState;
              if (vipState != null) {
                vipState.setValue(2);
              }
            }
          }
          MmkvHelper.INSTANCE.put("kv_base_is_vip", false);
          LogUtil.log("bxj", new StringBuilder().append("vip 保存").append(false).toString());
        }
      });
    }
    else
    {
      LinearLayout vipLayout = (LinearLayout)_$_findCachedViewById(R.id.ll_vip);
      vipLayout.setVisibility(View.GONE);
    }
    ((FrameLayout)_$_findCachedViewById(R.id.vFlClose)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        VipActivity.this.finish();
      }
    });
    Activity activity = getActivity();
    if (activity != null)
    {
      Context applicationContext = activity.getApplicationContext();
      if (applicationContext != null)
      {
        // Building the WebView from the application context ties it to the app rather than to this
        // activity.
        WebView view = new WebView(applicationContext);
        webView = view;
        if (view != null)
        {
          view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
          (webHelper = new WebViewHelper(webView)).init();
          WebView currentWebView = webView;
          if (currentWebView != null)
          {
            WebSettings settings = currentWebView.getSettings();
            if (settings != null) {
              settings.setAllowFileAccess(false);
            }
          }
          // Page script reaches PayJsBridge as the global object pickxz, so calling
          // pickxz.vipPay() starts payment; the bridge keeps the activity that getActivity returns
          // at this point.
          webView.addJavascriptInterface(new PayJsBridge(getActivity()), "pickxz");
        }
        LinearLayout contentLayout = (LinearLayout)_$_findCachedViewById(R.id.ll_content);
        if (contentLayout != null) {
          // Index 0 places the WebView before any child ll_content already holds.
          contentLayout.addView(webView, 0);
        }
        String vipUrl = UrlConfig.VIP_URL;
        LogUtil.log("bxj", "vipUrl" + vipUrl);
        // The bridge is added before the URL is loaded, so the first page load can already see
        // pickxz.
        webView.loadUrl(vipUrl);
      }
    }
  }
  
  @Override
  public androidx.viewbinding.ViewBinding createViewBinding()
  {
    // Inflates without a parent and checks each required child in turn; id always holds the last
    // id looked up, so the exception names the first missing view. Example: if btn_sure is absent,
    // the chain falls through with id equal to R.id.btn_sure and the message names btn_sure.
    View view = getLayoutInflater().inflate(R.layout.constellation_activity_vip, null, false);
    int id = R.id.btn_cancel;
    Button btnCancel = (Button)view.findViewById(id);
    if (btnCancel != null)
    {
      id = R.id.btn_sure;
      Button btnSure = (Button)view.findViewById(id);
      if (btnSure != null)
      {
        id = R.id.btn_vip;
        Button btnVip = (Button)view.findViewById(id);
        if (btnVip != null)
        {
          id = R.id.ll_content;
          LinearLayout llContent = (LinearLayout)view.findViewById(id);
          if (llContent != null)
          {
            id = R.id.ll_vip;
            LinearLayout llVip = (LinearLayout)view.findViewById(id);
            if (llVip != null)
            {
              id = R.id.vFlClose;
              FrameLayout vFlClose = (FrameLayout)view.findViewById(id);
              if (vFlClose != null)
              {
                ConstellationActivityVipBinding binding = new ConstellationActivityVipBinding((LinearLayout)view, btnCancel, btnSure, btnVip, llContent, llVip, vFlClose);
                return binding;
              }
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Success marks VIP the same way as the debug confirm button, then stores the order id and
    // closes the page; failure only shows a toast and leaves the page open.
    PayOrderListener listener = new PayOrderListener()
    {
      @Override
      public void onOrderCreated(PayOrderModel model)
      {
        LogUtil.log("bxj", "支付成功");
        Object routed = null;
        // constant condition, the route lookup always runs
        if ((22 == 0 ? 1 : 0) == 0)
        {
          Object navigated = AppHelpers.navigateRoute("/tarot_main/moduleMain");
          if (navigated instanceof Object) {
            routed = navigated;
          }
        }
        RouterMainService service = (RouterMainService)routed;
        if (service != null)
        {
          MainPageView mainView = service.createMainView(VipActivity.getPageContext(VipActivity.this));
          if (mainView != null)
          {
            MutableLiveData<Integer> vipState = mainView.vipState;
            if (vipState != null) {
              vipState.setValue(1);
            }
          }
        }
        MmkvHelper.INSTANCE.put("kv_base_is_vip", true);
        LogUtil.log("bxj", new StringBuilder().append("vip 保存").append(true).toString());
        // The order id is stored only when the parsed model and its id are non-null; the VIP flag
        // is set regardless.
        if (model != null)
        {
          String orderId = model.getOrderId();
          if (orderId != null)
          {
            LogUtil.log("bxj", "保存的vip订单Id " + orderId);
            MmkvHelper.INSTANCE.put("kv_base_vip_orderid", orderId);
          }
        }
        VipActivity.this.finish();
      }
      
      @Override
      public void onOrderFailed(PayOrderModel model)
      {
        Application application = ConstellationApp.getInstance();
        PrefUtil.showToast(application, application.getResources().getString(com.talvavan.pay.R.string.pay_finish_fail_fail));
      }
    };
    // Only request code 567 with RESULT_OK and non-null data is handled, so a cancelled result
    // does nothing. pay_status 2 means success; any other value, including the default 0 when the
    // extra is absent, goes to the failure toast.
    if ((requestCode == 567) && (resultCode == Activity.RESULT_OK) && (data != null))
    {
      if (data.getIntExtra("pay_status", 0) == 2) {
        listener.onOrderCreated(GsonUtils.fromJson(data.getStringExtra("pay_order_data"), PayOrderModel.class));
      } else {
        listener.onOrderFailed(null);
      }
    }
  }
  
  /**
   * Static accessor the click and payment listeners use to pass the host activity to
   * createMainView.
   */
  public static final AppCompatActivity getPageContext(VipActivity activity)
  {
    return activity.getActivity();
  }
  
  /**
   * Looks each id up once and caches it; a null result is stored too, but because get then returns
   * null, the lookup repeats on every call for that id.
   */
  public View _$_findCachedViewById(int id)
  {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View view = (View)_$_findViewCache.get(id);
    if (view == null)
    {
      view = findViewById(id);
      _$_findViewCache.put(id, view);
    }
    return view;
  }
  
  public static final class PayJsBridge
  {
    public Activity activity;
    
    public PayJsBridge(Activity activity)
    {
      this.activity = activity;
    }
    
    @JavascriptInterface
    @SuppressLint({"JavascriptInterface"})
    public final void vipPay()
    {
      // Runs on the WebView's JavaScript bridge thread, not the UI thread; a null activity makes
      // the call a no-op.
      Activity currentActivity = activity;
      if (currentActivity != null) {
        VipPayKt.startVipPay(currentActivity);
      }
    }
  }
}
