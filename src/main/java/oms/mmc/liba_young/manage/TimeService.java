package oms.mmc.liba_young.manage;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.activity.manager.YouthTimeTask;

/**
 * Counts the time the app is used in youth mode: while it runs, its YouthTimeTask adds 10 seconds
 * to "youth_total_time" every 10 seconds and, at the 40-minute limit, shows the exit dialog and
 * stops the service (isTimeOver). Each start begins a new count of the stored total.
 */
public class TimeService extends Service {
    public Handler handler;
    public YouthTimeTask timeRunnable;
    public boolean isTimeOver;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        timeRunnable = new YouthTimeTask(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isTimeOver = false;
        handler.removeCallbacks(timeRunnable);
        handler.post(timeRunnable);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timeRunnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
