// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng Share's WeChat callback
// screen, not served). Shares go through Android's share sheet here (see ShareAction), so no
// WeChat reply comes back for it to hand on: it closes at once when WeChat opens it.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
