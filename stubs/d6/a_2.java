// Stand-in for an obfuscated internal of Firebase's components runtime (Deferred, obfuscated package d6); a_3 is told when the value is provided (outside SDK not served; called members only).
package d6;

public interface a_2 {
    interface a_3 {
        void d(b_2 provider);
    }
}
