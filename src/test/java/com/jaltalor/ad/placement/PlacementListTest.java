package com.jaltalor.ad.placement;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlacementListTest {

    // The hidden separators are "": null gives the empty list; any text splits into single characters and fails.
    @Test
    public void parseWithHiddenSeparators() {
        PlacementList l = PlacementList.parse(null);
        assertTrue(l.isEmpty());
        assertEquals(0, l.getExtraValue());
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> PlacementList.parse("a:1"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> PlacementList.parse(""));
    }
}
