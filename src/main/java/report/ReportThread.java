package report;

/** A thread of a crash report with its stack frames. */
public final class ReportThread {
    public final String name;
    public final int importance;
    public final ReportList frames;

    public ReportThread(String name, int importance, ReportList frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
