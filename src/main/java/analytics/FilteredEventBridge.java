/*
 * Passes measurement events to an EventReceiver. It registers a FilteredEventListener on the SDK
 * and holds the set of allowed event names that the listener checks; the set starts empty.
 */
package analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

import connector.EventConnector;
import receiver.EventReceiver;

public final class FilteredEventBridge {
  public final HashSet allowedEvents;

  public final EventConnector.Listener sink;

  public FilteredEventBridge(AppMeasurementSdk appMeasurement, EventReceiver sink) {
    this.sink = sink;
    appMeasurement.registerOnMeasurementEventListener(new FilteredEventListener(this));
    this.allowedEvents = new HashSet();
  }
}
