/*
 * Reloads the saved records through RecordManager when run; one shared instance is posted to the
 * UI thread.
 */
package omg.xingzuo.liba_core.ui.activity;

import app.constellation.RecordManager;

/**
 * 用于刷新档案列表
 */
public final class EmptyRunnable implements Runnable {

    public static final EmptyRunnable instance = new EmptyRunnable();

    @Override
    public final void run() {
        RecordManager.instance.loadRecords();
    }
}
