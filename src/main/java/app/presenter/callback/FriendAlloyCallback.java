/*
 * Turns a typed friend-alloy HTTP response into a three-argument callback of success flag, data
 * and message. On success it passes the data with a null message, and on any failure it passes
 * false, null data and a readable message.
 */
package app.presenter.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import omg.xingzuo.liba_core.R;
import omg.xingzuo.liba_core.bean.FriendAlloyData;
import omg.xingzuo.liba_core.bean.FriendAlloyResult;
import app.constellation2.ConstellationApp;
import app.http.callback.JsonCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

public final class FriendAlloyCallback extends JsonCallback<FriendAlloyResult> {
    public final Function3<Boolean, FriendAlloyData, String, Unit> onResult;

    public FriendAlloyCallback(Function3<Boolean, FriendAlloyData, String, Unit> onResult) {
        this.onResult = onResult;
    }

    @Override
    public void onError(ApiResponse<FriendAlloyResult> apiResponse) {
        super.onError(apiResponse);
        // The message comes from the shared error parser, after the base class has done its own
        // error handling.
        this.onResult.invoke(Boolean.FALSE, null, ErrorParser.getErrorInfo(apiResponse).message);
    }

    @Override
    public void onSuccess(ApiResponse<FriendAlloyResult> apiResponse) {
        FriendAlloyData data;
        FriendAlloyResult friendAlloyResult;
        // Success needs the response, its body and the body's data all to be present. A null at
        // any level falls through to the generic data-error string.
        if (!(apiResponse == null || (friendAlloyResult = apiResponse.body) == null || (data = friendAlloyResult.getData()) == null)) {
            this.onResult.invoke(Boolean.TRUE, data, null);
            return;
        }
        Function3<Boolean, FriendAlloyData, String, Unit> onResult = this.onResult;
        Boolean bool = Boolean.FALSE;
        String string = ConstellationApp.getInstance().getResources().getString(R.string.constellation_error_data);
        onResult.invoke(bool, null, string);
    }
}
