// Stand-in for the host application's system layer: Base64 through java.util.Base64.
package com.lanvebex.catjsystem.catjsysso;

import java.util.Base64;

public class CATBase64Utils {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
