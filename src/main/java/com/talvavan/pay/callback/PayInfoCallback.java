package com.talvavan.pay.callback;

import java.io.Serializable;

/**
 * What a caller hangs on its PayParams to hear of the payment. PayParams travels to the pay
 * screen as a Serializable, so its callback must be one too.
 */
public interface PayInfoCallback extends Serializable {
}
