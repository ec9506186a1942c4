// Stand-in for the Aliyun log producer's Log: one log record, its content as key to value (a key put again
// replaces its value), in the order first put.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> content = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        content.put(key, value);
    }

    public void putContent(String key, long value) {
        putContent(key, String.valueOf(value));
    }

    public Map<String, String> getContent() {
        return content;
    }
}
