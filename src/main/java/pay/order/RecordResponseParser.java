/*
 * Deserializes an HTTP response with Gson into a ResultModel of RecordModel. It then fills each
 * record's typed fields from key/value pairs found in its attributes' "list" array. Once the body
 * exists, the response is closed in the finally block whether parsing returns or throws. The class
 * is abstract, so subclasses supply the remaining ResponseCallback behaviour.
 */
package pay.order;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.talvavan.pay.http.GsonUtils;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;

import java.util.List;

import net.http.request.callback.ResponseCallback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class RecordResponseParser extends ResponseCallback<ResultModel<RecordModel>> {
  @Override public ResultModel<RecordModel> convertResponse(Response response) {
    ResponseBody body = response.body();
    // With no body there is nothing to parse, and the caller gets null.
    if (body == null) {
      return null;
    }
    try {
      // Gson reads directly from the body's character stream. RecordResultType carries the full
      // generic type, so list items become RecordModel objects and not plain maps. A Gson
      // exception propagates to the caller after the response is closed.
      ResultModel<RecordModel> recordModel = GsonUtils.gson.fromJson(new JsonReader(body.charStream()),
          new RecordResultType(this).getType());
      if (recordModel != null) {
        // Any exception in the attribute pass is swallowed. Records filled before the bad entry
        // keep their values, and the partly filled model is still returned.
        try {
          if (recordModel.getList() != null && !recordModel.getList().isEmpty()) {
            List<RecordModel> recordList = recordModel.getList();
            int size = recordList.size();
            for (int i = 0; i < size; i++) {
              RecordModel item = recordList.get(i);
              JsonObject attributes = item.getAttributes();
              if (attributes == null) {
                continue;
              }
              JsonArray array = attributes.getAsJsonArray("list");
              if (array != null && array.size() > 0) {
                for (int j = 0; j < array.size(); j++) {
                  JsonElement element = array.get(j);
                  // Entries that are not objects are skipped. An object lacking "key" or "value"
                  // throws at get(...).getAsString(), which ends the pass for all remaining
                  // records.
                  if (element.isJsonObject()) {
                    JsonObject jo = (JsonObject) element;
                    // For example, {"key":"gender","value":"1"} calls setGender("1"). Unknown keys
                    // are ignored, and when a key repeats the later entry overwrites the earlier
                    // one.
                    String key = jo.get("key").getAsString();
                    String value = jo.get("value").getAsString();
                    if ("name".equals(key)) {
                      item.setName(value);
                    } else if ("family_name".equals(key)) {
                      item.setFamilyName(value);
                    } else if ("gender".equals(key)) {
                      item.setGender(value);
                    } else if ("birthday".equals(key)) {
                      item.setBirthday(value);
                    } else if ("calendar_type".equals(key)) {
                      item.setCalendarType(value);
                    } else if ("timezone".equals(key)) {
                      // The three timezone keys go through Integer.parseInt. A value such as "8.5"
                      // throws NumberFormatException, which stops the pass as described above.
                      item.setTimezone(Integer.parseInt(value));
                    } else if ("default_hour".equals(key)) {
                      item.setDefaultHour(value);
                    } else if ("relation".equals(key)) {
                      item.setRelation(value);
                    } else if ("male_name".equals(key)) {
                      item.setMaleName(value);
                    } else if ("male_birthday".equals(key)) {
                      item.setMaleBirthday(value);
                    } else if ("male_calendar_type".equals(key)) {
                      item.setMaleCalendarType(value);
                    } else if ("male_default_hour".equals(key)) {
                      item.setMaleDefaultHour(value);
                    } else if ("male_timezone".equals(key)) {
                      item.setMaleTimezone(Integer.parseInt(value));
                    } else if ("female_name".equals(key)) {
                      item.setFemaleName(value);
                    } else if ("female_birthday".equals(key)) {
                      item.setFemaleBirthday(value);
                    } else if ("female_calendar_type".equals(key)) {
                      item.setFemaleCalendarType(value);
                    } else if ("female_default_hour".equals(key)) {
                      item.setFemaleDefaultHour(value);
                    } else if ("female_timezone".equals(key)) {
                      item.setFemaleTimezone(Integer.parseInt(value));
                    }
                  }
                }
              }
            }
          }
        } catch (Exception ex) {
          //do nothing
        }
      }
      // The model is returned even when no record had attributes. It is null only if Gson produced
      // null.
      return recordModel;
    } finally {
      response.close();
    }
  }
}
