package app.ui.upload;

import com.velviria.sysavio.viewModel.FaceUploadViewModel$getFacePath$1;

import app.ui.viewmodel.SuspendOwner;

import kotlin.jvm.functions.Function5;

public final class FacePathViewModel extends SuspendOwner {
    public int facePageIndex;

    /**
     * Starts the face path request on this model's scope. A null model throws a
     * NullPointerException instead.
     */
    public static final void requestFacePath(FacePathViewModel facePathViewModel, String str, String str2, Function5 callback) {
        if (facePathViewModel != null) {
            SuspendOwner.launch$default(facePathViewModel, null, new FaceUploadViewModel$getFacePath$1(facePathViewModel, str, str2, callback, null), 1, null);
        } else {
            throw null;
        }
    }
}
