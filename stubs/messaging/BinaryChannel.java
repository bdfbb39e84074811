// Stand-in for library code that can't be fetched here; only what this project calls.
package messaging;

import app.config.BackgroundQueue;
import java.nio.ByteBuffer;

public interface BinaryChannel {
    void sendData(String channel, ByteBuffer message);
    void sendBuffer(String channel, ByteBuffer message, ReplyHandler reply);
    void sendChannelMessage(String channel, MessageHandler handler);
    void sendEvent(String channel, MessageHandler handler, BackgroundQueue queue);
    BackgroundQueue getExchange();
}
