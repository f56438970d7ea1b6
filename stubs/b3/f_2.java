// Stand-in for the Facebook SDK's model file download (obfuscated package b3); a_2 is told the downloaded file (outside SDK not served; called members only).
package b3;

import java.io.File;

public final class f_2 {
    public interface a_2 {
        void a(File file);
    }
}
