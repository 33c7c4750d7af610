package pay.order;

import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.model.PayParams;

import java.util.List;

/**
 * Gson TypeToken
 */
public final class ProductListToken extends TypeToken<List<PayParams.Products>> {

}
