package app.report;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interface indicates that the implementor will serialize themselves as a JSON
 * object.
 */
public interface JsonSerializable {
  /**
   * Serialize the implementor to a JSON object.
   *
   * @return the serialized {@link JSONObject}.
   * @throws JSONException when there's any serialize exception.
   */
  @NonNull
  JSONObject toJsonObject() throws JSONException;
}
