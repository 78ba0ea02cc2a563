// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imlib.model;

import io.rong.message.TextMessage;

public class Message {
    private final String senderUserId;
    private final TextMessage content;
    private final long sentTime;
    /** The sender's info, when RongIM.setMessageAttachedUserInfo(true) is on; else null. */
    private final UserInfo senderInfo;
    private boolean read;

    public Message(String senderUserId, TextMessage content, long sentTime, UserInfo senderInfo) {
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentTime = sentTime;
        this.senderInfo = senderInfo;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public TextMessage getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public UserInfo getSenderInfo() {
        return senderInfo;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
