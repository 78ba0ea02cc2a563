// Plain stand-in for VideoProcessor (native video re-encoding, not served here): only what the app
// calls. process() does not re-encode: it copies the input to the output, throwing on failure.
package com.hw.videoprocessor;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The context and the width, height and bitrate values are ignored, so the output is a
 * byte-for-byte copy of the input.
 */
public class VideoProcessor {
    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {
        private String input;
        private String output;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor outWidth(int width) {
            return this;
        }

        public Processor outHeight(int height) {
            return this;
        }

        public Processor bitrate(int bitrate) {
            return this;
        }

        public void process() throws IOException {
            if (input == null || output == null) throw new IOException("input and output are required");
            Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
