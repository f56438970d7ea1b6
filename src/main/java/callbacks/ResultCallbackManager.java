package callbacks;

import android.content.Intent;

/**
 * Routes an activity result to the Facebook dialog callback registered for it.
 */
public interface ResultCallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
