/*
 * A SuspendOwner view model that holds a face page index. Its static helper runs
 * GetFacePathKt.getFacePath for the model in a coroutine started through launch.
 */
package app.ui.upload;

import com.velviria.sysavio.viewModel.GetFacePathKt;

import app.ui.viewmodel.SuspendOwner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function5;

public final class FacePathViewModel extends SuspendOwner {
    public int facePageIndex;

    /**
     * A null view model throws a NullPointerException before anything is launched. The callback
     * goes unchanged to getFacePath.
     */
    public static final void requestFacePath(FacePathViewModel facePathViewModel, String str, String str2, Function5 callback) {
        if (facePathViewModel != null) {
            facePathViewModel.launch(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> GetFacePathKt.getFacePath(facePathViewModel, str, str2, callback, continuation));
        } else {
            throw null;
        }
    }
}
