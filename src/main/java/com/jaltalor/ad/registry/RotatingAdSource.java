/*
 * Hands out source ids round-robin and turns each id into an item through the subclass's
 * createItem. setSourceIds replaces the whole id array and starts the rotation at the current
 * milliseconds modulo its length, so separate runs begin at different ids. nextIndex returns the
 * current position and then advances it, wrapping to 0 after the last id. An empty array makes
 * nextId and acquire return null.
 */
package com.jaltalor.ad.registry;

import android.text.TextUtils;

import com.StringDecoder;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.common.LogUtils;
import com.jaltalor.common.StringUtils;

public abstract class RotatingAdSource<T extends AdBase> {

    /**
     * An empty default array makes count 0 and isEmpty true before any ids are set.
     */
    private String[] sourceIds = new String[0];
    private int currentIndex = 0;
    public final String tag;

    protected RotatingAdSource(String tag) {
        this.tag = tag;
    }

    /**
     * slotIds must not be null, since updateIndex reads its length; the array itself is kept, not
     * copied here.
     */
    protected void setSourceIds(String[] slotIds) {
        LogUtils.v(tag + StringDecoder.decode(new byte[]{}, "") + StringUtils.joinStrings(slotIds));
        sourceIds = slotIds;
        updateIndex();
    }

    // Starts the rotation at a time-dependent position.
    private void updateIndex() {
        if (sourceIds.length == 0) {
            return;
        }
        // A clock value of 10 with three ids starts the rotation at index 1; the result is always
        // below the length, so the cast is exact.
        currentIndex = (int) (System.currentTimeMillis() % sourceIds.length);
    }

    public int count() {
        return sourceIds.length;
    }

    protected boolean isEmpty() {
        return sourceIds.length == 0;
    }

    protected int nextIndex() {
        if (sourceIds.length == 0) {
            return 0;
        }
        int index = currentIndex;
        // With three ids and currentIndex 2, this returns 2 and wraps currentIndex to 0.
        currentIndex = (currentIndex + 1) % sourceIds.length;
        return index;
    }

    private String idAt(int index) {
        return sourceIds[index];
    }

    protected String nextId() {
        return sourceIds.length == 0 ? null : idAt(nextIndex());
    }

    protected abstract T createItem(String sourceId);

    public T acquire() {
        String slotId = nextId();
        // TextUtils.isEmpty covers both a null id from an empty array and a blank id, so neither
        // reaches createItem.
        return TextUtils.isEmpty(slotId) ? null : createItem(slotId);
    }
}
