/*
 * Captures ResultModel<RecordModel> as a TypeToken so Gson can see the full generic type at
 * runtime despite erasure.
 */
package pay.order;

import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;

public class RecordResultType extends TypeToken<ResultModel<RecordModel>> {
  public RecordResultType(RecordResponseParser parser) {
  }
}
