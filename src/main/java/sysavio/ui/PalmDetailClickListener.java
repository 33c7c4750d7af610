/*
 * Tap handler that runs the owning FingerAnalysisAdapter's clickLogin callback.
 */
package sysavio.ui;

import android.view.View;

import com.velviria.sysavio.bean.PalmistryReportBean;

public final class PalmDetailClickListener implements View.OnClickListener {
    public  final   FingerAnalysisHolder.FingerAnalysisAdapter owner;



    /**
     * Only the owner is kept; the bean and position arguments are not stored.
     */
    public PalmDetailClickListener(FingerAnalysisHolder.FingerAnalysisAdapter owner, PalmistryReportBean.ShouXiangBean.DecBean bean, int position) {
        this.owner = owner;
    }

  @Override
  public   final void onClick(View it) {
        owner.clickLogin.invoke();
    }
}
