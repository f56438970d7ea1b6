/*
 * Supplies a new ClockImpl of type 0, which reads elapsed realtime, on every get() call;
 * InstanceHolder keeps one shared factory.
 */
package app.clock;

import factory.ObjectFactory;

public final class ElapsedClockFactory implements ObjectFactory {

   public final Object get() {
      return new ClockImpl(0);
   }

   public static final class InstanceHolder {
      public static final ElapsedClockFactory INSTANCE = new ElapsedClockFactory();
   }
}
