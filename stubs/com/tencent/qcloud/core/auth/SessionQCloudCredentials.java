// Stand-in for com.tencent.qcloud.core.auth.SessionQCloudCredentials (Tencent QCloud foundation, not
// served): temporary keys for one object store session. The COS stand-in sends the secret id and
// the session token with each upload (see com.tencent.cos.xml.transfer.COSXMLUploadTask).
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials {
    private final String mSecretId;
    private final String mSecretKey;
    private final String mToken;
    private final long mStartTime;
    private final long mExpiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token,
                                    long startTime, long expiredTime) {
        mSecretId = secretId;
        mSecretKey = secretKey;
        mToken = token;
        mStartTime = startTime;
        mExpiredTime = expiredTime;
    }

    public String getSecretId() {
        return mSecretId;
    }

    public String getToken() {
        return mToken;
    }
}
