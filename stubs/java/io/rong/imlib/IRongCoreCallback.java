// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imlib;

public interface IRongCoreCallback {
    abstract class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(IRongCoreEnum.CoreErrorCode errorCode);
    }
}
