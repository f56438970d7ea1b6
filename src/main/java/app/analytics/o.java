package app.analytics;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Picks instrument report files by kind: 4 the crash-shield reports, 6 the error reports, other
 * kinds the crash reports.
 */
public final class o implements FilenameFilter {
    public final int kind;

    public o(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        String prefix;
        switch (kind) {
            case 4:
                prefix = "shield_log_";
                break;
            case 6:
                prefix = "error_log_";
                break;
            default:
                prefix = "crash_log_";
                break;
        }
        return name.matches("^" + prefix + "[0-9]+\\.json$");
    }
}
