/*
 * Turns a placement string into ordered PlacementEntry items plus a list-wide delay. A null source
 * yields one shared empty instance; otherwise the constructor calls load, which splits the source
 * into parts, reads an optional integer value for each part, and keeps only the parts whose key is
 * in knownKeys.
 */
package com.jaltalor.ad.placement;

import android.util.Pair;

import com.StringDecoder;
import com.jaltalor.common.LogUtils;
import com.jaltalor.common.StringUtils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PlacementList {

    private static final PlacementList EMPTY = new PlacementList();

    /**
     * Only keys in this set survive load; any other part of the source is dropped without notice.
     */
    private static final Set<String> knownKeys = new HashSet<>();

    static {

        knownKeys.add(StringDecoder.decode(new byte[]{}, ""));
    }

    private final String source;

    private int delayMillis = 0;

    private final List<PlacementEntry> items = new LinkedList<>();

    private PlacementList() {
        this.source = "";
    }

    private PlacementList(String source) {
        this.source = source;
        load();
    }

    public List<PlacementEntry> getItems() {
        return items;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public static PlacementList parse(String source) {
        LogUtils.log(StringDecoder.decode(new byte[]{}, "") + source);
        if (source == null) {
            return EMPTY;
        } else {
            return new PlacementList(source);
        }
    }

    private void load() {
        LogUtils.log(StringDecoder.decode(new byte[]{}, "") + source);
        String[] split = this.source.split(StringDecoder.decode(new byte[]{}, ""));
        final List<Pair<String, Integer>> list = new LinkedList<>();
        for (String s : split) {
            String key;
            int value = 0;
            if (s.contains(StringDecoder.decode(new byte[]{}, ""))) {
                // The -1 limit keeps a trailing empty field, so a part ending in the separator
                // still gives split1[1] as an empty string rather than an index error.
                String[] split1 = s.split(StringDecoder.decode(new byte[]{}, ""), -1);
                key = split1[0];
                value = StringUtils.parseInt(split1[1]);
            } else {
                key = s;
            }
            if (knownKeys.contains(key)) {
                list.add(new Pair<>(key, value));
            }
        }

        // A single entry gets no delay of its own; its value delays the whole list instead.
        if (list.size() == 1) {
            // Example: one known key with value 500 gives one item of delay 0 and a list delay of
            // 500; two or more keys keep their own values, and no keys leave the list empty with
            // delay 0.
            Pair<String, Integer> pair = list.remove(0);
            items.add(PlacementEntry.create(pair.first, 0));
            delayMillis = pair.second;
        } else {
            for (Pair<String, Integer> pair : list) {
                items.add(PlacementEntry.create(pair.first, pair.second));
            }
        }


    }
}
