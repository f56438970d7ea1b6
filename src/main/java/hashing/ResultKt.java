package hashing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class ResultKt {
    /** The MD5 of the text in lower-case hex; the text itself when MD5 is unavailable. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return text;
        }
    }
}
