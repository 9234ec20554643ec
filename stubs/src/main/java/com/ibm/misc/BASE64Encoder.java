/*
 * Stand-in for the runtime's BASE64Encoder (not served by any registry): hands on to
 * java.util.Base64, in MIME form (lines of 76 characters).
 */
package com.ibm.misc;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.getMimeEncoder().encodeToString(bytes);
    }
}
