// Stand-in for the application server's password encoder: the "{xor}" form (each UTF-8 byte XOR 0x5F, then Base64).
package com.ibm.ws.security.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class WSEncoderDecoder {
    public String encode(String plain) {
        byte[] b = plain.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            b[i] ^= 0x5F;
        }
        return "{xor}" + Base64.getEncoder().encodeToString(b);
    }
}
