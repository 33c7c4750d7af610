// Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk, not served): the answer to opening
// the auth page (1000 = shown; anything else = it could not open).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
