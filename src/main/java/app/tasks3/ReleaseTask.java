/*
 * Task that sets state 2 on its DataLoader when run. It does nothing if the loader is null.
 */
package app.tasks3;

import concurrent.BaseTask;
import query.result.DataLoader;

public final class ReleaseTask extends BaseTask {
   public final DataLoader target;

   public void run() {
      DataLoader loader = this.target;
      if(loader != null) {
         loader.setState(2);
      }

   }

   public ReleaseTask(DataLoader target) {
      this.target = target;
   }
}
