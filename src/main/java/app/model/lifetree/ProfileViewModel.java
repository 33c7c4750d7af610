/*
 * Keeps two string codes and a gender as plain public fields, not LiveData, so changes notify no
 * observers.
 */
package app.model.lifetree;

import app.ui.viewmodel.SuspendOwner;

public final class ProfileViewModel extends SuspendOwner {

    public String firstCode = "01";
    public String secondCode = "02";
    public String gender = "male";
}
