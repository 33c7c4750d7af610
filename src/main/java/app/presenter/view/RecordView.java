/*
 * View contract for the record list: the records, an empty state, or a message.
 */
package app.presenter.view;

import app.ui.base.BaseView;

import com.brivirel.liba_arouter_service.bean.RecordData;

import java.util.List;

public interface RecordView extends BaseView {
    void showRecordEmpty();

    void showRecordMessage(String message);

    void showRecords(List<RecordData> list);
}
