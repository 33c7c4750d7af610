package net.http.util;

import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import http.model.ApiResponse;

/**
 * Turns a failed request into the code and message to show: the message the server sent in its
 * error body ("msg", "message" or "error"), or a fitting text for a network failure.
 */
public final class ErrorParser {

    /** No answer from the server (no network, host not found, refused, timed out). */
    public static final int CODE_NETWORK = -1;
    /** An answer came, but it could not be read as the expected data. */
    public static final int CODE_DATA = -2;

    private ErrorParser() {
    }

    public static final class ErrorInfo {
        /** The server's error code from its body, else the HTTP status, else CODE_NETWORK / CODE_DATA. */
        public final int code;
        public final String message;

        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static ErrorInfo getErrorInfo(ApiResponse<?> response) {
        return getErrorInfo(response == null ? null : response.exception);
    }

    public static ErrorInfo getErrorInfo(Response<?> response) {
        return getErrorInfo(response == null ? null : response.getException());
    }

    public static ErrorInfo getErrorInfo(Throwable error) {
        if (error instanceof HttpException) {
            HttpException http = (HttpException) error;
            int code = http.code();
            String message = "服务器错误（" + code + "）";
            try {
                JSONObject body = new JSONObject(http.body());
                code = body.optInt("code", code);
                for (String key : new String[]{"msg", "message", "error"}) {
                    String text = body.optString(key, "");
                    if (!text.isEmpty()) {
                        message = text;
                        break;
                    }
                }
            } catch (Exception notJson) {
                // the body is no JSON object: keep the status text
            }
            return new ErrorInfo(code, message);
        }
        if (error instanceof UnknownHostException || error instanceof ConnectException) {
            return new ErrorInfo(CODE_NETWORK, "网络连接失败，请检查网络");
        }
        if (error instanceof SocketTimeoutException) {
            return new ErrorInfo(CODE_NETWORK, "网络连接超时，请稍后再试");
        }
        if (error instanceof java.io.IOException) {
            return new ErrorInfo(CODE_NETWORK, "网络异常，请稍后再试");
        }
        return new ErrorInfo(CODE_DATA, "数据异常，请稍后再试");
    }
}
