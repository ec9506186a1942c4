// Stand-in for the Aliyun log producer's LogProducerClient: keeps the logs it is given and reports each through its callback.
package com.aliyun.sls.android.producer;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogProducerClient {
    /** Every log added to any client, in order (tests read and clear it). */
    public static final List<Log> addedLogs = new CopyOnWriteArrayList<>();

    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.callback = callback;
    }

    public void addLog(Log log) {
        addedLogs.add(log);
        if (callback != null) {
            int bytes = 0;
            for (Map.Entry<String, String> e : log.getContent()) {
                bytes += (e.getKey() + e.getValue()).getBytes(StandardCharsets.UTF_8).length;
            }
            callback.onCall(0, "", "", bytes, bytes);
        }
    }
}
