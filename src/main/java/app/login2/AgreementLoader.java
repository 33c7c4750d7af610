/*
 * Loads the bundled agreement.json asset, parses it with GsonUtils into an AgreementBean, and
 * passes its AgreementContent to the Kotlin callback on the UI thread. run does the blocking asset
 * read itself, so the caller picks the thread it runs on. The callback receives either the parsed
 * content or a fresh AgreementContent(null, null, null).
 */
package app.login2;

import android.content.Context;

import com.talvavan.pay.http.GsonUtils;

import app.constellation.util.ThreadPoolManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import omg.xingzuo.liba_base.net.AgreementBean;
import omg.xingzuo.liba_base.net.AgreementContent;

public final class AgreementLoader implements Runnable {
    public final Function1 callback;
    public final Context context;

    @Override
    public final void run() {
        Context context2 = this.context;
        StringBuilder sb = new StringBuilder();
        try (InputStream open = context2.getAssets().open("agreement.json");
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open))) {
            Intrinsics.checkNotNullExpressionValue(open, "context.assets.open(fileName)");
            // readLine strips line terminators, so the file's lines are joined with nothing
            // between them; that suits JSON, where newlines between tokens are optional
            // whitespace.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException e) {
            // A failed open or read is only printed; whatever was read so far, possibly nothing,
            // is still parsed below.
            e.printStackTrace();
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "stringBuilder.toString()");
        final AgreementBean agreementBean = GsonUtils.fromJson(sb2, AgreementBean.class);
        // Deliver the parsed content (or an empty one) on the UI thread.
        ThreadPoolManager.runOnUiThread(this.context, new Runnable() {
            @Override
            public final void run() {
                if (agreementBean != null) {
                    AgreementContent content = agreementBean.getContent();
                    if (content != null) {
                        AgreementLoader.this.callback.invoke(content);
                        return;
                    }
                }
                AgreementLoader.this.callback.invoke(new AgreementContent(null, null, null));
            }
        });
    }

    public AgreementLoader(Context context2, Function1 callback) {
        this.context = context2;
        this.callback = callback;
    }
}
