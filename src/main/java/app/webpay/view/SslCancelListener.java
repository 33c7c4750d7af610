/*
 * Handles a dialog button by calling cancel on the stored SslErrorHandler, which stops the WebView
 * load that hit the certificate error.
 */
package app.webpay.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

//监听
public class SslCancelListener implements DialogInterface.OnClickListener {

    public final SslErrorHandler handler;

    public SslCancelListener(WebPayFragment webPayFragment, SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        handler.cancel();
    }
}
