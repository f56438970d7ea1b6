/*
 * Supplies a new ClockImpl of type 1, which reads wall-clock time, on every get(); InstanceHolder
 * keeps one shared factory.
 */
package app.clock;

import factory.ObjectFactory;

public final class WallClockFactory implements ObjectFactory {

   public final Object get() {
      return new ClockImpl(1);
   }

   public static final class InstanceHolder {
      public static final WallClockFactory INSTANCE = new WallClockFactory();
   }
}
