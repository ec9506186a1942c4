/*
 * Keeps three public, freely written millisecond timestamps for an entry, all starting at 0, and
 * prints them together in one string.
 */
package com.jaltalor.ad.placement;

import com.StringDecoder;

public class TimingStats {

    public long startMillis = 0;

    public long loadStartMillis = 0;

    public long loadedMillis = 0;

    public TimingStats() {

    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, "") + this.startMillis
                + StringDecoder.decode(new byte[]{}, "") + this.loadStartMillis
                + StringDecoder.decode(new byte[]{}, "") + this.loadedMillis + "";
    }
}
