// Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk, not served): the answer of the
// auth page's login button (1000 = the token JSON).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
