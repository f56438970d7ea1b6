package coil;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The app's count formatting and the gzip+Base64 packing of chapter text, and the SDK's
 * settings: app key, server base, book domain and the IP-check screen's overrides.
 */
public final class a_2 {
    /** The SDK's app key (BookSDk.init); the request cipher derives its key from it. */
    public static String d;
    /** The SDK's server base with a trailing "/" (setServerUrl); endpoint paths are appended to it. */
    public static String e;
    /** The book site's domain handed to the web pages (setNovelDomainName). */
    public static String f;
    /** The host app's custom channel (setChannel); kept apart from the server base in e. */
    public static String k;
    /** IP-check screen: icon and button background resources, message and button text; 0 or empty keeps the defaults. */
    public static int g;
    public static int h;
    public static String i;
    public static String j;

    /** Short count: 850, 45k, 2.5M, 1.2B; null gives "0". */
    public static String Q(Long count) {
        long n = count == null ? 0L : count;
        if (n < 1000L) return String.valueOf(n);
        if (n < 1000000L) return (n / 1000L) + "k";
        if (n < 1000000000L) return String.format(Locale.US, "%.1fM", n / 1000000.0);
        return String.format(Locale.US, "%.1fB", n / 1000000000.0);
    }

    /** Packs text bytes: gzip, then Base64. */
    public static String B(byte[] data) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(data);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Unpacks what B packed; null or empty input, or a broken packet, gives null. */
    public static String z(String packed) {
        if (packed == null || packed.isEmpty()) return null;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(packed, Base64.DEFAULT)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
