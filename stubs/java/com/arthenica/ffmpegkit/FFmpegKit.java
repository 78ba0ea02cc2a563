// Plain stand-in for FFmpegKit (native, not served here): only what the app calls.
// It does not transcode: it copies the -i input to the output (the last argument) on a
// background thread, reports one statistics callback when the input's duration is known
// (time = that duration in ms), then completes the session with a success return code.
// Callbacks run on that background thread, as with the real tool.
package com.arthenica.ffmpegkit;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts a new thread that copies the file after the last -i to the last argument, so every other
 * FFmpeg option is ignored. Any exception is passed to logCallback as its text and gives return
 * code 1.
 */
public class FFmpegKit {
    public interface FFmpegSessionCompleteCallback {
        void apply(FFmpegSession session);
    }

    public interface LogCallback {
        void apply(String log);
    }

    public interface StatisticsCallback {
        void apply(Statistics statistics);
    }

    public static FFmpegSession executeWithArgumentsAsync(String[] args, FFmpegSessionCompleteCallback completeCallback,
                                                          LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession();
        new Thread(() -> {
            long start = System.currentTimeMillis();
            String input = null;
            for (int i = 0; i + 1 < args.length; i++) {
                if ("-i".equals(args[i])) input = args[i + 1];
            }
            String output = args[args.length - 1];
            int code = 0;
            try {
                Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
                int duration = duration(input);
                // The app divides by the duration, so a statistics report is only sent when it is known.
                if (duration > 0) statisticsCallback.apply(new Statistics(duration));
            } catch (Exception e) {
                logCallback.apply(e.toString());
                code = 1;
            }
            session.finish(new ReturnCode(code), System.currentTimeMillis() - start);
            completeCallback.apply(session);
        }).start();
        return session;
    }

    private static int duration(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String d = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Integer.parseInt(d);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
    }
}
