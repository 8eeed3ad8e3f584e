// Stand-in for com.tencent.cos.xml.CosXmlSimpleService (Tencent COS Android SDK, not served): the
// service a TransferManager sends through.
package com.tencent.cos.xml;

import android.content.Context;

public class CosXmlSimpleService {
    private final Context mContext;
    private final CosXmlServiceConfig mConfig;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config) {
        mContext = context;
        mConfig = config;
    }
}
