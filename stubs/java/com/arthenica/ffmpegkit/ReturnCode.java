// Plain stand-in for FFmpegKit (native, not served here): only what the app calls.
package com.arthenica.ffmpegkit;

/**
 * Unlike FFmpegKit's, it has no getValue or public constructor.
 */
public class ReturnCode {
    private static final int SUCCESS = 0;
    private static final int CANCEL = 255;
    private final int value;

    ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode code) {
        return code != null && code.value == SUCCESS;
    }

    public static boolean isCancel(ReturnCode code) {
        return code != null && code.value == CANCEL;
    }
}
