/*
 * Installs a process-wide handler for uncaught exceptions. It collects app, device and thread
 * details plus the full stack trace, lets the callback add to them, and logs the result. It
 * reports a repeat when the stack matches the one stored from the previous crash, and passes a
 * short summary to the callback. Finally it hands the exception to the handler installed before,
 * when one existed.
 */
package cn.torlafen.ts.Utils.blues;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 崩溃处理：接管未捕获异常，整理崩溃数据交给回调，再交还给之前的处理器。
 */
public class Blues {
    private static final String PREFS_NAME = "blues";
    private static final String KEY_LAST_STACK = "last_stack";
    private static final int REASON_FRAMES = 5;

    public static void install(Context context, final BluesCallBack callBack) {
        // 上一次的异常堆栈存在 SharedPreferences 里，进程重启后也能判断是否同一异常
        final SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Captured before being replaced, so the chain continues. Calling install twice wraps the
        // first Blues handler inside the second.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    String stack = stackTrace(throwable);
                    Map<String, String> crashData = new LinkedHashMap<>();
                    crashData.put("appChannel", BluesConfig.appChannel);
                    crashData.put("appPackageName", BluesConfig.appPackageName);
                    crashData.put("appVersion", BluesConfig.appVersion);
                    // BluesConfig.debug, read at crash time, decides whether the debug key or the
                    // release key is sent.
                    crashData.put("crashKey", BluesConfig.debug ? BluesConfig.crashDebugKey : BluesConfig.crashReleaseKey);
                    crashData.put("debug", String.valueOf(BluesConfig.debug));
                    crashData.put("testMode", String.valueOf(BluesConfig.testMode));
                    crashData.put("userId", BluesConfig.userId);
                    crashData.put("brand", Build.BRAND);
                    crashData.put("model", Build.MODEL);
                    crashData.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
                    crashData.put("thread", thread.getName());
                    crashData.put("stackTrace", stack);
                    callBack.fillCrashData(crashData);
                    Log.e("Blues", crashData.toString());

                    // Checked before the new stack is stored. A crash counts as a repeat only when
                    // its full trace, messages included, equals the stored one. With nothing
                    // stored, it never counts.
                    if (stack.equals(sp.getString(KEY_LAST_STACK, null))) {
                        callBack.sameException(thread, throwable);
                    }
                    // commit writes synchronously, so the stack is on disk before control passes
                    // to the previous handler.
                    sp.edit().putString(KEY_LAST_STACK, stack).commit();

                    callBack.showException(reason(throwable));
                } finally {
                    // Placed in finally, so the earlier handler still receives the original
                    // exception even if a callback throws.
                    if (previous != null) {
                        previous.uncaughtException(thread, throwable);
                    }
                }
            }
        });
    }

    private static String stackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    // 异常说明加上最前面几帧
    private static String reason(Throwable throwable) {
        StringBuilder sb = new StringBuilder(throwable.toString());
        StackTraceElement[] frames = throwable.getStackTrace();
        // Adds at most REASON_FRAMES frames: a 12-frame trace yields the summary line plus 5 "at"
        // lines.
        for (int i = 0; i < frames.length && i < REASON_FRAMES; i++) {
            sb.append("\n\tat ").append(frames[i]);
        }
        return sb.toString();
    }
}
