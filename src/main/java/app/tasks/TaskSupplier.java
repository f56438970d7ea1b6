/*
 * Interface kept under KeepForSdk whose single method returns a gms Task.
 */
package app.tasks;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk
public interface TaskSupplier {
    @KeepForSdk
    Task getTask();
}
