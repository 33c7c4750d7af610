/*
 * Shows a confirmation dialog inflated from a layout, with close, confirm and cancel buttons and
 * selectable content text. Because it is not cancelable, the back key does not close it. Only the
 * close button has a click listener in this class; the confirm and cancel buttons are public
 * fields with no listener set here.
 */
package pay.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.pay.R;

public class PayConfirmDialog extends TransparentDialog implements View.OnClickListener {
	public ImageView closeButton;
	public TextView sureButton;
	public TextView cancelButton;
	public TextView contentText;

	public PayConfirmDialog(Activity context) {
		super(context);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.pay_dialog_sure_false, null);

		closeButton = (ImageView) view.findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);
		sureButton = (TextView) view.findViewById(R.id.tv_sure);
		cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
		contentText = (TextView) view.findViewById(R.id.tv_content);
		contentText.setTextIsSelectable(true);

		setContentView(view);
		setCancelable(false);

		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			// Both dimensions wrap the content. The window can be null, hence the check.
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
		}
	}

	@Override
	public void onClick(View v) {
		// The close button is the only view registered with this listener, so any other view
		// passed in is ignored.
		if (v == closeButton) {
			PayConfirmDialog.this.dismiss();
		}
	}
}
