// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve; written from the callers
// in this project, not from OkGo's source.
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * A request with a body. Without upJson the params are the body: a url-encoded form, or a
 * multipart form when there are file params. With a (non-null) upJson string the JSON is the body
 * and the params go into the URL query instead.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;

    public BodyRequest(String url) {
        super(url);
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    /** Sends json as the body; null goes back to sending the params as a form. */
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R upJson(JSONObject jsonObject) {
        this.json = jsonObject == null ? null : jsonObject.toString();
        return (R) this;
    }

    @Override
    protected boolean paramsInUrl() {
        return json != null;
    }

    @Override
    protected RequestBody generateBody() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    form.add(e.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                multipart.addFormDataPart(e.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return multipart.build();
    }
}
