/*
 * Checks AesUtil against fixed ciphertexts: a round trip, a key and IV longer than 16 characters,
 * and decryption with a wrong key. The second test decrypts with only the first 16 characters of
 * the long key and IV, which succeeds only if encrypt cut them there.
 */
package com.ralvolor.mvp.global.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The password and captcha encryption the login screens send: AES/CBC/PKCS5 as upper-case hex. */
public class AesUtilTest {

    @Test
    public void encryptsToHexAndDecryptsBack() {
        // expected value from openssl enc -aes-128-cbc with the same key and IV
        String cipher = AesUtil.encrypt("abc12345", "AES_KEY_PLACEHLD", "AES_IV_PLACEHOLD");
        // An 8-byte input pads to one 16-byte block, which is 32 hex digits.
        assertEquals("E9AE21B9BA3ECD4C0F8236A1254EE0E9", cipher);
        assertEquals("abc12345", AesUtil.decrypt(cipher, "AES_KEY_PLACEHLD", "AES_IV_PLACEHOLD"));
    }

    @Test
    public void longKeyAndIvAreCutTo16Characters() {
        String cipher = AesUtil.encrypt("1234567890abcdef", "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
        // A 16-byte input gains a whole padding block, giving 32 bytes, which is 64 hex digits.
        assertEquals("32F688D96B88475EB7E6693893E1FC52AEB42F29C21709D082AA9EE9172A248A", cipher);
        assertEquals("1234567890abcdef", AesUtil.decrypt(cipher, "AES_KEY_PLACEHOL", "AES_IV_PLACEHOLD"));
    }

    @Test
    public void wrongKeyGivesNull() {
        String cipher = AesUtil.encrypt("abc12345", "AES_KEY_PLACEHLD", "AES_IV_PLACEHOLD");
        // decrypt is expected to return null here rather than throw.
        assertNull(AesUtil.decrypt(cipher, "another key", "AES_IV_PLACEHOLD"));
    }
}
