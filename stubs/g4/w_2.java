// Stand-in for an obfuscated internal of Google's datatransport (TransportRuntime, package g4): d its uploader (outside SDK not served; called members only).
package g4;

public class w_2 {
    private static final w_2 INSTANCE = new w_2();
    public final Uploader d = new Uploader();

    public static w_2 a() {
        return INSTANCE;
    }

    public static class Uploader {
        public void a(Object event, int attempt) {
        }
    }
}
