/*
 * Callbacks reporting a video trim's start, progress, finish with URL and path, error, or
 * cancellation.
 */
package cn.torlafen.ts.Utils.video;

public interface VideoTrimListener {

    void onStartTrim();

    void onFinishTrim(String url, String videoPath);

    void onErrorTrim(String message);

    void onCancel();

    void onProgress(int progress);
}
