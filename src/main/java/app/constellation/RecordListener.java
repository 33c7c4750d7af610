/*
 * Declares the callbacks for record-list results: added, removed and paged lists, an error
 * message, finish, and an empty state.
 */
package app.constellation;

import com.brivirel.liba_arouter_service.bean.RecordData;

import java.util.List;

public interface RecordListener {
    void onRecordsAdded(List<RecordData> list);

    void onRecordsRemoved(List<RecordData> list);

    void onRecordsPage(List<RecordData> list, int i);

    void onRecordsError(String str);

    void onRecordsFinish();

    void onEmpty();
}
