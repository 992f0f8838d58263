package com.ibm.bpm.common.ui.project.interchange;

/**
 * Standard base64: every 3 input bytes become 4 characters from the table below, and a short final
 * group is padded with '='. For example the bytes of "Ma" encode to "TWE=". Null input throws
 * NullPointerException; empty input gives an empty string.
 */
class Base64Encoder {

    /**
     * Indexed by a 6-bit value, 0 to 63.
     */
    private static final String mappings = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"; //$NON-NLS-1$

    private static final String filler = "="; //$NON-NLS-1$

    /**
     * Encode the specified byte array into a String of base64-characters. A line break is inserted
     * once the output reaches 76 characters.
     */
    public static String encode(byte[] data) {
        StringBuffer buffer = new StringBuffer();

        // Each pass consumes up to three bytes; the breaks below end the loop after a short final
        // group.
        for (int index = 0; index < data.length; index += 3) {
            // Insert a line break when the output reaches 76 characters
            if (buffer.length() == 76) {
                buffer.append("\n\r"); //$NON-NLS-1$
            }

            // Output 6 bits of first byte
            buffer.append(mappings.charAt((data[index] & 0xFC) >> 2));

            // Output remaining 2 bits of the first byte plus 4 bits of the second
            // byte (there may be no second byte)
            int intermediate = (data[index] & 0x03) << 4;

            if (((index + 1) < data.length)) {
                buffer.append(mappings.charAt(intermediate | ((data[index + 1] & 0xF0) >> 4)));
            } else {
                // One trailing byte: two characters plus two fillers.
                buffer.append(mappings.charAt(intermediate));
                buffer.append(filler);
                buffer.append(filler);
                break;
            }

            // Now, we have 4 bits of the second byte left: Output these
            // and 2 bits of the third byte. (There may be no third byte)
            intermediate = (data[index + 1] & 0xF) << 2;

            if ((index + 2) < data.length) {
                buffer.append(mappings.charAt(intermediate | ((data[index + 2] & 0xC0) >> 6)));
                buffer.append(mappings.charAt(data[index + 2] & 0x3F));
            } else {
                // Two trailing bytes: three characters plus one filler.
                buffer.append(mappings.charAt(intermediate));
                buffer.append(filler);
                break;
            }
        }

        return buffer.toString();
    }
}
