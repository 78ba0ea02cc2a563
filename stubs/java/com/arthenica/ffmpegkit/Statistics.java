// Plain stand-in for FFmpegKit (native, not served here): only what the app calls.
package com.arthenica.ffmpegkit;

/**
 * Carries only time, unlike FFmpegKit's.
 */
public class Statistics {
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    /** Processed media time in milliseconds. */
    public int getTime() {
        return time;
    }
}
