/*
 * Holds strings parsed from one delimited value and hands them out in turn. parse checks the input
 * against a pattern and splits it, or falls back to a one-element list holding defaultValue.
 * nextValue then cycles through the values with a cursor that wraps at the end.
 */
package com.jaltalor.ad.request;

import android.text.TextUtils;

import com.StringDecoder;

import java.util.Arrays;

public class RotatingStrings {

    public static final String defaultValue = StringDecoder.decode(new byte[]{}, "");
    public static final String validPattern = StringDecoder.decode(new byte[]{}, "");
    public static final String separatorPattern = StringDecoder.decode(new byte[]{}, "");
    public static final String unusedValueA = StringDecoder.decode(new byte[]{}, "");
    public static final String unusedValueB = StringDecoder.decode(new byte[]{}, "");
    public static final String unusedValueC = StringDecoder.decode(new byte[]{}, "");
    public static final String unusedValueD = StringDecoder.decode(new byte[]{}, "");
    public static final String unusedValueE = StringDecoder.decode(new byte[]{}, "");
    public static final String unusedValueF = StringDecoder.decode(new byte[]{}, "");
    public static final String unusedValueG = StringDecoder.decode(new byte[]{}, "");
    private static final String unusedValueH = StringDecoder.decode(new byte[]{}, "");

    /**
     * Static fields initialize in textual order, so defaultValue is already set when this parse
     * runs.
     */
    public static final RotatingStrings defaultList = RotatingStrings.parse(StringDecoder.decode(new byte[]{}, ""));

    private String[] values = null;
    private int cursor = 0;

    // Round-robin over the parsed values; falls back to the default when there are none.
    public String nextValue() {
        if (this.values != null && this.values.length > 0) {
            int v = cursor;
            // With three values the returned indices go 0, 1, 2, 0, and so on.
            cursor = (cursor + 1) % this.values.length;
            return this.values[v];
        } else {
            return defaultValue;
        }
    }

    private static boolean isValidList(String str) {
        return str.matches(StringDecoder.decode(new byte[]{}, ""));
    }

    public static RotatingStrings parse(String valueList) {
        RotatingStrings rr = new RotatingStrings();
        // TextUtils.isEmpty also accepts null, so a null or empty list, or one that fails the
        // pattern, yields a single default value rather than an error.
        if (TextUtils.isEmpty(valueList) || !RotatingStrings.isValidList(valueList)) {
            rr.values = new String[]{defaultValue};
        } else {
            rr.values = valueList.split(StringDecoder.decode(new byte[]{}, ""));
        }
        // Every parsed list starts handing out values from its first element.
        rr.cursor = 0;
        return rr;
    }

    @Override
    public String toString() {
        return Arrays.toString(this.values);
    }
}
