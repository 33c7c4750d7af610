package app.ui.upload;

import framework.mvvm.base.viewmodel.SuspendOwner;

public final class UploadStateViewModel extends SuspendOwner {
    /**
     * Both paths start as empty strings, so readers never get null.
     */
    public String faceImagePath = "";
    public String faceImageUrl = "";
}
