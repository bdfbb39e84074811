// Stand-in for library code that can't be fetched here; only what this project calls.
package channel;

import messaging.MessageReply;

public interface MessageHandler {
    void onMessage(Object message, MessageReply reply);
}
