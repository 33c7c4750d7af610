package sdk.kit.login.core.ui;

import com.velviria.talvavan.login.view.LogintabLayout;

/**
 * What LogintabLayout tells when its tabs change: directLogin true for the quick (code) login,
 * false for the account login.
 */
public interface LoginWayController extends LogintabLayout.WayChangeListener {
    void changeWay(boolean directLogin);
}
