// Stand-in for com.tencent.cos.xml.exception.CosXmlServiceException (Tencent COS Android SDK, not
// served): the store refused the request; getErrorMessage is the Message of its error body.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private final String mErrorMessage;

    public CosXmlServiceException(String errorMessage) {
        super(errorMessage);
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
