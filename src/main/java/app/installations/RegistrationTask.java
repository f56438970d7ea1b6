/*
 * Runs installation work on a background thread, choosing its job from taskType. Type 0 reads the
 * persisted entry under the shared monitor m and a cross-process lock. It then sends the entry to
 * g or c by status, saves and compares the outcome, and reports success or failure through h, i
 * and j. Any other type passes forceRefresh to b.
 */
package app.installations;

import app.core.AppHandle;
import app.lock.ProcessLock;

import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.local.PersistedInstallation;

import java.io.IOException;

public final class RegistrationTask implements Runnable {
    public final int taskType;
    public final com.google.firebase.installations.a_2 installations;
    public final boolean forceRefresh;

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // Registers the installation or refreshes its auth token, then notifies the listeners.
                com.google.firebase.installations.a_2 installations = this.installations;
                boolean forceRefresh = this.forceRefresh;
                com.google.firebase.installations.local.a_2 entry;
                // The static monitor m serializes this read within the process, and ProcessLock
                // covers other processes. If acquire returns null, the read goes ahead without the
                // cross-process lock.
                synchronized (com.google.firebase.installations.a_2.m) {
                    AppHandle app = installations.a_5;
                    app.ensureActive();
                    ProcessLock lock = ProcessLock.acquire(app.applicationContext);
                    try {
                        entry = installations.c.c();
                    } finally {
                        if (lock != null) {
                            // The lock is released in finally so that a failing read cannot leave
                            // other processes blocked.
                            lock.release();
                        }
                    }
                }
                PersistedInstallation.RegistrationStatus registerError;
                com.google.firebase.installations.local.a_2 updatedEntry;
                try {
                    registerError = PersistedInstallation.RegistrationStatus.REGISTER_ERROR;
                    // Entries with REGISTER_ERROR or UNREGISTERED status go to g. Any other status
                    // goes to c, but only when forceRefresh is set or d.needsRefresh says so.
                    // Otherwise the task returns without notifying anyone.
                    if (entry.f() != registerError
                            && entry.f() != PersistedInstallation.RegistrationStatus.UNREGISTERED) {
                        if (!forceRefresh && !installations.d.needsRefresh(entry)) {
                            return;
                        }
                        updatedEntry = installations.c(entry);
                    } else {
                        updatedEntry = installations.g(entry);
                    }
                } catch (FirebaseInstallationsException exception) {
                    // On failure nothing is persisted; the exception goes to h and the task stops.
                    installations.h(exception);
                    return;
                }
                // The new entry is handed to d before k compares it with the old one and before
                // any listener is notified.
                installations.d(updatedEntry);
                installations.k(entry, updatedEntry);
                if (updatedEntry.f() == PersistedInstallation.RegistrationStatus.REGISTERED) {
                    // j receives the ID only when the result is REGISTERED.
                    installations.j(updatedEntry.b);
                }
                if (updatedEntry.f() == registerError) {
                    // A result of REGISTER_ERROR reaches listeners as a BAD_CONFIG exception
                    // rather than as an entry.
                    installations.h(new FirebaseInstallationsException(FirebaseInstallationsException.Status.BAD_CONFIG));
                } else {
                    PersistedInstallation.RegistrationStatus status = updatedEntry.c;
                    // A status of NOT_GENERATED or ATTEMPT_MIGRATION in field c is reported as an
                    // IOException asking for a retry. Every other status goes to i as success.
                    if (status == PersistedInstallation.RegistrationStatus.NOT_GENERATED
                            || status == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION) {
                        installations.h(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    } else {
                        installations.i(updatedEntry);
                    }
                }
                return;
            }

            // Every taskType except 0 ends up here.
            default:
                this.installations.b(forceRefresh);
                return;
        }
    }

    /**
     * The parameter order, with taskType last, differs from the field order.
     */
    public RegistrationTask(com.google.firebase.installations.a_2 firebaseInstallations,
                            boolean forceRefresh,
                            int taskType) {
        this.taskType = taskType;
        this.installations = firebaseInstallations;
        this.forceRefresh = forceRefresh;
    }
}
