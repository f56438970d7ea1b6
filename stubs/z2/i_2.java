// Stand-in for the Facebook SDK's settings callback (obfuscated package z2) (outside SDK not served; called members only).
package z2;

import com.facebook.internal.FetchedAppSettingsManager;

public class i_2 implements FetchedAppSettingsManager.a_2 {
    @Override
    public void onError() {
    }
}
