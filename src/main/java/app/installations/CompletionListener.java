/*
 * Completes a Play services task with an installation entry's b value once handleEntry sees a
 * status of unregistered, registered or register error. Because it uses trySetResult, a later
 * matching entry leaves the first result in place.
 */
package app.installations;

import com.google.android.gms.tasks.TaskCompletionSource;

// Completes the task with the installation ID once the registration status is settled.
public final class CompletionListener implements StatusCallback {
  /**
   * The caller supplies this source and keeps its task; this class only ever sets a result on it,
   * never an exception.
   */
  public final TaskCompletionSource<String> completionSource;

  public CompletionListener(TaskCompletionSource<String> completionSource) {
    this.completionSource = completionSource;
  }

  @Override
  public final boolean handleEntry(com.google.firebase.installations.local.a_2 installationEntry) {
    if (installationEntry.f() == com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus.UNREGISTERED
            || installationEntry.f() == com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus.REGISTERED
            || installationEntry.f() == com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus.REGISTER_ERROR) {
      completionSource.trySetResult(installationEntry.b);
      // Returns true only after setting the result; entries with any other status, such as
      // NOT_GENERATED, return false.
      return true;
    }
    return false;
  }

  @Override
  public final boolean handleException(Exception exception) {
    // Exceptions are ignored, so the task stays incomplete until a matching entry arrives.
    return false;
  }
}
