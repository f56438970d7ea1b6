// Stand-in for an obfuscated internal of Cloud Storage for Firebase (not served): a task listener (outside SDK not served; called members only).
package com.google.firebase.storage;

public interface d_2 {
    void a();
}
