// Plain stand-in for FFmpegKit (native, not served here): only what the app calls.
package com.arthenica.ffmpegkit;

/**
 * States are only RUNNING and COMPLETED; FFmpegKit also has CREATED and FAILED.
 */
public class FFmpegSession {
    public enum SessionState { RUNNING, COMPLETED }

    private volatile SessionState state = SessionState.RUNNING;
    private volatile ReturnCode returnCode;
    private volatile long duration;

    void finish(ReturnCode returnCode, long duration) {
        this.returnCode = returnCode;
        this.duration = duration;
        this.state = SessionState.COMPLETED;
    }

    public long getDuration() {
        return duration;
    }

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
