// Stand-in for the Aliyun log producer's LogProducerClient: keeps the logs it is given; it sends nothing.
package com.aliyun.sls.android.producer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogProducerClient {
    /** Every log added to any client, in order (tests read and clear it). */
    public static final List<Log> addedLogs = new CopyOnWriteArrayList<>();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
    }

    public void addLog(Log log) {
        addedLogs.add(log);
    }
}
