/*
 * Handles a dialog button by calling proceed on the stored SslErrorHandler, which lets the WebView
 * continue loading despite the certificate error.
 */
package app.webpay.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

//监听
public class SslProceedListener implements DialogInterface.OnClickListener {

    public final SslErrorHandler handler;

    public SslProceedListener(WebPayFragment webPayFragment, SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        handler.proceed();
    }
}
