// Stand-in for Firebase Installations' FirebaseInstallations (obfuscated). No installations server is reached: an entry is registered locally with a random id; the last result or error is kept (outside SDK not served; called members only).
package com.google.firebase.installations;

import com.google.firebase.installations.local.PersistedInstallation;

import java.util.UUID;

import app.core.AppHandle;
import app.installations.TokenValidator;

public class a_2 {
    public static final Object m = new Object();
    public AppHandle a_5;
    public final Store c = new Store();
    public TokenValidator d;
    public volatile String fid;
    public volatile com.google.firebase.installations.local.a_2 lastResult;
    public volatile Exception lastError;

    public static class Store {
        private com.google.firebase.installations.local.a_2 entry = new com.google.firebase.installations.local.a_2();

        public synchronized com.google.firebase.installations.local.a_2 c() {
            return entry;
        }

        synchronized void put(com.google.firebase.installations.local.a_2 e) {
            entry = e;
        }
    }

    /** Refreshes the auth token of a registered entry. */
    public com.google.firebase.installations.local.a_2 c(com.google.firebase.installations.local.a_2 entry) throws FirebaseInstallationsException {
        com.google.firebase.installations.local.a_2 next = copy(entry);
        next.d = UUID.randomUUID().toString();
        next.g = System.currentTimeMillis() / 1000;
        next.f = 7 * 24 * 3600;
        return next;
    }

    /** Registers an entry. */
    public com.google.firebase.installations.local.a_2 g(com.google.firebase.installations.local.a_2 entry) throws FirebaseInstallationsException {
        com.google.firebase.installations.local.a_2 next = c(entry);
        if (next.b == null) next.b = UUID.randomUUID().toString();
        next.c = PersistedInstallation.RegistrationStatus.REGISTERED;
        return next;
    }

    public void d(com.google.firebase.installations.local.a_2 entry) {
        c.put(entry);
    }

    public void k(com.google.firebase.installations.local.a_2 previous, com.google.firebase.installations.local.a_2 updated) {
    }

    public void j(String id) {
        fid = id;
    }

    public void i(com.google.firebase.installations.local.a_2 entry) {
        lastResult = entry;
    }

    public void h(Exception e) {
        lastError = e;
    }

    public void b(boolean forceRefresh) {
        new app.installations.RegistrationTask(this, forceRefresh, 0).run();
    }

    private static com.google.firebase.installations.local.a_2 copy(com.google.firebase.installations.local.a_2 e) {
        com.google.firebase.installations.local.a_2 n = new com.google.firebase.installations.local.a_2();
        n.b = e.b;
        n.c = e.c;
        n.d = e.d;
        n.f = e.f;
        n.g = e.g;
        return n;
    }
}
