/*
 * Holds two observable constellation picks, one for the user and one for a partner, plus a plain
 * gender string that defaults to "male".
 */
package app.model.lifetree;

import androidx.lifecycle.MutableLiveData;

import app.ui.viewmodel.SuspendOwner;

import com.example.tools_lib.R;
import com.velviria.tools_lib.bean.ToolsConstellationBean;

public final class ConstellationViewModel extends SuspendOwner {
    
    public MutableLiveData<ToolsConstellationBean> selfConstellation;
    
    public MutableLiveData<ToolsConstellationBean> partnerConstellation;
    public String gender = "male";
    
    public ConstellationViewModel() {
        super();
        // Each pick starts with the unknown icon, a prompt text and index -1. That index is
        // outside the 0 to 11 range that ConstellationFactory builds.
        this.selfConstellation = new MutableLiveData<>(new ToolsConstellationBean(R.drawable.tools_constellation_unknow, "选择你的星座", -1));
        this.partnerConstellation = new MutableLiveData<>(new ToolsConstellationBean(R.drawable.tools_constellation_unknow, "选择对方星座", -1));
    }
}
