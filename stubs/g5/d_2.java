// Stand-in for an obfuscated internal of Firebase's components runtime (ComponentFactory, obfuscated package g5) (outside SDK not served; called members only).
package g5;

public interface d_2<T> {
    T E(o container);
}
