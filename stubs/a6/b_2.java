// Stand-in for an obfuscated internal of Firebase's event bus (an event handler, package a6) (outside SDK not served; called members only).
package a6;

public interface b_2 {
    void a(a_2 event);
}
