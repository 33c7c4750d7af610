/*
 * Keeps a JSON array of log entries, cached as a string in the default MMKV store, and sends it to
 * an upload endpoint with a PUT request. saveLog appends an entry and starts uploadLogs once the
 * cache holds more than 10 entries. On a status 200 reply the sent entries are cut from the front
 * of the cache. buildBaseInfo supplies the app and device fields each entry starts with, and
 * buildNetworkLog and LooperMonitor add their own "attr" object and log_type.
 */
package app.log;

import android.os.Build;

import com.lzy.okgo.request.PutRequest;
import com.tencent.mmkv.MMKV;

import app.crypto.HashUtil;
import common.util.log.LogUtil;
import app.util.RandomUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.callback.StringCallback;
import http.model.ApiResponse;

public class LogUploader {

    /**
     * True while a request is in flight; it is set just before the request and cleared in both
     * callbacks, so overlapping calls to uploadLogs return at once.
     */
    public boolean uploading = false;
    public static LogUploader instance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader();
        }
        return instance;
    }

    public void saveLog(JSONObject json) {
        String cacheLog = loadCachedLogs();
        try {
            JSONArray logsArray = new JSONArray(cacheLog);

            // A cache above 100 entries is dropped whole before the append, so it never grows past
            // 101; e.g. 101 cached entries become an array holding only the new one.
            if (logsArray.length() > 100) {
                logsArray = new JSONArray();
            }
            logsArray.put(json);

            MMKV.defaultMMKV().encode("log_sp_key", logsArray.toString());

            // Upload starts at 11 entries; saves made while a request is in flight just add to the
            // cache, and the success handler keeps those entries.
            if (logsArray.length() > 10) {
                uploadLogs();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String loadCachedLogs() {
        return MMKV.defaultMMKV().decodeString("log_sp_key", "[]");
    }

    public void uploadLogs() {
        if (uploading) {
            return;
        }
        // userId holds the cached array text here; a parse failure is caught below, and then
        // nothing is sent.
        String userId = loadCachedLogs();
        try {
            JSONArray jsonArray = new JSONArray(userId);
            if (jsonArray.length() <= 0) {
                return;
            }

            uploading = true;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", jsonArray);

            String url;
            if (LogUtil.sandbox)
                url = "https://sandbox.log-upload.example/upload/data";
            else
                url = "https://log-upload.example/upload/data";

            PutRequest<String> request = new PutRequest<>(url);

            request.upJson(jsonObject).execute(new StringCallback() {
                @Override
                public void onError(ApiResponse<String> response) {
                    LogUploader.this.uploading = false;
                }

                @Override
                public void onSuccess(ApiResponse<String> response) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response.body);
                        int code = jsonObject1.getInt("status");

                        // The sent entries are removed from the cache only when the body reports
                        // status 200. Otherwise the entries stay for the next attempt.
                        if (code == 200) {
                            JSONArray current = new JSONArray(loadCachedLogs());
                            JSONArray remaining = new JSONArray();
                            // Starting at the sent count keeps only entries appended after the
                            // request was built; e.g. 11 sent and 13 now cached leaves entries 11
                            // and 12.
                            for (int i = jsonArray.length(); i < current.length(); i++) {
                                remaining.put(current.get(i));
                            }
                            MMKV.defaultMMKV().encode("log_sp_key", remaining.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Cleared even when the body fails to parse, so a later save can try the
                    // upload again.
                    LogUploader.this.uploading = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject buildNetworkLog(String host, String netPath,
                                      long startTime, long endTime, String method, long duration,
                                      long dataLength, long respLength, int code, String errorBody) {

        JSONObject json = buildBaseInfo();

        try {
            JSONObject attr = new JSONObject();
            attr.put("network_host", host);
            attr.put("network_path", netPath);
            attr.put("network_start_date", startTime);
            attr.put("network_end_date", endTime);
            attr.put("network_request_method", method);

            attr.put("network_duration", duration);
            attr.put("network_request_data_length", dataLength);
            attr.put("network_response_data_length", respLength);
            attr.put("network_response_code", code);
            attr.put("network_response_error_body", errorBody);

            json.put("log_type", "network");
            json.put("attr", attr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public final JSONObject buildBaseInfo() {
        JSONObject json = new JSONObject();

        try {
            json.put("app_id", QpmInfo.getInstance().appId);
            json.put("app_name", QpmInfo.getInstance().appName);
            json.put("app_version", QpmInfo.getInstance().appVersion);
            json.put("unique_id", QpmInfo.getInstance().uniqueId);

            json.put("sys", "Android");
            json.put("sys_version", Build.VERSION.RELEASE);
            json.put("equipment_brand", Build.BRAND);
            json.put("equipment_code", Build.MODEL);
            json.put("phone_operator", QpmInfo.getInstance().phoneOperator);
            json.put("network", QpmInfo.getInstance().network);
            json.put("channel", QpmInfo.getInstance().channel);

            json.put("jailbreak", 0);

            long time = System.currentTimeMillis();
            json.put("log_time", time);
            // The id is the current time in ms followed by a number from 10000 to 99998, since the
            // abs of nextLong % 89999 lies in 0..89998; the result is then MD5-hashed.
            String id = System.currentTimeMillis() + String.valueOf(Math.abs(RandomUtil.random.nextLong() % 89999L) + 10000L);
            json.put("log_id", HashUtil.md5(id));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Replaces 1 to 9 with a to i and 0 with j, one digit at a time; e.g. "2019" becomes "bjai".
     * Each replacement is a letter, so later steps never touch earlier output.
     */
    public final String digitsToLetters(String input) {
        return input.replace("1", "a")
                .replace("2", "b")
                .replace("3", "c")
                .replace("4", "d")
                .replace("5", "e")
                .replace("6", "f")
                .replace("7", "g")
                .replace("8", "h")
                .replace("9", "i")
                .replace("0", "j");
    }
}
