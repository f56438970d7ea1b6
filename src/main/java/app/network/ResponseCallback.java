/*
 * Turns an HttpResult into calls on the callback held in the listener's val$a field. An error goes
 * to b; a 2xx body goes to c as a JSONObject when the callback is an i_2.c_2, and to a otherwise.
 */
package app.network;

import io.privonor.protection.core.ProtectionException;
import io.privonor.protection.i_2;

import org.json.JSONObject;

public final class ResponseCallback implements Callback<HttpResult> {
    public final Object listener;

    public ResponseCallback(i_2.a listener) {
        this.listener = listener;
    }

    public final void onResult(Object value) {
        HttpResult result = (HttpResult) value;
        // A null listener or a null val$a drops the result without any call.
        if (this.listener != null) {
            io.privonor.protection.i_2.b_2 callback = ((i_2.a) this.listener).val$a;
            if (callback != null) {
                String body = result.response;
                ProtectionException error = result.errorResponse;
                // A ProtectionException wins even when code is 200, and a null body fails before
                // the status is looked at.
                if (error != null) {
                    callback.b(error);
                } else if (body == null) {
                    callback.b(new Exception("Empty body"));
                } else {
                    int code = result.code;
                    // The range is 200 to 299 inclusive; a 301 or 404 instead yields an Exception
                    // with the message HTTP 301 or HTTP 404.
                    boolean success = code >= 200 && code < 300;
                    if (success) {
                        if (callback instanceof io.privonor.protection.i_2.c_2) {
                            try {
                                ((io.privonor.protection.i_2.c_2) callback).c(new JSONObject(body));
                            } catch (Exception exception) {
                                // An empty or non-JSON body makes the JSONObject constructor
                                // throw, and that exception is passed to b.
                                callback.b(exception);
                            }
                        } else {
                            callback.a();
                        }
                    } else {
                        callback.b(new Exception("HTTP " + code));
                    }
                }
            }
        }

    }
}
