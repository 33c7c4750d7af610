/*
 * A SuspendOwner view model that only holds the face image's local path and URL, both starting as
 * empty strings.
 */
package app.ui.upload;

import app.ui.viewmodel.SuspendOwner;

public final class UploadStateViewModel extends SuspendOwner {
    public String faceImagePath = "";
    public String faceImageUrl = "";
}
