/*
 * Holds one observable text value that starts as an empty string.
 */
package app.model.lifetree;

import androidx.lifecycle.MutableLiveData;

import app.ui.viewmodel.SuspendOwner;

public final class NameViewModel extends SuspendOwner {
    
    public MutableLiveData<String> text = new MutableLiveData<>("");
}
