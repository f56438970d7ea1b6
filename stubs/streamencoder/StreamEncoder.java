// Stand-in for Firebase's object encoder (the protobuf encoder of its data transport), under the name the code gives it (outside SDK not served; called members only).
package streamencoder;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamEncoder {
    void encode(Object value, OutputStream out) throws IOException;
}
