// Stand-in for com.tencent.cos.xml.model.CosXmlResult (Tencent COS Android SDK, not served): the
// store took the request.
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
