// Stand-in for the Privonor protection library (not served)'s DeviceUtils; a_2 is told the advertising id (outside SDK not served; called members only).
package io.privonor.protection;

public final class DeviceUtils {
    public interface a_2 {
        void b(String advertisingId);
    }
}
