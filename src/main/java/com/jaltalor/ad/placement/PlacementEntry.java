/*
 * Holds one named placement with its delay in milliseconds, a display label built once from both,
 * and a TimingStats whose start time is stamped when the entry is built. PlacementList builds
 * entries through the create factories, passing the delay parsed for each key, or 0 when a single
 * entry's value moves to the list instead.
 */
package com.jaltalor.ad.placement;

import com.StringDecoder;

public class PlacementEntry {

    public static final String KEY_ONE = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_TWO = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_THREE = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_FOUR = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_FIVE = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_SIX = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_SEVEN = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_EIGHT = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_NINE = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_TEN = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_ELEVEN = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_TWELVE = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_THIRTEEN = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_FOURTEEN = StringDecoder.decode(new byte[]{}, "");

    public final String name;

    public final int delayMillis;

    public final String label;

    public final TimingStats timing;

    /**
     * Label and start time are fixed here, so the label always shows the delay given at
     * construction, while the timing object stays writable through its public fields.
     */
    public PlacementEntry(String name, int delayMillis) {
        this.name = name;
        this.delayMillis = delayMillis;
        this.label = name + StringDecoder.decode(new byte[]{}, "") + delayMillis;
        this.timing = new TimingStats();
        timing.startMillis = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return label;
    }

    public static PlacementEntry create(String name, int delayMillis) {
        return new PlacementEntry(name, delayMillis);
    }

    /**
     * Shorthand for an entry with no delay of its own: create(name) gives the same entry as
     * create(name, 0).
     */
    public static PlacementEntry create(String name) {
        return create(name, 0);
    }
}
