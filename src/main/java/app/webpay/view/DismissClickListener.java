/*
 * Closes the dialog whose button was clicked; the fragment passed to the constructor is not kept.
 */
package app.webpay.view;

import android.content.DialogInterface;

//监听
public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(WebPayFragment webPayFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
