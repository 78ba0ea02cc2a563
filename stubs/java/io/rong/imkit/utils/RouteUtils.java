// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Conversation;

import java.util.EnumMap;
import java.util.Map;

/** The app's own activities registered for the IM screens, and the route to a conversation. */
public class RouteUtils {
    public enum RongActivityType { ConversationListActivity, ConversationActivity }

    private static final Map<RongActivityType, Class<? extends Activity>> activities = new EnumMap<>(RongActivityType.class);

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        activities.put(type, activity);
    }

    /**
     * Starts the registered conversation activity with the extras "targetId" and "ConversationType"
     * (the type's name). The last argument is not used here. Nothing happens before registration.
     */
    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId, boolean flag) {
        Class<? extends Activity> activity = activities.get(RongActivityType.ConversationActivity);
        if (activity == null) return;
        Intent intent = new Intent(context, activity);
        intent.putExtra("targetId", targetId);
        intent.putExtra("ConversationType", type.name());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
