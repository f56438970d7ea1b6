package ai.solsavia.analyse.code;

/**
 * Appends a class's simple name and the suffix to sb, returning sb's entire text, any prior
 * content included.
 */
public final class TagBuilder {
    public static String appendClassName(Class<?> clz, StringBuilder sb, String suffix) {
        sb.append(clz.getSimpleName());
        sb.append(suffix);
        return sb.toString();
    }
}
