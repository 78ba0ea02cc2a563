// Plain stand-in for the Umeng share SDK (not served here): an image given by its url; nothing is loaded.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
