/*
 * Forwards only allowed measurement events to the sink. onEvent drops any name missing from the
 * bridge's allowedEvents, then puts the name under "events" in a new Bundle and sends it with code
 * 2. The name is the value zzgo.zza returns, or the raw name when that is null. Params and
 * timestamp are not passed on.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzgo;

import java.util.HashSet;

import receiver.EventReceiver;

public final class FilteredEventListener implements AppMeasurementSdk.OnEventListener {

  public final FilteredEventBridge bridge;

  public FilteredEventListener(FilteredEventBridge bridge) {
    this.bridge = bridge;
  }

  @Override
  public final void onEvent(String origin, String event, Bundle params, long timestamp) {
    if (!bridge.allowedEvents.contains(event)) {
      return;
    }

    Bundle eventBundle = new Bundle();
    HashSet excluded = ExcludedEvents.names;
    String eventName = zzgo.zza(event);
    eventBundle.putString("events", eventName != null ? eventName : event);

    ((EventReceiver) bridge.sink).onMessage(2, eventBundle);
  }
}
