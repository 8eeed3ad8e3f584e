// Stand-in for com.umeng.socialize.media.UMWeb (Umeng Share, not served): a web page to share.
package com.umeng.socialize.media;

public class UMWeb {
    private final String mUrl;
    private final String mTitle;
    private final String mDescription;
    private final UMImage mThumb;

    public UMWeb(String url, String title, String description, UMImage thumb) {
        mUrl = url;
        mTitle = title;
        mDescription = description;
        mThumb = thumb;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
