// Stand-in for the Aliyun log producer's Log: one log record, its key/value pairs in the order put.
package com.aliyun.sls.android.producer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Log {
    private final List<Map.Entry<String, String>> content = new ArrayList<>();

    public void putContent(String key, String value) {
        content.add(new AbstractMap.SimpleImmutableEntry<>(key, value));
    }

    public void putContent(String key, long value) {
        putContent(key, String.valueOf(value));
    }

    /** The pairs in the order put (a list: keys may repeat). */
    public List<Map.Entry<String, String>> getContent() {
        return content;
    }
}
