/*
 * Coroutine exception handler that only prints the stack trace of each throwable it receives; the
 * caller supplies the context key, which has to be CoroutineExceptionHandler.Key for coroutines to
 * find it.
 */
package app.svga;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class PrintingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public PrintingExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable th) {
        th.printStackTrace();
    }
}
