/*
 * Defines two fixed key sets held in static HashSets filled at class load. The first holds
 * reserved event names, which EventReporter saves without consulting the track listener. The
 * second holds UTM-style attribution keys plus #mmp. Membership checks are exact and
 * case-sensitive.
 */
package ai.solsavia.analyse.code;

import java.util.HashSet;
import java.util.Set;

public class EventPropertyKeys {
    public static final Set<String> reservedEventKeys = new HashSet<>();
    static {
        reservedEventKeys.add("#user_add");
        reservedEventKeys.add("#user_set");
        reservedEventKeys.add("#user_set_once");
        reservedEventKeys.add("#user_unset");
        reservedEventKeys.add("#user_append");
        reservedEventKeys.add("#user_uniq_append");
        reservedEventKeys.add("#user_del");
        reservedEventKeys.add("#sdk_init");
    }

    public static final Set<String> utmKeys = new HashSet<>();
    static {
        utmKeys.add("#utm_source");
        utmKeys.add("#utm_campaign");
        utmKeys.add("#utm_adset");
        utmKeys.add("#utm_ad");
        utmKeys.add("#mmp");
    }
}
