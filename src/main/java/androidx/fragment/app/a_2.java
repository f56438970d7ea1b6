package androidx.fragment.app;

/**
 * The SDK's endpoint URLs.
 */
public final class a_2 {
    /** Appends the SDK's server base (coil.a_2.e, ending in "/") and the path to sb and returns it. */
    public static String l(StringBuilder sb, String path) {
        sb.append(coil.a_2.e);
        sb.append(path);
        return sb.toString();
    }
}
