/*
 * Presenter contract for MonthFortuneShareView, in which loading, saving a RecordData with a
 * string, and showing a month record stay abstract while sharing is concrete. The three-argument
 * shareWithPoint routes through the static default helper, which captures the view with ImageSaver
 * and reports to a PosterCallback.
 */
package omg.xingzuo.liba_core.mvp.contract;

import android.view.View;

import com.brivirel.liba_arouter_service.bean.RecordData;

import app.constellation.util.ImageSaver;
import app.presenter.callback.PosterCallback;
import app.presenter.view.MonthFortuneShareView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;
import omg.xingzuo.liba_core.bean.MonthRecordBean;
import omg.xingzuo.liba_core.mvp.presenter.TouristPresenter;

public interface TouristContract {
    abstract class Presenter extends BaseMvpPresenter<MonthFortuneShareView> {
       // Captures the share view as an image and hands it to the poster callback.
       public static void shareWithPoint$default(Presenter presenter, View shareView, int point, String pointMsg, String extra, int defaults, Object marker) {
          if ((defaults & 8) != 0) {
             extra = null;
          }

          // Only a TouristPresenter can share, because its activity drives the capture; any other
          // subclass fails this cast.
          TouristPresenter touristPresenter = (TouristPresenter)presenter;
          ImageSaver.instance.captureAndSave(touristPresenter.activity, shareView, null, new PosterCallback(touristPresenter, pointMsg, point, null), "xingzuo_shot");
       }

       public void shareWithPoint(View shareView, int point, String pointMsg) {
          // Mask 8 marks extra as omitted, so the helper resets it to null.
          shareWithPoint$default(this, shareView, point, pointMsg, null, 8, null);
       }

       public abstract void loadTourist();

       public abstract void saveRecord(String value, RecordData recordData);

       public abstract void showMonth(MonthRecordBean record);
    }
}
