// Stand-in for an obfuscated internal of Google's datatransport library (bundled with Firebase, stand-in here) (SynchronizationGuard and its CriticalSection) (outside SDK not served; called members only).
package o4;

public interface a_2 {
    interface a_3<T> {
        T execute();
    }
}
