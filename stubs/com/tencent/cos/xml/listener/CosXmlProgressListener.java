// Stand-in for com.tencent.cos.xml.listener.CosXmlProgressListener (Tencent COS Android SDK, not
// served): bytes sent so far of the total, called on the upload's thread.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
