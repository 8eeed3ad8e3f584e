// Stand-in for com.tencent.cos.xml.transfer.TransferConfig (Tencent COS Android SDK, not served).
// The stand-in always uploads in one PUT, which is what setForceSimpleUpload(true) asks for.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private final boolean mForceSimpleUpload;

    private TransferConfig(Builder builder) {
        mForceSimpleUpload = builder.mForceSimpleUpload;
    }

    public static class Builder {
        private boolean mForceSimpleUpload;

        public Builder setForceSimpleUpload(boolean force) {
            mForceSimpleUpload = force;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
