package com.selnovel.single.foruuzu;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {
    /** Base64 of the UTF-8 bytes, on one line. */
    public static String encode(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
