// Stand-in for com.tencent.cos.xml.transfer.TransferManager (Tencent COS Android SDK, not served):
// starts each upload on a background thread at once and hands back its task.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransferManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "cos-upload");
        thread.setDaemon(true);
        return thread;
    });

    private final CosXmlSimpleService mService;
    private final TransferConfig mConfig;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        mService = service;
        mConfig = config;
    }

    /** uploadId resumes a multipart upload in the real SDK; the stand-in uploads in one PUT. */
    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(request);
        EXECUTOR.execute(task::run);
        return task;
    }
}
