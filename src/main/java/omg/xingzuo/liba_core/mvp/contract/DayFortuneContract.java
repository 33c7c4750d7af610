/*
 * Presenter contract for FortuneView that holds concrete sharing code. The static default helper
 * and the three-argument overload both end in the four-argument shareWithPoint, which captures the
 * view through ImageSaver.
 */
package omg.xingzuo.liba_core.mvp.contract;

import android.view.View;

import app.constellation.util.ImageSaver;
import app.presenter.callback.DayFortunePosterCallback;
import app.presenter.view.FortuneView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.mvp.presenter.DayFortunePresenter;

public interface DayFortuneContract {
    abstract class Presenter extends BaseMvpPresenter<FortuneView> {
       // Captures the share view as an image and hands it to the poster callback.
       public static void shareWithPoint$default(Presenter presenter, View shareView, int point, String pointMsg, String extra, int defaults, Object marker) {
          // Mask bit 8 marks extra as omitted: defaults = 8 gives 8 & 8 = 8, so extra becomes
          // null.
          if ((defaults & 8) != 0) {
             extra = null;
          }

          presenter.shareWithPoint(shareView, point, pointMsg, extra);
       }

       public void shareWithPoint(View shareView, int point, String pointMsg) {
          shareWithPoint(shareView, point, pointMsg, null);
       }

       public void shareWithPoint(View shareView, int point, String pointMsg, String extra) {
          // Only a DayFortunePresenter works here, because its activity drives the capture; any
          // other subclass fails this cast with a ClassCastException.
          DayFortunePresenter dayFortunePresenter = (DayFortunePresenter)this;
          ImageSaver.instance.captureAndSave(dayFortunePresenter.activity, shareView, null, new DayFortunePosterCallback(dayFortunePresenter, pointMsg, point, null), "xingzuo_shot");
       }
    }
}
