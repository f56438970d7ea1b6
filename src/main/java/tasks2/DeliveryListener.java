package tasks2;

import com.google.firebase.messaging.m_2;

/**
 * Told when a delivered task has completed.
 */
public interface DeliveryListener {
    void onComplete(m_2 task);
}
