// Stand-in for library code that can't be fetched here; only what this project calls.
package remoteconfig;

import configerrors.ServerException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

// connector stands in for opening a new realtime stream; scheduler runs it when the backoff ends.
public class RealtimeHandler {
    // guarded by this
    public int remainingRetries = 8;
    public final ConfigMetadata backoffMetadata;
    public final Object clock;
    public final List<Consumer<Exception>> listeners = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService scheduler;
    private final Runnable connector;
    private boolean inProgress;

    public RealtimeHandler(ConfigMetadata backoffMetadata, Object clock, ScheduledExecutorService scheduler,
            Runnable connector) {
        this.backoffMetadata = backoffMetadata;
        this.clock = clock;
        this.scheduler = scheduler;
        this.connector = connector;
    }

    public synchronized void setInProgress(boolean running) {
        inProgress = running;
    }

    public ConfigAutoFetch openStream(HttpURLConnection connection) {
        return new ConfigAutoFetch(connection);
    }

    public static void closeConnection(HttpURLConnection connection) {
        if (connection != null) connection.disconnect();
    }

    public static boolean isRetryableStatus(int code) {
        return code == 408 || code == 429 || code == 502 || code == 503 || code == 504;
    }

    // The nth failure in a row waits half of 2^n minutes (up to 256) plus a random part of that step.
    public void recordAttemptTime(Date failedAt) {
        synchronized (backoffMetadata.lock) {
            int failed = backoffMetadata.preferences.getInt("num_failed_realtime_streams", 0) + 1;
            int step = (int) TimeUnit.MINUTES.toMillis(1 << Math.min(failed, 8));
            backoffMetadata.setBackoff(failed, new Date(failedAt.getTime() + step / 2 + (long) (Math.random() * step)));
        }
    }

    public static String readErrorMessage(InputStream errorBody) {
        String text = "";
        try {
            if (errorBody != null) text = new String(errorBody.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // falls back to the fixed message below
        }
        return text.isEmpty() ? "Unable to connect to the server, access is forbidden. HTTP status code: 403" : text;
    }

    public void handleConnectionError(Exception error) {
        for (Consumer<Exception> listener : listeners) listener.accept(error);
    }

    public synchronized void retryConnection() {
        if (inProgress) return;
        if (remainingRetries > 0) {
            remainingRetries--;
            long backoffEnd = backoffMetadata.preferences.getLong("realtime_backoff_end_time_in_millis", -1L);
            scheduler.schedule(connector, Math.max(0, backoffEnd - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
        } else {
            handleConnectionError(new ServerException("Unable to connect to the server. Check your connection and try again.", 0, 0));
        }
    }
}
