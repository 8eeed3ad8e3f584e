// Stand-in for com.umeng.socialize.media.UMMin (Umeng Share, not served): a WeChat mini program page,
// with the web page that stands for it where the mini program cannot open.
package com.umeng.socialize.media;

public class UMMin {
    private final String mUrl;
    private UMImage mThumb;
    private String mTitle;
    private String mDescription;
    private String mPath;
    private String mUserName;

    public UMMin(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
