/*
 * Result callbacks for a fortune request: an error text, completion, or a message with the parsed
 * FortuneBean.
 */
package app.constellation;

import com.brivirel.liba_arouter_service.bean.FortuneBean;

public interface FortuneCallback {
    void onError(String error);

    void onFinish();

    void onSuccess(String message, FortuneBean fortuneBean);
}
