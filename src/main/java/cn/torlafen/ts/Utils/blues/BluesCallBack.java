package cn.torlafen.ts.Utils.blues;

import java.util.Map;

/**
 * Crash-handler hooks: add fields to the crash report, receive the failing thread and throwable,
 * and show a reason to the user.
 */
public interface BluesCallBack {

    /**
     * Called with crash data.
     *
     * @param crashData The crash data.
     */
    public void fillCrashData(final Map<String, String> crashData);

    /**
     * Called with an exception.
     *
     * @param thread    Thread object where there has been exception.
     * @param throwable That has been thrown.
     */
    public void sameException(final Thread thread, final Throwable throwable);

    /**
     * Called to show the user the exception.
     *
     * @param exceptionReason Exception reason (and maybe stacktrace) that is shown on app exception.
     */
    public void showException(final String exceptionReason);
}
