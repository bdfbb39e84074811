package app.config;

import android.os.Handler;
import android.os.Looper;

import app.runner.MultiTaskRunnable;

/** Work that fires once on the host's worker after a delay; scheduling again replaces the earlier post. */
public abstract class DelayedTask {
    public volatile long scheduledAt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable post;

    protected DelayedTask(DelayedTaskHost host) {
        post = new MultiTaskRunnable(host, 6, this);
    }

    public abstract void fire();

    public void schedule(long delayMillis) {
        // Removing the earlier post first keeps a single pending post, so the latest delay wins.
        handler.removeCallbacks(post);
        // Records when the task was scheduled, not when it will fire.
        scheduledAt = System.currentTimeMillis();
        handler.postDelayed(post, delayMillis);
    }
}
