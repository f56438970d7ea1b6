// Stand-in for the Facebook SDK's CallbackManager (obfuscated package y2) (outside SDK not served; called members only).
package y2;

import android.content.Intent;

public interface h_2 {
    boolean a(int requestCode, int resultCode, Intent data);

    class a_2 {
    }
}
