// Stand-in for an obfuscated internal of the Privonor offerwall SDK: c is its error callback (outside SDK not served; called members only).
package io.privonor.sdk;

public final class l_2 {
    public interface c {
        void a(Exception e);
    }
}
