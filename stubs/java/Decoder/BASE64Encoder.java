package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Replacement for the Decoder.BASE64Encoder jar (a copy of sun.misc.BASE64Encoder), handing on to
 * java.util.Base64: the same MIME form, lines of 76 characters split by "\n".
 */
public class BASE64Encoder {

    public String encode(byte[] buf) {
        return new String(Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII)).encode(buf),
                StandardCharsets.US_ASCII);
    }
}
