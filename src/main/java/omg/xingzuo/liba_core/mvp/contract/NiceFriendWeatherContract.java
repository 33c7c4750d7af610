/*
 * Presenter contract for NiceFriendView: loading friends, searching by keyword, setting a remind
 * flag on a RecordData, and updating the weather at a position.
 */
package omg.xingzuo.liba_core.mvp.contract;

import com.brivirel.liba_arouter_service.bean.FriendWeatherDetailBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import app.presenter.view.NiceFriendView;

import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter;

public interface NiceFriendWeatherContract {
    abstract class Presenter extends BaseMvpPresenter<NiceFriendView> {
       public abstract void loadFriends();

       public abstract void searchFriend(String keyword);

       public abstract void setRemind(com.brivirel.liba_arouter_service.bean.RecordData recordData, boolean remind);

       /**
        * position is a boxed Integer, so callers may pass null.
        */
       public abstract void updateWeather(Integer position, FriendWeatherDetailBean weatherBean);
    }
}
