package login.ui;

import org.json.JSONObject;

import app.login.util.PrefUtil;
import http.callback.StringCallback;
import http.model.ApiResponse;
import net.http.util.ErrorParser;

/**
 * The answer to UserProfileFragment's avatar upload ({"data": {"avatar": url}}): the profile takes
 * the new avatar and is saved; a refused upload shows the server's message.
 */
public class AvatarUploadCallback extends StringCallback {
    public final UserProfileFragment fragment;
    public final String path;

    public AvatarUploadCallback(UserProfileFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        fragment.userInfoModel.hideLoading();
        try {
            fragment.userInfo.setAvatar(new JSONObject(response.body).getJSONObject("data").getString("avatar"));
            fragment.saveUserInfo();
        } catch (Exception e) {
            PrefUtil.showToast(fragment.getActivity(), ErrorParser.getErrorInfo(e).message);
        }
    }

    @Override
    public void onError(ApiResponse<String> response) {
        fragment.userInfoModel.hideLoading();
        PrefUtil.showToast(fragment.getActivity(), ErrorParser.getErrorInfo(response).message);
    }
}
