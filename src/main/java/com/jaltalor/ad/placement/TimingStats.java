package com.jaltalor.ad.placement;

import com.StringDecoder;

public class TimingStats {

    public long startMillis = 0;

    public long stopMillis = 0;

    public long totalMillis = 0;

    public TimingStats() {

    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, "") + this.startMillis
                + StringDecoder.decode(new byte[]{}, "") + this.stopMillis
                + StringDecoder.decode(new byte[]{}, "") + this.totalMillis + "";
    }
}
