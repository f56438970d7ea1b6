// Stand-in for an obfuscated internal of Cloud Storage for Firebase (not served): a storage task (g runs it, b finishes it); a_2 its state snapshot (outside SDK not served; called members only).
package com.google.firebase.storage;

public class o {
    public interface a_2 {
    }

    public void g() {
    }

    public void b() {
    }
}
