/*
 * Hosts a two-page screen: a native CeSuanFragment and a WebPayFragment that loads a test page
 * whose URL is read from config. Both pages live in fragmentList, which feeds the ViewPager2
 * adapter, the tab titles and the back handling, so its order sets the tab order. Swiping is
 * turned off, and a back press goes to the current web page first so it can consume it.
 */
package omg.xingzuo.liba_core.ui.activity;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talvavan.pay.PayActivity;

import app.constellation2.ApiConfig;
import app.constellation2.ConstellationApp;
import ui.recycler.adapter.FragmentListAdapter;
import app.ui.base.BaseActivity;
import app.constellation.util.EventReporter;
import app.login2.WebIntentParamsKt;
import app.fortune.cesuan.ui.CeSuanFragment;
import sdk.core.web.PayActivityProvider;
import app.webpay.view.WebPayFragment;
import lib.core.util.ViewClickListener;
import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import omg.xingzuo.liba_base.base.baserainadapter.NormalFragmentPagerAdapter;
import omg.xingzuo.liba_core.R;

public final class CeSuanActivity extends BaseActivity implements PayActivityProvider {
   public HashMap viewCache;
   /**
    * Pages in order with their titles; index i is both the pager position and the tab index.
    */
   public ArrayList<NormalFragmentPagerAdapter.NormalBean> fragmentList = new ArrayList<>();

   @Override
   public Class<?> getPayActivityClass() {
      return PayActivity.class;
   }

   @Override
   public int getLayoutId() {
      return R.layout.constellation_activity_cesuan;
   }

   @Override
   public void initView() {
      int translucent = R.color.translucent;
      // getColor(int, Theme) exists only from API 23, so older versions use the single-argument
      // form.
      CommonUtils.applyStatusBarTint(this, Build.VERSION.SDK_INT >= 23
              ? ConstellationApp.getInstance().getResources().getColor(translucent, null)
              : ConstellationApp.getInstance().getResources().getColor(translucent));
      // The base top bar is hidden; this layout has its own back image, vIvBack, wired in
      // initData.
      this.topBar.setVisible(false);
      ArrayList<NormalFragmentPagerAdapter.NormalBean> list = this.fragmentList;
      Fragment zoneFragment = new CeSuanFragment();
      zoneFragment.setArguments(null);
      String zoneTitle = this.getString(R.string.xz_xingzuozhuanqu);
      list.add(new NormalFragmentPagerAdapter.NormalBean(zoneFragment, zoneTitle));
      list = this.fragmentList;
      ApiConfig apiConfig = ApiConfig.INSTANCE;
      // Read under the xz_xinli_test_url key, with ApiConfig.ZX_INDEX_URL passed as the default.
      String testUrl = CommonUtils.getConfigValue("xz_xinli_test_url", ApiConfig.ZX_INDEX_URL);
      WebPayFragment webFragment = WebPayFragment.newInstance(WebIntentParamsKt.createWebIntentParams(testUrl));
      String testTitle = this.getString(R.string.xz_quweiceshi);
      list.add(new NormalFragmentPagerAdapter.NormalBean(webFragment, testTitle));
      ViewPager2 pager = (ViewPager2)this.getCachedView(R.id.vVp);
      pager.setAdapter(new FragmentListAdapter(this, this.fragmentList));
      TabLayout tabLayout = (TabLayout)this.getCachedView(R.id.vTb);
      ViewPager2 tabPager = (ViewPager2)this.getCachedView(R.id.vVp);
      TabLayoutMediator.TabConfigurationStrategy strategy = new TabLayoutMediator.TabConfigurationStrategy() {
         @Override
         public final void onConfigureTab(TabLayout.Tab tab, int position) {
            // Takes the title from the same index the adapter used for the page, which keeps the
            // tabs and pages aligned.
            tab.setText(CeSuanActivity.this.fragmentList.get(position).getTitle());
         }
      };
      (new TabLayoutMediator(tabLayout, tabPager, strategy)).attach();
      ViewPager2 inputPager = (ViewPager2)this.getCachedView(R.id.vVp);
      // With user input off, pages change only through the tabs or from code, never by swiping.
      inputPager.setUserInputEnabled(false);
   }

   @Override
   public void initData() {
      ImageView backView = (ImageView)this.getCachedView(R.id.vIvBack);
      ViewClickListener listener = new ViewClickListener() {
         @Override
         public void onViewClick(View view) {
            CeSuanActivity.this.finish();
         }
      };
      backView.setOnClickListener(listener);
   }

   @Override
   public void initListener() {
      // Sends one entry event each time this hook runs.
      EventReporter.INSTANCE.reportClick("v112_xingce：进入星测页", null);
   }

   @Override
   public void onBackPressed() {
      int size = this.fragmentList.size();
      ViewPager2 pager = (ViewPager2)this.getCachedView(R.id.vVp);
      // Keeps get() within the list; with two pages and current item 1, 2 > 1 passes and the web
      // page is asked first.
      if (size > pager.getCurrentItem()) {
         Fragment fragment = this.fragmentList.get(((ViewPager2)this.getCachedView(R.id.vVp)).getCurrentItem()).getFragment();
         WebPayFragment webFragment = !(fragment instanceof WebPayFragment) ? null : (WebPayFragment)fragment;
         // Let the web page handle back navigation first
         if (webFragment != null && webFragment.onBackPressed()) {
            // A true result means the web fragment handled the back press itself, so the activity
            // stays open.
            return;
         }
      }

      super.onBackPressed();
   }

   /**
    * Calls findViewById once per id and returns the cached view on later calls; the pager is
    * fetched several times above through this cache.
    */
   public View getCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
