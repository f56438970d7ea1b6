// Stand-in for an obfuscated internal of Firebase's components runtime (Provider, obfuscated package d6) (outside SDK not served; called members only).
package d6;

public interface b_2 {
    Object get();
}
