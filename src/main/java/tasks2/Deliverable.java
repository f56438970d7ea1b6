/*
 * Contract for registering executor-bound DeliveryListeners and delivering m_2 values.
 */
package tasks2;

import com.google.firebase.messaging.m_2;

import java.util.concurrent.Executor;

public interface Deliverable {
  void addListener(Executor taskExecutor, DeliveryListener listener);

  void deliver(m_2 task);
}
