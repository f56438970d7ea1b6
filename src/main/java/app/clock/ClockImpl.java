package app.clock;

import android.os.SystemClock;

public final class ClockImpl implements Clock {
   public final int clockType;

   // type 0 reads elapsed realtime, any other type reads wall-clock time
   public long getTime() {
      long time;
      switch(this.clockType) {
      case 0:
         time = SystemClock.elapsedRealtime();
         break;
      default:
         time = System.currentTimeMillis();
      }

      return time;
   }

   /**
    * There is no range check, so any value other than 0, including negatives, gives wall-clock
    * time.
    */
   public ClockImpl(int clockType) {
      this.clockType = clockType;
   }
}
