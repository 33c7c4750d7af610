/*
 * View contract for the record detail screen. It carries a single record, its interpretation
 * chart, history and list views, three-string detail and share texts, a countdown, a title, a
 * record paired with a boolean flag, the VIP-driven state, and user info with a message.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import com.brivirel.liba_arouter_service.bean.InterpretationChartBean;
import com.brivirel.liba_arouter_service.bean.RecordData;

import java.util.List;

import omg.xingzuo.liba_live.bean.LiveUserInfo;

public interface RecordDetailView extends BaseView {
    void showCountdown(String text, long j, int i);

    void showRecord(RecordData recordData);

    void showRecordChart(InterpretationChartBean interpretationChartBean);

    void showRecordDetail(String first, String second, String third);

    void showRecordHistory(List<RecordData> list);

    void showRecordList(List<RecordData> list);

    /**
     * The VIP state was read again (MyPresenter's VIP order lookup); the view shows the stored state.
     */
    void showRecordLoading(boolean isVip);

    void showRecordShare(String first, String second, String third);

    void showRecordState(RecordData recordData, boolean flag);

    void showRecordText(String text);

    void showRecordTitle(String title);

    void showUserInfo(LiveUserInfo liveUserInfo, String message);
}
