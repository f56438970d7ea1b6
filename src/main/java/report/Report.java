package report;

import java.nio.charset.Charset;

/**
 * A crash report as parsed from its JSON file: its top-level values by name.
 */
public final class Report {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    public final java.util.Map<String, Object> values;

    public Report(java.util.Map<String, Object> values) {
        this.values = values;
    }
}
