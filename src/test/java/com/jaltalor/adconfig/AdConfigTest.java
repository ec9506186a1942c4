package com.jaltalor.adconfig;

import static org.junit.Assert.*;

import org.junit.Test;

public class AdConfigTest {
    private static AdConfig ad(String[] ys, String[] jl) {
        AdConfig a = new AdConfig();
        a.ysIds = ys;
        a.jlIds = jl;
        return a;
    }

    // Guards: merge takes only non-empty lists, as copies; isEqual compares every list; isEmpty.
    @Test
    public void mergeAndEquality() {
        AdConfig base = ad(new String[]{"a"}, new String[]{"b"});
        String[] ys = {"x", "y"};
        AdConfig other = ad(ys, new String[0]);
        // A null list in the source must be skipped, so base keeps its default empty hfIds.
        other.hfIds = null;
        base.merge(other);
        // Changing the source after the merge shows that merge kept a copy.
        ys[0] = "z";
        assertArrayEquals(new String[]{"x", "y"}, base.ysIds);
        assertArrayEquals(new String[]{"b"}, base.jlIds);
        assertEquals(0, base.hfIds.length);
        AdConfig copy = base.copy();
        assertTrue(copy.isEqual(base));
        copy.cpIds = new String[]{"c"};
        assertFalse(copy.isEqual(base));
        assertFalse(base.isEqual(null));
        // Order counts: the same ids swapped are not equal.
        assertFalse(ad(new String[]{"x", "y"}, null).isEqual(ad(new String[]{"y", "x"}, null)));
        assertTrue(new AdConfig().isEmpty());
        assertFalse(base.isEmpty());
    }
}
