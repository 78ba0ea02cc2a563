// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag("rc:text")
public class TextMessage {
    private final String content;

    public TextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
