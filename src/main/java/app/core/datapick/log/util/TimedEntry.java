package app.core.datapick.log.util;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * The start of a timed event: when it started (elapsedRealtime) and the unit its duration is sent in.
 */
public final class TimedEntry {
    public final long startTime;
    public final TimeUnit unit;

    public TimedEntry(TimeUnit unit) {
        this.startTime = SystemClock.elapsedRealtime();
        this.unit = unit;
    }
}
