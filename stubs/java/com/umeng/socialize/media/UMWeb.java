// Plain stand-in for the Umeng share SDK (not served here): a web page to share; nothing is sent anywhere.
package com.umeng.socialize.media;

public class UMWeb {
    private String title;
    private String description;
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The thumbnail is dropped here; the real UMWeb keeps it to show with the shared link.
     */
    public void setThumb(UMImage thumb) {
    }
}
