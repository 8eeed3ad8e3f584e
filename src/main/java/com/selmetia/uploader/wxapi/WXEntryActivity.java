/*
 * Subclasses the library's WXCallbackActivity unchanged, adding no members.
 */
package com.selmetia.uploader.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class  WXEntryActivity extends WXCallbackActivity {
}
