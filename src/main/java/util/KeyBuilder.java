package util;

public class KeyBuilder {

    /**
     * A preference key: the id followed by the suffix, e.g. "app1_task_step".
     */
    public static String build(String id, String suffix) {
        return id + suffix;
    }
}
