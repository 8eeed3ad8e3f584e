// Stand-in for com.tencent.cos.xml.listener.CosXmlResultListener (Tencent COS Android SDK, not
// served). onFail gets a client exception (the request did not get through) or a service
// exception (the store refused it), the other one null.
package com.tencent.cos.xml.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public interface CosXmlResultListener {
    void onSuccess(CosXmlRequest request, CosXmlResult result);

    void onFail(CosXmlRequest request, CosXmlClientException clientException,
                CosXmlServiceException serviceException);
}
