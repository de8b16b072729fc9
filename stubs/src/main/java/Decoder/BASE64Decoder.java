/* Stand-in for the BASE64 Decoder jar (package Decoder; no registry serves it): reads Base64 text, line breaks and spaces ignored. */
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
