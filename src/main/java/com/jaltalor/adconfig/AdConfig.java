package com.jaltalor.adconfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;

/** Ad slot ids per kind, as the config carries them. */
public class AdConfig {
    /**
     * Empty arrays by default, so a fresh config is empty and its fields are never null unless set
     * so.
     */
    public String[] ysIds = new String[0];
    public String[] jlIds = new String[0];
    public String[] hfIds = new String[0];
    public String[] kpIds = new String[0];
    public String[] qpIds = new String[0];
    public String[] cpIds = new String[0];
    public String[] xftbIds = new String[0];

    public AdConfig copy() {
        // Arrays are cloned, so changing the copy's arrays leaves this config's untouched.
        AdConfig copy = new AdConfig();
        copy.ysIds = copyOf(ysIds);
        copy.jlIds = copyOf(jlIds);
        copy.hfIds = copyOf(hfIds);
        copy.kpIds = copyOf(kpIds);
        copy.qpIds = copyOf(qpIds);
        copy.cpIds = copyOf(cpIds);
        copy.xftbIds = copyOf(xftbIds);
        return copy;
    }

    // A non-empty array of the other replaces ours.
    public void merge(AdConfig other) {
        // The array is cloned, so later changes to the other do not reach this config.
        if (!isEmpty(other.ysIds)) ysIds = copyOf(other.ysIds);
        if (!isEmpty(other.jlIds)) jlIds = copyOf(other.jlIds);
        if (!isEmpty(other.hfIds)) hfIds = copyOf(other.hfIds);
        if (!isEmpty(other.kpIds)) kpIds = copyOf(other.kpIds);
        if (!isEmpty(other.qpIds)) qpIds = copyOf(other.qpIds);
        if (!isEmpty(other.cpIds)) cpIds = copyOf(other.cpIds);
        if (!isEmpty(other.xftbIds)) xftbIds = copyOf(other.xftbIds);
    }

    public boolean isEqual(AdConfig other) {
        // Order counts and two null arrays compare equal; a null other is never equal.
        return other != null
                && Arrays.equals(ysIds, other.ysIds)
                && Arrays.equals(jlIds, other.jlIds)
                && Arrays.equals(hfIds, other.hfIds)
                && Arrays.equals(kpIds, other.kpIds)
                && Arrays.equals(qpIds, other.qpIds)
                && Arrays.equals(cpIds, other.cpIds)
                && Arrays.equals(xftbIds, other.xftbIds);
    }

    /**
     * Kept out of JSON so toString shows only the id arrays.
     */
    @JSONField(serialize = false)
    public boolean isEmpty() {
        return isEmpty(ysIds) && isEmpty(jlIds) && isEmpty(hfIds) && isEmpty(kpIds)
                && isEmpty(qpIds) && isEmpty(cpIds) && isEmpty(xftbIds);
    }

    private static boolean isEmpty(String[] ids) {
        // Null and zero length are treated alike as empty.
        return ids == null || ids.length == 0;
    }

    private static String[] copyOf(String[] ids) {
        // Null stays null instead of becoming an empty array.
        return ids == null ? null : ids.clone();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
