/*
 * Task that passes a stored response and start time to the loader's handleResponse when run. All
 * three values are fixed at construction, so running it again repeats the same call.
 */
package app.tasks3;

import com.bytedance.sdk.openadsdk.d.p.k_2;

import concurrent.BaseTask;

public final class CallbackTask extends BaseTask {
   public final ScarAdapterLoader callback;
   public final k_2 response;
   public final long startTime;

   public void run() {
      this.callback.handleResponse(this.response, this.startTime);
   }

   public CallbackTask(ScarAdapterLoader callback, k_2 response, long startTime) {
      this.callback = callback;
      this.response = response;
      this.startTime = startTime;
   }
}
