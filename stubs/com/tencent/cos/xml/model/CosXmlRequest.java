// Stand-in for com.tencent.cos.xml.model.CosXmlRequest (Tencent COS Android SDK, not served): a
// request to the object store, with the temporary keys it is signed with.
package com.tencent.cos.xml.model;

import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

public abstract class CosXmlRequest {
    private SessionQCloudCredentials mCredential;

    public void setCredential(SessionQCloudCredentials credential) {
        mCredential = credential;
    }

    public SessionQCloudCredentials getCredential() {
        return mCredential;
    }
}
