package app.constellation2;

import app.constellation2.BaseApplication;

import t.r.a0_2;
import t.r.z_2;

import z.s.c.p;

public class ConstellationApp extends BaseApplication implements a0_2 {
    public static ConstellationApp mInstance;
    public z_2 viewModelStore;

    /**
     * Throws if called before onCreate has stored mInstance, including from code run inside
     * super.onCreate.
     */
    public static final ConstellationApp getInstance() {
        ConstellationApp instance = mInstance;
        if (instance == null) {
            p.n("instance");
            throw null;
        } else {
            return instance;
        }
    }

    @Override
    public z_2 getViewModelStore() {
        // This also throws until onCreate creates the store, which happens once per process.
        z_2 store = this.viewModelStore;
        if (store == null) {
            p.m();
            throw null;
        } else {
            return store;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        this.viewModelStore = new z_2();
    }
}
