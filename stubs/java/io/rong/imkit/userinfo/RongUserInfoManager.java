// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imkit.userinfo;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/** User info cache; on a miss it asks the app's provider (and caches the answer when asked to). */
public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private final Map<String, UserInfo> users = new HashMap<>();
    private UserInfoProvider provider;
    private boolean cacheProvided;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        this.provider = provider;
        this.cacheProvided = isCacheUserInfo;
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo info = users.get(userId);
        if (info == null && userId != null && provider != null) {
            info = provider.getUserInfo(userId);
            if (info != null && cacheProvided) users.put(userId, info);
        }
        return info;
    }

    public void refreshUserInfoCache(UserInfo info) {
        if (info != null) users.put(info.getUserId(), info);
    }

    /** The app sets no group provider and refreshes no group, so no group is known. */
    public Group getGroupInfo(String groupId) {
        return null;
    }
}
