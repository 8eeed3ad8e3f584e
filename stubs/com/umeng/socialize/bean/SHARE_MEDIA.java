// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng Share, not served): the share targets
// the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("分享到微信"),
    WEIXIN_CIRCLE("分享到朋友圈");

    private final String mLabel;

    SHARE_MEDIA(String label) {
        mLabel = label;
    }

    /** The title of the share chooser for this target. */
    public String getLabel() {
        return mLabel;
    }
}
