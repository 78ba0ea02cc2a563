// Replacement for the OkGo 2.x library (not served here): only what the app calls.
// Streams the response body into dir/name, reporting progress, success and errors on the main thread.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Writes the body on OkHttp's thread and posts results to the main thread. Progress is reported
 * only when the whole percent changes, speed is average bytes per second since start, and a final
 * 100% report follows when the last one was below it. HTTP errors reach onFailure as IOException
 * "HTTP <code>".
 */
public abstract class FileCallback implements Callback {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(File file, Call call, Response response);

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** A failed download: network, HTTP status or storage (response is null then). */
    public void onError(Call call, Response response, Exception e) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        main.post(() -> onError(call, null, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long start = System.currentTimeMillis();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                float progress = total > 0 ? (float) done / total : 0f;
                int percent = (int) (progress * 100);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(done, total, progress, done * 1000 / Math.max(1, System.currentTimeMillis() - start));
                }
            }
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        if (lastPercent != 100) {
            postProgress(done, done, 1f, done * 1000 / Math.max(1, System.currentTimeMillis() - start));
        }
        main.post(() -> onSuccess(file, call, response));
    }

    private void postProgress(long current, long total, float progress, long speed) {
        main.post(() -> downloadProgress(current, total, progress, speed));
    }
}
