/*
 * A SuspendOwner subclass with no members of its own; all its behaviour comes from the base class.
 */
package app.ui.upload;

import app.ui.viewmodel.SuspendOwner;

public final class FaceAnalysisViewModel extends SuspendOwner {
}
