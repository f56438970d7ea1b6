// Stand-in for Firebase Installations' PersistedInstallation (outside SDK not served; called members only).
package com.google.firebase.installations.local;

public class PersistedInstallation {
    public enum RegistrationStatus { ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR }
}
