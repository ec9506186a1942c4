package com.jaltalor.common;

import android.util.Base64;

import com.StringDecoder;

import java.io.UnsupportedEncodingException;

// RC4 stream cipher; cipher text travels as Base64 (no line wraps).
public final class Rc4Cipher {
    public static String key = StringDecoder.decode(new byte[]{}, "");

    private Rc4Cipher() {}

    public static String encrypt(String data, String key, String charset) throws UnsupportedEncodingException {
        byte[] plain = data.getBytes(charset);
        return Base64.encodeToString(rc4(plain, key.getBytes(charset)), Base64.NO_WRAP);
    }

    public static String decrypt(String data, String key, String charset) throws UnsupportedEncodingException {
        byte[] cipher = Base64.decode(data, Base64.NO_WRAP);
        return new String(rc4(cipher, key.getBytes(charset)), charset);
    }

    private static byte[] rc4(byte[] input, byte[] key) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) s[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
        }
        byte[] out = new byte[input.length];
        for (int k = 0, i = 0, j = 0; k < input.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            out[k] = (byte) (input[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }
}
