// Stand-in for com.tencent.cos.xml.CosXmlServiceConfig (Tencent COS Android SDK, not served). The
// region and scheme are kept as given; the stand-in store is reached at the address in the
// system property uploader.cos.endpoint (see transfer.COSXMLUploadTask).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String mRegion;
    private final boolean mHttps;

    private CosXmlServiceConfig(Builder builder) {
        mRegion = builder.mRegion;
        mHttps = builder.mHttps;
    }

    public static class Builder {
        private String mRegion;
        private boolean mHttps;

        public Builder setRegion(String region) {
            mRegion = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            mHttps = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
