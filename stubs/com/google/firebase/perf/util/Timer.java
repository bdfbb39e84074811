// Stand-in for library code that can't be fetched here; only what this project calls.
package com.google.firebase.perf.util;
import android.os.SystemClock;
public class Timer {
    public final long wallClockMicros;
    private final long elapsedUs;
    public Timer() { wallClockMicros = System.currentTimeMillis() * 1000; elapsedUs = SystemClock.elapsedRealtimeNanos() / 1000; }
    public long getDurationMicros(Timer end) { return end.elapsedUs - elapsedUs; }
}
