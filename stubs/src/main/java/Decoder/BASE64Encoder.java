/* Stand-in for the BASE64 Decoder jar (package Decoder; no registry serves it): Base64 text with a line break every 76 characters. */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    private static final Base64.Encoder MIME = Base64.getMimeEncoder(76, new byte[]{'\n'});

    /** The bytes as Base64, lines of 76 characters. */
    public String encode(byte[] data) {
        return MIME.encodeToString(data);
    }

    /** encode (the short name its callers use). */
    public String d(byte[] data) {
        return encode(data);
    }

    /** The bytes as Base64 lines, the last one ended by a line break too. */
    public String encodeBuffer(byte[] data) {
        String text = encode(data);
        return text.isEmpty() ? text : text + "\n";
    }

    /** encodeBuffer (the short name its callers use). */
    public String j(byte[] data) {
        return encodeBuffer(data);
    }
}
