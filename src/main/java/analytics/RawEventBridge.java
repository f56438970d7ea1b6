/*
 * Registers a RawEventListener on the SDK, and that listener passes events on to the given
 * EventReceiver sink.
 */
package analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import connector.EventConnector;
import receiver.EventReceiver;

public final class RawEventBridge {
  public final EventConnector.Listener sink;

  public RawEventBridge(AppMeasurementSdk appMeasurement, EventReceiver sink) {
    this.sink = sink;
    appMeasurement.registerOnMeasurementEventListener(new RawEventListener(this));
  }
}
