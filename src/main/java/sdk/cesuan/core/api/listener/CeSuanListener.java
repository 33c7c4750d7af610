package sdk.cesuan.core.api.listener;

import java.util.List;

import cesuan.talvavan.com.lib.model.CeSuanEntity;

/** The answer of one operating-list request: its groups, or the failure's message. */
public interface CeSuanListener {
    void onFail(String msg);

    void onSuccess(List<? extends CeSuanEntity> list);
}
