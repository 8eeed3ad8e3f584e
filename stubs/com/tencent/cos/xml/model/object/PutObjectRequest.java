// Stand-in for com.tencent.cos.xml.model.object.PutObjectRequest (Tencent COS Android SDK, not
// served): put the local file srcPath into the bucket under cosPath.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

public class PutObjectRequest extends CosXmlRequest {
    private final String mBucket;
    private final String mCosPath;
    private final String mSrcPath;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        mBucket = bucket;
        mCosPath = cosPath;
        mSrcPath = srcPath;
    }

    public String getBucket() {
        return mBucket;
    }

    public String getCosPath() {
        return mCosPath;
    }

    public String getSrcPath() {
        return mSrcPath;
    }
}
