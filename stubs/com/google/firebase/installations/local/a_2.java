// Stand-in for Firebase Installations' PersistedInstallationEntry (obfuscated: b the id, c the status, d the auth token, f its expiry, g its creation time) (outside SDK not served; called members only).
package com.google.firebase.installations.local;

public class a_2 {
    public String b;
    public PersistedInstallation.RegistrationStatus c = PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
    public String d;
    public long f;
    public long g;

    public PersistedInstallation.RegistrationStatus f() {
        return c;
    }
}
