// Stand-in for the Aliyun log producer's LogProducerConfig: target and credentials of a log producer.
package com.aliyun.sls.android.producer;

import android.content.Context;

public class LogProducerConfig {
    public final String project;
    public final String logStore;
    public final String endpoint;
    public int dropDelayLog;
    public int dropUnauthorizedLog;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;

    public LogProducerConfig(Context context, String project, String logStore, String endpoint) throws LogProducerException {
        if (context == null) {
            throw new LogProducerException("context is null");
        }
        this.project = project;
        this.logStore = logStore;
        this.endpoint = endpoint;
    }

    public void setDropDelayLog(int drop) {
        this.dropDelayLog = drop;
    }

    public void setDropUnauthorizedLog(int drop) {
        this.dropUnauthorizedLog = drop;
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
