// Stand-in for library code that can't be fetched here; only what this project calls.
package messaging;

import java.nio.ByteBuffer;

public interface MessageHandler {
    void onMessage(ByteBuffer message, ReplyHandler reply);
}
