package analytics;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Internal measurement events that are never forwarded.
 */
public final class ExcludedEvents {
    public static final HashSet<String> names = new HashSet<>(Arrays.asList(
            "_in", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac", "campaign_details", "_ug", "_iapx", "_exp_set",
            "_exp_clear", "_exp_activate", "_exp_timeout", "_exp_expire"));
}
