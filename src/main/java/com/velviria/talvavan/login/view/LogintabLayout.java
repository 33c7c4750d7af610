/*
 * A two-tab header that switches between account login and quick login. Each tab is a FrameLayout
 * with a label and an underline. setDirectLogin recolours the labels and shows the underline only
 * under the active tab. onClick calls it when the tapped tab is not already active, then tells the
 * registered listener which way was chosen; the directLogin flag is the only state it checks.
 */
package com.velviria.talvavan.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.talvavan.login.R;

import sdk.kit.login.core.ui.LoginWayController;
import app.util2.CommonUtils;

public class LogintabLayout extends LinearLayout implements View.OnClickListener{
  public FrameLayout accountLoginLayout;
  public TextView accountLoginTv;
  public View accountLoginLine;
  public FrameLayout quickLoginLayout;
  public TextView quickLoginTv;
  public View quickLoginLine;

  /**
   * false means the account tab is active, true means the quick tab is active.
   */
  public boolean directLogin = false   ;
  public WayChangeListener wayChangeListener;


  public LogintabLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    inflate(getContext(), R.layout.talvavan_login_tab, this);
    int height = CommonUtils.dipToPx(getContext(), 40.0F);
    // The width -1 is MATCH_PARENT, and the height is 40 dp converted to pixels. The constructor
    // never calls setDirectLogin, so the tab colours come from the inflated layout until a caller
    // sets them.
    setLayoutParams(new LinearLayout.LayoutParams(-1, height));
    setOrientation(HORIZONTAL);
    accountLoginLayout = (FrameLayout) findViewById(R.id.talvavan_login_account_login_layout);
    accountLoginTv = (TextView) findViewById(R.id.talvavan_login_account_login_tv);
    accountLoginLine = findViewById(R.id.talvavan_login_account_login_line);


    quickLoginLayout = (FrameLayout) findViewById(R.id.talvavan_login_quick_login_layout);
    quickLoginTv = (TextView) findViewById(R.id.talvavan_login_quick_login_tv);
    quickLoginLine = findViewById(R.id.talvavan_login_quick_login_line);

    accountLoginLayout.setOnClickListener(this);
    quickLoginLayout.setOnClickListener(this);


  }

  @Override
  public void onClick(View view) {
    // Tapping the tab that is already active returns early, so neither the colours nor the
    // listener change.
    if(view ==accountLoginLayout){
      if(!directLogin){
        return;
      }
      setDirectLogin(false);
      // The listener is cast to LoginWayController before changeWay is called, because
      // WayChangeListener declares no methods. A listener of any other type throws
      // ClassCastException here.
      if(wayChangeListener !=null){
        ((LoginWayController) wayChangeListener).changeWay(false);
      }
    }else if(view == quickLoginLayout) {
      if(directLogin){
        return;
      }
      setDirectLogin(true);
      if(wayChangeListener !=null){
        ((LoginWayController) wayChangeListener).changeWay(true);
      }
    }
  }

  /**
   * 设置直接访问登录 false（默认）|true 直接访问
   *
   * @param directLogin
   */
  public void setDirectLogin(boolean directLogin) {
    // Only the flag and the visuals change; no listener is notified, so a caller setting the first
    // tab gets no callback.
    this.directLogin = directLogin;
    if (directLogin) {
      accountLoginTv.setTextColor(getContext().getResources().getColor(R.color.talvavan_login_content_text));
      accountLoginLine.setVisibility(GONE);
      quickLoginTv.setTextColor(getContext().getResources().getColor(R.color.talvavan_login_accent));
      quickLoginLine.setVisibility(VISIBLE);
    } else {
      accountLoginTv.setTextColor(getContext().getResources().getColor(R.color.talvavan_login_accent));
      accountLoginLine.setVisibility(VISIBLE);
      quickLoginTv.setTextColor(getContext().getResources().getColor(R.color.talvavan_login_content_text));
      quickLoginLine.setVisibility(GONE);
    }
  }

  public void setWayChange(WayChangeListener wayChangeListener) {
    this.wayChangeListener = wayChangeListener;
  }

  /**
   * An empty marker type. setWayChange accepts any implementation, but onClick needs the listener
   * to be a LoginWayController too.
   */
  public interface WayChangeListener {
  }

}
