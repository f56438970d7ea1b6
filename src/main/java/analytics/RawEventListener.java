/*
 * Forwards each measurement event that has a non-null origin and is not in ExcludedEvents.names.
 * onEvent copies the event's name, timestamp and params into a new Bundle and passes it to the
 * sink with code 3.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import receiver.EventReceiver;

public final class RawEventListener implements AppMeasurementSdk.OnEventListener {

  public final RawEventBridge bridge;

  public RawEventListener(RawEventBridge bridge) {
    this.bridge = bridge;
  }

  @Override
  public final void onEvent(String origin, String event, Bundle params, long timestamp) {
    if (origin == null || ExcludedEvents.names.contains(event)) {
      return;
    }

    Bundle eventBundle = new Bundle();
    eventBundle.putString("name", event);
    eventBundle.putLong("timestampInMillis", timestamp);
    eventBundle.putBundle("params", params);

    ((EventReceiver) bridge.sink).onMessage(3, eventBundle);
  }
}
