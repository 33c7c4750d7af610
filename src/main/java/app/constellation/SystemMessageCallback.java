/*
 * Result callbacks for a system-message request: an error text, completion, or the list of
 * SystemMessageData items.
 */
package app.constellation;

import java.util.List;

import omg.xingzuo.liba_core.bean.SystemMessageData;

public interface SystemMessageCallback {
    void onError(String error);

    void onFinish();

    void onSuccess(List<SystemMessageData> messages);
}
