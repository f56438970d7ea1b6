package text;

public class KeyBuilder {

    public static StringBuilder newBuilder(String input) {
        return new StringBuilder(input == null ? "" : input);
    }
}
