// Stand-in for library code that can't be fetched here; only what this project calls.
package engine;

import app.config.BackgroundQueue;
import java.nio.ByteBuffer;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import messaging.MessageHandler;
import messaging.QueueOptions;
import messaging.ReplyHandler;

// In-process messenger: no engine is attached, so messages go straight to the handlers registered here.
public class MessageDispatcher {
    private final Map<String, Map.Entry<MessageHandler, BackgroundQueue>> handlers = new ConcurrentHashMap<>();
    public void send(String channel, ByteBuffer message, ReplyHandler callback) {
        ReplyHandler reply = callback != null ? callback : r -> { };
        Map.Entry<MessageHandler, BackgroundQueue> entry = handlers.get(channel);
        if (entry == null) {
            reply.reply(null);
            return;
        }
        Runnable call = () -> entry.getKey().onMessage(message, reply);
        if (entry.getValue() == null) call.run();
        else entry.getValue().execute(call);
    }

    public void setMessageHandler(String channel, MessageHandler handler, BackgroundQueue queue) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, new SimpleImmutableEntry<>(handler, queue));
    }

    /**
     * Options are ignored and the queue is always serial. Flutter can also build a concurrent
     * queue.
     */
    public BackgroundQueue makeBackgroundTaskQueue(QueueOptions options) {
        ExecutorService serial = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "background-task-queue");
            thread.setDaemon(true);
            return thread;
        });
        return serial::execute;
    }
}
