/*
 * Shows a loading layout in a transparent dialog that is not cancelable, so it stays open until
 * code dismisses it.
 */
package pay.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.talvavan.pay.R;

public class PayLoadingDialog extends TransparentDialog {

	public PayLoadingDialog(Activity context) {
		super(context);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.pay_dialog_loading, null);
		setContentView(view);
		setCancelable(false);
	}

}
