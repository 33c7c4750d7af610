/*
 * Holds an observable text, starting empty, and an observable selected index.
 */
package app.model.lifetree;

import androidx.lifecycle.MutableLiveData;

import app.ui.viewmodel.SuspendOwner;

public final class SelectionViewModel extends SuspendOwner {
    public MutableLiveData<String> text;
    public MutableLiveData<Integer> selectedIndex;
    
    public SelectionViewModel() {
        super();
        this.text = new MutableLiveData<>("");
        // Created without a value, so observers get no callback until an index is set, unlike
        // text.
        this.selectedIndex = new MutableLiveData<>();
    }
}
