// Stand-in for com.tencent.cos.xml.exception.CosXmlClientException (Tencent COS Android SDK, not
// served): the request did not get through (no endpoint, no keys, unreadable file, network).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
