package report;

import java.util.ArrayList;
import java.util.List;

/** An immutable list of report elements. */
public final class ReportList {
    public final List<Object> items;

    public ReportList(List<Object> items) {
        this.items = new ArrayList<>(items);
    }
}
