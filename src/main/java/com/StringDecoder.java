package com;

import java.nio.charset.StandardCharsets;

/**
 * Source of the code's hidden strings. It hands the bytes back as they stand: the key is not applied, so
 * every hidden string is "" at run time.
 */
public final class StringDecoder {

    public static String decode(byte[] data, String key) {
        // The key is ignored: the bytes are read as UTF-8 alone, so the same bytes give the same
        // text under any key.
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Same arguments and result as decode.
     */
    public static String 字符串(byte[] data, String key) {
        return decode(data, key);
    }
}
