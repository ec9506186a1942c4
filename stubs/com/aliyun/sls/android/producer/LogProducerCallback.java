// Stand-in for the Aliyun log producer's LogProducerCallback: the result of sending logs.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String requestId, String errorMessage, int logBytes, int compressedBytes);
}
