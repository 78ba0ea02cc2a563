// Replacement for the OkGo 2.x library (not served here): only what the app calls.
// A GET download through OkHttp 3, cancellable by tag.
package com.lzy.okgo;

import com.lzy.okgo.callback.FileCallback;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * All requests share one OkHttpClient; execute enqueues the url and tag with the FileCallback as
 * the OkHttp callback, and cancelTag matches tags by equals.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final OkHttpClient client = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** Cancels the queued and running calls made with this tag. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static class GetRequest {
        private final String url;
        private Object tag;

        GetRequest(String url) {
            this.url = url;
        }

        public GetRequest tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public void execute(FileCallback callback) {
            Request request = new Request.Builder().url(url).tag(tag).build();
            INSTANCE.client.newCall(request).enqueue(callback);
        }
    }
}
