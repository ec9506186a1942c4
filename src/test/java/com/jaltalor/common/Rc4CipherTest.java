package com.jaltalor.common;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class Rc4CipherTest {
    // Guards: RC4 per the known vector, round trip, wrong key, and the unknown charset that stops requests.
    @Test
    public void cipher() throws Exception {
        byte[] v = {(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3};
        // The expected value is in Base64, the form encrypt returns.
        assertEquals(Base64.getEncoder().encodeToString(v), Rc4Cipher.encrypt("Plaintext", "Key", "UTF-8"));
        // Non-ASCII characters check that the charset is used both ways.
        String text = "{\"id\":\"设备-42\"}";
        String enc = Rc4Cipher.encrypt(text, "k3y", "UTF-8");
        assertEquals(text, Rc4Cipher.decrypt(enc, "k3y", "UTF-8"));
        // A key one character off decodes to other text; it does not throw.
        assertNotEquals(text, Rc4Cipher.decrypt(enc, "k3z", "UTF-8"));
        assertThrows(UnsupportedEncodingException.class, () -> Rc4Cipher.encrypt(text, "k3y", ""));
    }
}
