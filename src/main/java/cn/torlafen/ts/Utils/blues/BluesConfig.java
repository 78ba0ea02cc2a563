/*
 * Static settings that Blues reads when a crash happens. Each setter just replaces its field, so a
 * report contains only values set before the crash.
 */
package cn.torlafen.ts.Utils.blues;

/**
 * 崩溃收集的配置：由 App / SplashActivity 设置，崩溃时写入崩溃数据。
 */
public class BluesConfig {
    /**
     * Package-private so that Blues reads them directly. They default to empty strings and false
     * until set.
     */
    static String appChannel = "";
    static String appPackageName = "";
    static String appVersion = "";
    static String crashDebugKey = "";
    static String crashReleaseKey = "";
    /**
     * Also selects which of the two keys Blues sends as crashKey.
     */
    static boolean debug;
    static boolean testMode;
    static String userId = "";

    public static void setAppChannel(String channel) {
        appChannel = channel;
    }

    public static void setAppPackageName(String packageName) {
        appPackageName = packageName;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setCrashDebugKey(String key) {
        crashDebugKey = key;
    }

    public static void setCrashReleaseKey(String key) {
        crashReleaseKey = key;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setTestMode(boolean isTestMode) {
        testMode = isTestMode;
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
