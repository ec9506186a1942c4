package com.jaltalor.common;

public final class StringUtils {
    private StringUtils() {}

    // The number in s, or 0 when s is not one.
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String joinStrings(String[] parts) {
        return String.join(",", parts);
    }
}
