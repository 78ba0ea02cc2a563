// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/** A message as a conversation screen shows it. */
public class UiMessage {
    /**
     * Only the message is wrapped; the real UiMessage also keeps the display state of the message.
     */
    private final Message message;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
