// Stand-in for MobSDK (com.mob, not served): it is never initialised here, so it holds no context.
package com.mob;

import android.content.Context;

public class MobSDK {
    /** Always null: nothing initialises the stand-in. */
    public static Context getContext() {
        return null;
    }
}
