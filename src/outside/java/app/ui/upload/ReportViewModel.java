package app.ui.upload;

import framework.mvvm.base.viewmodel.SuspendOwner;

/**
 * Declares no members; all behaviour comes from SuspendOwner.
 */
public final class ReportViewModel extends SuspendOwner {
}
