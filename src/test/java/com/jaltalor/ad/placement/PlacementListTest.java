package com.jaltalor.ad.placement;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlacementListTest {

    // The hidden separators are "": null gives the empty list; text splits into single characters, each of which
    // holds the separator with an empty value after it ("a" -> "a", ""): kept, no key is known. Only "" fails.
    @Test
    public void parseWithHiddenSeparators() {
        PlacementList l = PlacementList.parse(null);
        assertTrue(l.isEmpty());
        // null also gives a delay of 0 ms.
        assertEquals(0, l.getDelayMillis());
        assertTrue(PlacementList.parse("a:1").isEmpty());
        // The empty string is the only input here that throws, and it does so from an array index.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> PlacementList.parse(""));
    }
}
