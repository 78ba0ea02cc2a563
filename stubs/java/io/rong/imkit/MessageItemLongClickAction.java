// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.UiMessage;

/** One entry of the menu a long press on a message opens. */
public class MessageItemLongClickAction {
    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UiMessage message);
    }

    public interface Filter {
        boolean filter(UiMessage message);
    }

    private final String title;
    private final MessageItemLongClickListener listener;
    private final Filter filter;

    private MessageItemLongClickAction(String title, MessageItemLongClickListener listener, Filter filter) {
        this.title = title;
        this.listener = listener;
        this.filter = filter;
    }

    public String getTitle() {
        return title;
    }

    public boolean shows(UiMessage message) {
        return filter == null || filter.filter(message);
    }

    public boolean click(Context context, UiMessage message) {
        return listener != null && listener.onMessageItemLongClick(context, message);
    }

    public static class Builder {
        private String title;
        private MessageItemLongClickListener listener;
        private Filter filter;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder showFilter(Filter filter) {
            this.filter = filter;
            return this;
        }

        public MessageItemLongClickAction build() {
            return new MessageItemLongClickAction(title, listener, filter);
        }
    }
}
